/*
 * Bundles a remark, an int status, a time string and a list of StageInfoModel entries in a
 * Serializable bean with direct getters and setters.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class AuthorityDataModel implements Serializable {
  private String applyRemark;
  private int applyStatus;
  private String applyTime;
  /**
   * setDeptList stores the caller's list reference and getDeptList returns that same list, so
   * edits through either side show in both; it stays null until set.
   */
  private List<StageInfoModel> deptList;

  public String getApplyRemark() {
    return applyRemark;
  }

  public int getApplyStatus() {
    return applyStatus;
  }

  public String getApplyTime() {
    return applyTime;
  }

  public List<StageInfoModel> getDeptList() {
    return deptList;
  }

  public void setApplyRemark(String applyRemark) {
    this.applyRemark = applyRemark;
  }

  public void setApplyStatus(int applyStatus) {
    this.applyStatus = applyStatus;
  }

  public void setApplyTime(String applyTime) {
    this.applyTime = applyTime;
  }

  public void setDeptList(List<StageInfoModel> deptList) {
    this.deptList = deptList;
  }
}
