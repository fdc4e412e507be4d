/*
 * Holds a group name and a selection flag that starts false; the isSelect field is exposed through
 * isSelect and setSelect, following the usual boolean bean naming.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ContactGroupModel implements Serializable {
    private String groupName;
    private boolean isSelect;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}
