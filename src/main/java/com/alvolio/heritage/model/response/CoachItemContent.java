/*
 * One letter section of the coach list: charName heads the section and userList holds its
 * CoachInfoModel entries.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;
import java.util.List;

public class CoachItemContent implements Serializable {
    private String charName;
    private List<CoachInfoModel> userList;

    public String getCharName() {
        return charName;
    }

    /**
     * Returns the stored list itself, so changes to it show up in this object.
     */
    public List<CoachInfoModel> getUserList() {
        return userList;
    }

    public void setUserList(List<CoachInfoModel> userList) {
        this.userList = userList;
    }

}
