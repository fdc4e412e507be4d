/*
 * Pairs two lists of ClockUserInfoModel, finishList and unList, with a clock date and start and
 * end date strings, in a Serializable bean with direct accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ClockUserItemModel implements Serializable {
  private String clockDate;
  /**
   * Raw strings; nothing checks that startDate precedes endDate or that clockDate lies between
   * them.
   */
  private String endDate;
  /**
   * Nothing keeps a user out of both lists; each is stored and returned by reference and stays
   * null until set.
   */
  private List<ClockUserInfoModel> finishList;
  private String startDate;
  private List<ClockUserInfoModel> unList;

  public String getClockDate() {
    return clockDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public List<ClockUserInfoModel> getFinishList() {
    return finishList;
  }

  public String getStartDate() {
    return startDate;
  }

  public List<ClockUserInfoModel> getUnList() {
    return unList;
  }

  public void setClockDate(String clockDate) {
    this.clockDate = clockDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setFinishList(List<ClockUserInfoModel> finishList) {
    this.finishList = finishList;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public void setUnList(List<ClockUserInfoModel> unList) {
    this.unList = unList;
  }
}
