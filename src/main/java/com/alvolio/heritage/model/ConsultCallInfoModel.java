/*
 * Summarises one call by id, start time string, length, a string of all user names, and int call,
 * coach and evaluation statuses, in a Serializable bean with plain accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ConsultCallInfoModel implements Serializable {
  /**
   * Int, 0 until set; this class fixes no unit.
   */
  private int activeLong;
  /**
   * One string rather than a list, so any splitting into separate names is up to the reader.
   */
  private String allUserName;
  private String callId;
  /**
   * The three status ints have no range checks and read 0 when unset, so here an unset value and a
   * real 0 look the same.
   */
  private int callStatus;
  private int coachStatus;
  private int evaluateStatus;
  private String startTime;

  public int getActiveLong() {
    return activeLong;
  }

  public String getAllUserName() {
    return allUserName;
  }

  public String getCallId() {
    return callId;
  }

  public int getCallStatus() {
    return callStatus;
  }

  public int getCoachStatus() {
    return coachStatus;
  }

  public int getEvaluateStatus() {
    return evaluateStatus;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setActiveLong(int activeLong) {
    this.activeLong = activeLong;
  }

  public void setAllUserName(String allUserName) {
    this.allUserName = allUserName;
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setCallStatus(int callStatus) {
    this.callStatus = callStatus;
  }

  public void setCoachStatus(int coachStatus) {
    this.coachStatus = coachStatus;
  }

  public void setEvaluateStatus(int evaluateStatus) {
    this.evaluateStatus = evaluateStatus;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
}
