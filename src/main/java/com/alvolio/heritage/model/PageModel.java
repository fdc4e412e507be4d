/*
 * Generic paging holder: a list of any element type, with an int hasNext flag and an int page
 * index.
 */
package com.alvolio.heritage.model;

import java.util.List;

public class PageModel<T> {
    /**
     * An int flag rather than a boolean; it reads 0 until set.
     */
    private int hasNext;
    private List<T> list;//分页的泛型类
    private int pageIndex;

    public int getHasNext() {
        return hasNext;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
