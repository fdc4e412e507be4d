/*
 * Holds one page of service items for a student. hasNext and individualStatus both use 0 for no
 * and 1 for yes, and pageIndex records which page this is.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.ServiceItemModel;

import java.io.Serializable;
import java.util.List;

public class StudentServiceModel implements Serializable {

    /**
     * 0 没有1：有
     */
    private int hasNext;

    /**
     * The items on this page, null until set. hasNext, not the list size, tells whether another
     * page follows.
     */
    private List<ServiceItemModel> list;
    private int pageIndex;

    /**
     * 预约主页是否有客服数据 0 没有 1 有
     */
    private int individualStatus;

    public int getHasNext() {
        return hasNext;
    }

    public int getIndividualStatus() {
        return individualStatus;
    }

    public List<ServiceItemModel> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setIndividualStatus(int individualStatus) {
        this.individualStatus = individualStatus;
    }

    public void setList(List<ServiceItemModel> list) {
        this.list = list;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
