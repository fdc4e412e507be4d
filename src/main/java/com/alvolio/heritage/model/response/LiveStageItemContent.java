/*
 * Top level of the live invite tree: a stage named stageName holding LiveClassModel classes.
 * count, inviteCount and selected have setters so the stage can be edited in place, but classList
 * has no setter and is only read.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;
import java.util.List;

public class LiveStageItemContent implements Serializable {
    private String stageName;
    private int count;
    private int inviteCount;
    private boolean selected;
    private List<LiveClassModel> classList;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the stored list itself, so edits to its classes reach this stage.
     */
    public List<LiveClassModel> getClassList() {
        return classList;
    }

}
