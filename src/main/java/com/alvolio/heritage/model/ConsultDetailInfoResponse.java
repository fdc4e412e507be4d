/*
 * Gathers class and used counts, a coach status, a history list of ConsultPhoneHistoryModel, a
 * ConsultIndividualModel in nearIndividual, a ConsultBookingInfo order and the parent user's name
 * and image. The nested objects and the list are held by reference and returned as they are.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ConsultDetailInfoResponse implements Serializable {

  /**
   * Float, so fractional counts fit; both counts default to 0.0f and nothing keeps usedCount at or
   * below classCount.
   */
  private float classCount;
  private int coachStatus;
  /**
   * Null until set, which is a different state from an empty list.
   */
  private List<ConsultPhoneHistoryModel> history;
  /**
   * Null when not set, so readers must check it, and orderInfo, before reading their fields.
   */
  private ConsultIndividualModel nearIndividual;
  private ConsultBookingInfo orderInfo;
  private String parentUserImage;
  private String parentUserName;
  private float usedCount;

  public float getClassCount() {
    return classCount;
  }

  public int getCoachStatus() {
    return coachStatus;
  }

  public List<ConsultPhoneHistoryModel> getHistory() {
    return history;
  }

  public ConsultIndividualModel getNearIndividual() {
    return nearIndividual;
  }

  public ConsultBookingInfo getOrderInfo() {
    return orderInfo;
  }

  public String getParentUserImage() {
    return parentUserImage;
  }

  public String getParentUserName() {
    return parentUserName;
  }

  public float getUsedCount() {
    return usedCount;
  }

  public void setClassCount(float classCount) {
    this.classCount = classCount;
  }

  public void setCoachStatus(int coachStatus) {
    this.coachStatus = coachStatus;
  }

  public void setHistory(List<ConsultPhoneHistoryModel> history) {
    this.history = history;
  }

  public void setNearIndividual(ConsultIndividualModel nearIndividual) {
    this.nearIndividual = nearIndividual;
  }

  public void setOrderInfo(ConsultBookingInfo orderInfo) {
    this.orderInfo = orderInfo;
  }

  public void setParentUserImage(String parentUserImage) {
    this.parentUserImage = parentUserImage;
  }

  public void setParentUserName(String parentUserName) {
    this.parentUserName = parentUserName;
  }

  public void setUsedCount(float usedCount) {
    this.usedCount = usedCount;
  }
}
