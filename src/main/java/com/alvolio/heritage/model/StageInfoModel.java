/*
 * Holds one stage choice as a dept id and name plus a chosen flag, kept in plain serializable
 * fields.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class StageInfoModel implements Serializable {
    private String deptId;
    private String deptName;
    /**
     * The flag defaults to false; its accessors are isChoosed and setChoosed.
     */
    private boolean isChoosed;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
