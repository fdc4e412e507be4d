/*
 * Describes a selectable coach entry: id, name, image, an int status, a letter string and a
 * selection flag, in a Serializable bean with plain accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ConsultInfoModel implements Serializable {
  private String coachImage;
  private String coachName;
  private int coachStatus;
  private String id;
  /**
   * Accessed through isSelect() and setSelect(); it starts false and is serialized with the other
   * fields.
   */
  private boolean isSelect;
  /**
   * A free string; nothing limits its length or derives it from coachName.
   */
  private String letter;

  public String getCoachImage() {
    return coachImage;
  }

  public String getCoachName() {
    return coachName;
  }

  public int getCoachStatus() {
    return coachStatus;
  }

  public String getId() {
    return id;
  }

  public String getLetter() {
    return letter;
  }

  public boolean isSelect() {
    return isSelect;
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

  public void setId(String id) {
    this.id = id;
  }

  public void setLetter(String letter) {
    this.letter = letter;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }
}
