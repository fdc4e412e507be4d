/*
 * Describes one user in a connection list: id, name, image and an integer status, each with a
 * getter and setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class UserConnectStatus implements Serializable {
    private String id;
    private String userName;
    private String userImage;
    /**
     * An int with no range check; any value passed to setUserStatus is stored as is, and it
     * defaults to 0.
     */
    private int userStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

}
