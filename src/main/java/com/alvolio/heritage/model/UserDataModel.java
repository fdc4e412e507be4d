/*
 * Groups two lists from user data, UserTokenModel entries and GroupItemContent entries, in a
 * serializable bean whose accessors store and return them unchanged.
 */
package com.alvolio.heritage.model;

import com.alvolio.heritage.model.response.GroupItemContent;

import java.io.Serializable;
import java.util.List;

public class UserDataModel implements Serializable {
    /**
     * Both lists are stored by reference and start as null, so check each one before iterating.
     */
    private List<UserTokenModel> allList;
    private List<GroupItemContent> charList;

    public List<UserTokenModel> getAllList() {
        return allList;
    }

    public List<GroupItemContent> getCharList() {
        return charList;
    }

    public void setAllList(List<UserTokenModel> allList) {
        this.allList = allList;
    }

    public void setCharList(List<GroupItemContent> charList) {
        this.charList = charList;
    }
}
