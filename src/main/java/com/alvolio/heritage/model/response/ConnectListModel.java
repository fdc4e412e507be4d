/*
 * Mic-connection list for a live room: speakStatus is an int room flag and userList holds one
 * UserConnectStatus per user. Both have setters, so callers can update the model in place.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.UserConnectStatus;

import java.io.Serializable;
import java.util.List;

public class ConnectListModel implements Serializable {
    private int speakStatus;
    private List<UserConnectStatus> userList;

    public int getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public List<UserConnectStatus> getUserList() {
        return userList;
    }

    public void setUserList(List<UserConnectStatus> userList) {
        this.userList = userList;
    }

}
