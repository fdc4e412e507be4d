/*
 * Holds two lists of ContactItemContent, userIndexList and userList, in a Serializable bean with
 * plain accessors; nothing links the two lists.
 */
package com.alvolio.heritage.model;

import com.alvolio.heritage.model.response.ContactItemContent;

import java.io.Serializable;
import java.util.List;

public class CoachsResponse implements Serializable {
  /**
   * Both lists are stored and returned by reference and are null until set.
   */
  private List<ContactItemContent> userIndexList;
  private List<ContactItemContent> userList;

  public List<ContactItemContent> getUserIndexList() {
    return userIndexList;
  }

  public List<ContactItemContent> getUserList() {
    return userList;
  }

  public void setUserIndexList(List<ContactItemContent> userIndexList) {
    this.userIndexList = userIndexList;
  }

  public void setUserList(List<ContactItemContent> userList) {
    this.userList = userList;
  }
}
