/*
 * Single page of IndividualWaitDetailModel records, with the same paging fields as
 * IndividualOffModel.
 */
package com.alvolio.heritage.model;

import java.util.List;

public class IndividualWaitModel {
    /**
     * Int flag, 0 by default; the class attaches no rule to its value.
     */
    private int hasNext;
    private List<IndividualWaitDetailModel> list;
    private int pageIndex;

    public int getHasNext() {
        return hasNext;
    }

    public List<IndividualWaitDetailModel> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Keeps the passed list reference without copying it; a null list stays null.
     */
    public void setList(List<IndividualWaitDetailModel> list) {
        this.list = list;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
