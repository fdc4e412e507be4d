/*
 * Serializable bean of three counts held as Strings rather than ints.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class HomeWorkSummaryModel implements Serializable {
    /**
     * Being Strings, these may be null or non-numeric, so arithmetic needs a parse that can fail.
     */
    private String callNum;
    private String homeworkNum;
    private String msgNum;

    public String getCallNum() {
        return callNum;
    }

    public String getHomeworkNum() {
        return homeworkNum;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public void setHomeworkNum(String homeworkNum) {
        this.homeworkNum = homeworkNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }
}
