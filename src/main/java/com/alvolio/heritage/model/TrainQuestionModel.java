/*
 * Carries one training question as a serializable bean: its id, order number, text and list of
 * AnswerBean answers, each stored and returned unchanged.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class TrainQuestionModel implements Serializable {
    /**
     * Kept by reference and null until set, so callers must check for null before iterating, and
     * later edits to the passed list show through getAnswerList.
     */
    private List<AnswerBean> answerList;
    private String id;
    private String orderNo;
    private String question;

    public List<AnswerBean> getAnswerList() {
        return answerList;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswerList(List<AnswerBean> answerList) {
        this.answerList = answerList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
