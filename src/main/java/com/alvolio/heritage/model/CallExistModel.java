/*
 * Describes a call by its id, a coach's name and image, and a list of participants held as the
 * nested UserModel type, each with a name and image; all values pass through plain accessors
 * without checks.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class CallExistModel implements Serializable {
    private String callId;
    /**
     * Holds the inner UserModel type; the list is stored and returned by reference.
     */
    private List<UserModel> callUserList;
    private String coachImage;
    private String coachName;

    public String getCallId() {
        return callId;
    }

    public List<UserModel> getCallUserList() {
        return callUserList;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallUserList(List<UserModel> callUserList) {
        this.callUserList = callUserList;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    /**
     * Declared without static, so every UserModel keeps a hidden reference to an enclosing
     * CallExistModel, must be created through one, and Java serialization of it also writes that
     * enclosing object.
     */
    public class UserModel implements Serializable {
        private String userImage;
        private String userName;

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
