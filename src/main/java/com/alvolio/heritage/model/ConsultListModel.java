/*
 * Carries an order status, an order time, a parent user id and a user's name and image, with
 * accessors that read and write each field directly.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * This class is Serializable, like ConsultBookingInfo, which has similar fields. orderStatus
 * defaults to 0 when unset, and orderTime is an unparsed string.
 */
public class ConsultListModel implements Serializable {
  private int orderStatus;
  private String orderTime;
  /**
   * Holds parentUserId where ConsultBookingInfo holds id; no accessor rejects null.
   */
  private String parentUserId;
  /**
   * userImage and userName are stored as given; an unset field reads null.
   */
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
