/*
 * Wraps a single user connection code, 1 awake, 2 asleep and 0 offline, stored without any range
 * check.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class UserConnectStatusModel implements Serializable {

    /**
     * 1:醒着， 2：睡着，0：离线
     */
    private int userStatus;

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
