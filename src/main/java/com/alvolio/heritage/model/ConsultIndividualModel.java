/*
 * Holds one consult record: call id, start time and length, coach name, image and status, an
 * evaluation status, the parent's name, image and content text, four int fields named
 * parentEmpathy, parentHarvest, parentListen and parentMajor, and a proposal, summary and summary
 * time. Each field is read and written through its own accessor, with no checks and no derived
 * values.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ConsultIndividualModel implements Serializable {
  /**
   * Int, 0 until set; no unit is fixed here.
   */
  private int activeLong;
  private String callId;
  private String coachImage;
  private String coachName;
  /**
   * coachStatus and evaluateStatus are bare ints with no range checks, so an unset value and a
   * real 0 look the same.
   */
  private int coachStatus;
  private int evaluateStatus;
  private String parentContent;
  /**
   * The four parent ints are independent: nothing bounds them or combines them into a total.
   */
  private int parentEmpathy;
  private int parentHarvest;
  private int parentListen;
  private int parentMajor;
  /**
   * The same parent name and image fields also appear on ConsultDetailInfoResponse; the two
   * objects are not linked, so setting one does not update the other.
   */
  private String parentUserImage;
  private String parentUserName;
  /**
   * proposal, summary and summaryTime stay null until set; summaryTime is a raw string kept apart
   * from startTime.
   */
  private String proposal;
  private String startTime;
  private String summary;
  private String summaryTime;

  public int getActiveLong() {
    return activeLong;
  }

  public String getCallId() {
    return callId;
  }

  public String getCoachImage() {
    return coachImage;
  }

  public String getCoachName() {
    return coachName;
  }

  public int getCoachStatus() {
    return coachStatus;
  }

  public int getEvaluateStatus() {
    return evaluateStatus;
  }

  public String getParentContent() {
    return parentContent;
  }

  public int getParentEmpathy() {
    return parentEmpathy;
  }

  public int getParentHarvest() {
    return parentHarvest;
  }

  public int getParentListen() {
    return parentListen;
  }

  public int getParentMajor() {
    return parentMajor;
  }

  public String getParentUserImage() {
    return parentUserImage;
  }

  public String getParentUserName() {
    return parentUserName;
  }

  public String getProposal() {
    return proposal;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getSummary() {
    return summary;
  }

  public String getSummaryTime() {
    return summaryTime;
  }

  public void setActiveLong(int activeLong) {
    this.activeLong = activeLong;
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setCoachImage(String coachImage) {
    this.coachImage = coachImage;
  }

  public void setCoachName(String coachName) {
    this.coachName = coachName;
  }

  public void setCoachStatus(int coachStatus) {
    this.coachStatus = coachStatus;
  }

  public void setEvaluateStatus(int evaluateStatus) {
    this.evaluateStatus = evaluateStatus;
  }

  public void setParentContent(String parentContent) {
    this.parentContent = parentContent;
  }

  public void setParentEmpathy(int parentEmpathy) {
    this.parentEmpathy = parentEmpathy;
  }

  public void setParentHarvest(int parentHarvest) {
    this.parentHarvest = parentHarvest;
  }

  public void setParentListen(int parentListen) {
    this.parentListen = parentListen;
  }

  public void setParentMajor(int parentMajor) {
    this.parentMajor = parentMajor;
  }

  public void setParentUserImage(String parentUserImage) {
    this.parentUserImage = parentUserImage;
  }

  public void setParentUserName(String parentUserName) {
    this.parentUserName = parentUserName;
  }

  public void setProposal(String proposal) {
    this.proposal = proposal;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setSummaryTime(String summaryTime) {
    this.summaryTime = summaryTime;
  }
}
