/*
 * Non-serializable bean of an int status plus four String fields, with direct getters and setters.
 */
package com.alvolio.heritage.model;

public class GuardListResponse {
    //订单状态
    private int orderStatus;
    /**
     * orderTime is unparsed text, so ordering records by it needs parsing elsewhere.
     */
    private String orderTime;
    /**
     * parentUserId, userImage and userName read null until set, and orderStatus reads 0.
     */
    private String parentUserId;
    private String userImage;
    private String userName;

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
