package com.alvolio.heritage.model;

import java.util.List;

public class IndividualOffModel {
    /**
     * An int flag rather than a boolean; it and pageIndex read 0 until set.
     */
    private int hasNext;
    private List<IndividualOffDetailModel> list;
    private int pageIndex;

    public int getHasNext() {
        return hasNext;
    }

    public List<IndividualOffDetailModel> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getList.
     */
    public void setList(List<IndividualOffDetailModel> list) {
        this.list = list;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
