/*
 * One letter section of a live room's members, a charName heading with its MemberInfoModel users;
 * only the user list can be replaced.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.MemberInfoModel;

import java.io.Serializable;
import java.util.List;

public class LiveMemberItemContent implements Serializable {
    private String charName;
    private List<MemberInfoModel> userList;

    public String getCharName() {
        return charName;
    }

    public List<MemberInfoModel> getUserList() {
        return userList;
    }

    public void setUserList(List<MemberInfoModel> userList) {
        this.userList = userList;
    }

}
