/*
 * One letter section of a group's users: charName heads it and userList holds UserTokenModel
 * entries, which setUserList can swap for another list.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.UserTokenModel;

import java.io.Serializable;
import java.util.List;

public class GroupItemContent implements Serializable {
    private String charName;
    private List<UserTokenModel> userList;

    public String getCharName() {
        return charName;
    }

    public List<UserTokenModel> getUserList() {
        return userList;
    }

    public void setUserList(List<UserTokenModel> userList) {
        this.userList = userList;
    }

}
