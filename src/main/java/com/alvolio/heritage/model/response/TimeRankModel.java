/*
 * Holds one row of a time ranking: a user's name and image plus two integers, num and orderNo,
 * stored as given. Nothing here computes or checks a rank, so the display order depends on whoever
 * fills in orderNo.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class TimeRankModel implements Serializable {

    private String userName;
    private String userImage;
    private int num;
    private int orderNo;

    public int getNum() {
        return num;
    }

    public int getOrderNo() {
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

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
