/*
 * Groups a list of CoachInfoModel entries under a charName string in a Serializable bean with
 * plain accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class CoachListModel implements Serializable {
  private String charName;
  /**
   * The list is stored and returned by reference; null until set.
   */
  private List<CoachInfoModel> contactList;

  public String getCharName() {
    return charName;
  }

  public List<CoachInfoModel> getContactList() {
    return contactList;
  }

  public void setCharName(String charName) {
    this.charName = charName;
  }

  public void setContactList(List<CoachInfoModel> contactList) {
    this.contactList = contactList;
  }
}
