/*
 * Serializable class entry holding a class name, a list of RankClassGroupItemModel groups and a
 * boolean selection flag.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜上获取的数据班级数据实体
 */
public class RankClassItemModel implements Serializable {
    private String className;
    private List<RankClassGroupItemModel> groupList;//班级中的组
    private boolean isSelected;//默认是未选中状态的

    public String getClassName() {
        return className;
    }

    public List<RankClassGroupItemModel> getGroupList() {
        return groupList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGroupList(List<RankClassGroupItemModel> groupList) {
        this.groupList = groupList;
    }

    /**
     * Assigns the field directly. Under JavaBeans naming, isSelected/setSelected expose a property
     * named selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
