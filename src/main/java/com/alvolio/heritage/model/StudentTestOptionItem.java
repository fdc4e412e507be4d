/*
 * Holds one option of a test item: id, name, order number, score and an int userStatus;
 * StudentTestDetailItem keeps a list of these.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public  class StudentTestOptionItem implements Serializable {
    /**
     * id : string
     * name : string
     * orderNo : string
     * score : string
     * userStatus : 0
     */

    private String id;
    private String name;
    private String orderNo;
    /**
     * score is a String, not a number; this class does no parsing, so any arithmetic on it needs a
     * conversion first.
     */
    private String score;
    /**
     * userStatus reads 0 until set and has no range check.
     */
    private int userStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getScore() {
        return score;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
