/*
 * Describes one class group in a ranking filter by id and name, plus a selection flag that a list
 * can toggle.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class RankClassGroupItemModel implements Serializable {
    private String groupId;
    private String groupName;
    /**
     * Defaults to false; setSelect and isSelect are the only way to change or read it.
     */
    private boolean isSelect;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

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
