/*
 * Describes one room member as serializable fields: picture, name, id, two int status values and a
 * creator flag, each with an unchecked getter and setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class RoomMemberUserModel implements Serializable {
    private String userImage;
    private String userName;
    /**
     * Both status ints read 0 until set, which looks the same as an explicit 0.
     */
    private  int  inStatus;
    private  int sayStatus;
    /**
     * The field is named isCreate but its accessors are isCreate and setCreate, so bean-style
     * tools see a boolean property called create.
     */
    private  boolean isCreate;
    private  String  id;
    public String getId() {
        return id;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public int getInStatus() {
        return inStatus;
    }

    public int getSayStatus() {
        return sayStatus;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInStatus(int inStatus) {
        this.inStatus = inStatus;
    }

    public void setSayStatus(int sayStatus) {
        this.sayStatus = sayStatus;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
