/*
 * Holds a user's id and user name as a serializable bean; both fields are read-write through plain
 * getters and setters.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    private String id;
    private String userName;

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

}
