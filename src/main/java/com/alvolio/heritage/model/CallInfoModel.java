/*
 * Records one call: its length and status as ints, start and end times as strings, the other
 * party's name, a remark and a string call id. Each field is set and read directly through its own
 * accessor.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class CallInfoModel implements Serializable {
  /**
   * Int field, 0 until set; this class fixes no unit for it.
   */
  private int activeLong;
  private int callStatus;
  /**
   * Times stay raw strings with no parsing, so any ordering or duration math happens outside this
   * class.
   */
  private String endTime;
  private String otherUserName;
  private String remark;
  private String ryCallId;
  private String startTime;

  public int getActiveLong() {
    return activeLong;
  }

  public int getCallStatus() {
    return callStatus;
  }

  public String getEndTime() {
    return endTime;
  }

  public String getOtherUserName() {
    return otherUserName;
  }

  public String getRemark() {
    return remark;
  }

  public String getRyCallId() {
    return ryCallId;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setActiveLong(int activeLong) {
    this.activeLong = activeLong;
  }

  public void setCallStatus(int callStatus) {
    this.callStatus = callStatus;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setOtherUserName(String otherUserName) {
    this.otherUserName = otherUserName;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setRyCallId(String ryCallId) {
    this.ryCallId = ryCallId;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
}
