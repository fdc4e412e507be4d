/*
 * Holds one page of CallInfoModel entries with its page index and an int hasNext flag, as a
 * Serializable bean with plain accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class CallAllInfoModel implements Serializable {
  /**
   * Stored as an int, not a boolean; it reads 0 until set.
   */
  private int hasNext;
  private List<CallInfoModel> list;
  private int pageIndex;

  public int getHasNext() {
    return hasNext;
  }

  public List<CallInfoModel> getList() {
    return list;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void setHasNext(int hasNext) {
    this.hasNext = hasNext;
  }

  public void setList(List<CallInfoModel> list) {
    this.list = list;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }
}
