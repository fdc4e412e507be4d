/*
 * Serializable question node that nests further QuestionItemModel entries in optionList, so one
 * type serves for both a question and its options. The nesting goes as deep as the data sets it.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class QuestionItemModel implements Serializable {
    private int answerStatus;
    private String id;
    private String name;
    /**
     * Null when unset. Code that walks the nesting should treat null and an empty list alike as a
     * leaf.
     */
    private List<QuestionItemModel> optionList;
    /**
     * orderNo and type are plain ints that default to 0.
     */
    private int orderNo;
    private int type;

    public int getAnswerStatus() {
        return answerStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<QuestionItemModel> getOptionList() {
        return optionList;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getType() {
        return type;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionList(List<QuestionItemModel> optionList) {
        this.optionList = optionList;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
