/*
 * Mutable, serializable holder that groups one ConsultCallingModel, a list of ConsultListModel
 * entries and an int count. Each field is read and replaced only through its own getter and
 * setter, with no checks.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ConsultListResponse implements Serializable {
    private ConsultCallingModel calling;
    private List<ConsultListModel> userList;
    private int waitCount;

    public ConsultCallingModel getCalling() {
        return calling;
    }

    /**
     * Returns the stored list reference itself rather than a copy, so changes a caller makes show
     * up in this object.
     */
    public List<ConsultListModel> getUserList() {
        return userList;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setCalling(ConsultCallingModel calling) {
        this.calling = calling;
    }

    public void setUserList(List<ConsultListModel> userList) {
        this.userList = userList;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }
}
