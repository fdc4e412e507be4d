/*
 * Carries an id, an order time string and a user's name and image in a Serializable bean whose
 * accessors read and write the fields directly.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ConsultBookingInfo implements Serializable {
  private String id;
  /**
   * Stored as given, with no parsing or format check.
   */
  private String orderTime;
  private String userImage;
  private String userName;

  public String getId() {
    return id;
  }

  public String getOrderTime() {
    return orderTime;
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

  public void setOrderTime(String orderTime) {
    this.orderTime = orderTime;
  }

  public void setUserImage(String userImage) {
    this.userImage = userImage;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
