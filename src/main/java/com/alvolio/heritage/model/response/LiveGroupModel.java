/*
 * Leaf of the live invite tree, one group inside a LiveClassModel groupList. groupStatus is
 * read-only, while selected is a mutable flag starting at false.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class LiveGroupModel implements Serializable {
    private String groupId;
    private String groupName;
    /**
     * No setter, so its value is only what the model was filled with.
     */
    private int groupStatus;
    private boolean selected;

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

    public int getGroupStatus() {
        return groupStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
