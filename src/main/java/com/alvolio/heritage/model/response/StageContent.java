/*
 * Holds one inheritance stage from the server: the stage's display name and the ClassModel groups
 * inside it, with only getters and setters. The setter stores the list reference as passed.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.ClassModel;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 传承阶段出参
 */
public class StageContent implements Serializable {

    /**
     * 传承阶段名字
     */
    private String stageName;

    private  List<ClassModel> groupList;

    public List<ClassModel> getGroupList() {
        return groupList;
    }

    public String getStageName() {
        return stageName;
    }

    public void setGroupList(List<ClassModel> groupList) {
        this.groupList = groupList;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
