/*
 * Carries one user's clock content text, clock time string, user name and image in a Serializable
 * bean whose accessors read and write the fields directly.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ClockUserInfoModel implements Serializable {
  private String clockContent;
  /**
   * Kept as an unparsed string, so no format is enforced here.
   */
  private String clockTime;
  private String userImage;
  private String userName;

  public String getClockContent() {
    return clockContent;
  }

  public String getClockTime() {
    return clockTime;
  }

  public String getUserImage() {
    return userImage;
  }

  public String getUserName() {
    return userName;
  }

  public void setClockContent(String clockContent) {
    this.clockContent = clockContent;
  }

  public void setClockTime(String clockTime) {
    this.clockTime = clockTime;
  }

  public void setUserImage(String userImage) {
    this.userImage = userImage;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
