/*
 * Serializable pair of a CallExistModel and a list of ContactItemContent. Java serialization
 * succeeds only if whatever objects these fields hold are serializable too.
 */
package com.alvolio.heritage.model;

import com.alvolio.heritage.model.response.ContactItemContent;

import java.io.Serializable;
import java.util.List;

public class ContactResponse implements Serializable {
    private CallExistModel calling;
    private List<ContactItemContent> userList;

    public CallExistModel getCalling() {
        return calling;
    }

    public List<ContactItemContent> getUserList() {
        return userList;
    }

    public void setCalling(CallExistModel calling) {
        this.calling = calling;
    }

    public void setUserList(List<ContactItemContent> userList) {
        this.userList = userList;
    }
}
