/*
 * Serializable wrapper around one list of ClassModel entries; the getter returns the stored list
 * itself, not a copy.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ContactGroupContent implements Serializable {
    private List<ClassModel> groupList;

    public List<ClassModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ClassModel> groupList) {
        this.groupList = groupList;
    }
}
