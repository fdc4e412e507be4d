/*
 * One page of LiveItemContent rows plus an int hasNext value that has no setter; the list is null
 * until filled.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;
import java.util.List;

public class LiveObjContent implements Serializable {
    private int hasNext;
    private List<LiveItemContent> list;

    public int getHasNext() {
        return hasNext;
    }

    public List<LiveItemContent> getList() {
        return list;
    }

    public void setList(List<LiveItemContent> list) {
        this.list = list;
    }

}
