/*
 * Profile of a user: name, image, phone, an int sex code, department and role name. Every field
 * but roleName has a setter, so single fields can be patched in place; roleName is read-only.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    private String name;
    private String userImage;
    private String phone;
    /**
     * Int code set through setSex; 0 until filled, which matches neither code SexChangeRequest
     * documents.
     */
    private int sex;
    private String deptName;
    private String roleName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRoleName() {
        return roleName;
    }

}
