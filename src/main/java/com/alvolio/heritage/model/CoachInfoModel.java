/*
 * Describes one contact entry with id, name, image, a letter string and an added flag, stored in a
 * Serializable bean with plain accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class CoachInfoModel implements Serializable {
  private String contactImage;
  private String contactName;
  private String id;
  /**
   * Read through isAdd() and written through setAdd(); false until set.
   */
  private boolean isAdd;
  /**
   * A free string: nothing limits it to one character or ties it to contactName.
   */
  private String letter;

  public String getContactImage() {
    return contactImage;
  }

  public String getContactName() {
    return contactName;
  }

  public String getId() {
    return id;
  }

  public String getLetter() {
    return letter;
  }

  public boolean isAdd() {
    return isAdd;
  }

  public void setAdd(boolean add) {
    isAdd = add;
  }

  public void setContactImage(String contactImage) {
    this.contactImage = contactImage;
  }

  public void setContactName(String contactName) {
    this.contactName = contactName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLetter(String letter) {
    this.letter = letter;
  }
}
