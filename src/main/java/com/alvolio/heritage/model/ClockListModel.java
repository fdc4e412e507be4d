/*
 * Groups a list of ClockListItemModel entries under a clock type string, as a Serializable bean
 * with plain accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ClockListModel implements Serializable {
  private String clockType;
  /**
   * The same list reference goes in and comes out; null until set.
   */
  private List<ClockListItemModel> groupList;

  public String getClockType() {
    return clockType;
  }

  public List<ClockListItemModel> getGroupList() {
    return groupList;
  }

  public void setClockType(String clockType) {
    this.clockType = clockType;
  }

  public void setGroupList(List<ClockListItemModel> groupList) {
    this.groupList = groupList;
  }
}
