/*
 * Serializable ranking row with an int num, a string orderNo, an image and a name.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 排行榜的某个用户的头像和名称信息内容
 */
public class RankDetailTimeItemModel implements Serializable {
    private int num;
    /**
     * A String while num is an int, so sorting by orderNo compares text: "10" sorts before "9".
     */
    private String orderNo;
    private String userImage;
    private String userName;

    public int getNum() {
        return num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
