/*
 * Holds an alert status int, a call id, a start time string and a user's name and image with plain
 * accessors; unlike most sibling models it is not Serializable.
 */
package com.alvolio.heritage.model;

public class ConsultEvaluteModel {
  /**
   * 0 until set, with no range check.
   */
  private int alertStatus;
  private String callId;
  private String startTime;
  private String userImage;
  private String userName;

  public int getAlertStatus() {
    return alertStatus;
  }

  public String getCallId() {
    return callId;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getUserImage() {
    return userImage;
  }

  public String getUserName() {
    return userName;
  }

  public void setAlertStatus(int alertStatus) {
    this.alertStatus = alertStatus;
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setUserImage(String userImage) {
    this.userImage = userImage;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
