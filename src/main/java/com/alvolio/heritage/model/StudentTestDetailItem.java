/*
 * Holds one item of a test: id, name, order number, int type, result, small title, an alert
 * message and a list of StudentTestOptionItem entries. StudentTestDetailResponse carries a list of
 * these, and each holds its own options, giving a three-level tree.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class StudentTestDetailItem implements Serializable {
    /**
     * optionList : [{"id":"string","name":"string","orderNo":"string","score":"string","userStatus":0}]
     * alertMsg : string
     * id : string
     * type : 0
     * orderNo : string
     * name : string
     * result : string
     * smallTitle : string
     */

    private String alertMsg;
    private String id;
    /**
     * type is an unchecked int that reads 0 until set.
     */
    private int type;
    /**
     * orderNo is a String, so if items are ordered by it as text, "10" comes before "9".
     */
    private String orderNo;
    private String name;
    private String result;
    private String smallTitle;
    /**
     * optionList stays null until set and is returned as the stored reference, not a copy.
     */
    private List<StudentTestOptionItem> optionList;

    public String getAlertMsg() {
        return alertMsg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StudentTestOptionItem> getOptionList() {
        return optionList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getResult() {
        return result;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public int getType() {
        return type;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionList(List<StudentTestOptionItem> optionList) {
        this.optionList = optionList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
