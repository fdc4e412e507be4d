/*
 * Wraps a list of MultiItemModel entries, which setList can replace; unlike the other paged models
 * here it carries no hasNext value.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.MultiItemModel;

import java.io.Serializable;
import java.util.List;

public class MultiHistoryListResponse implements Serializable {
    private List<MultiItemModel> list;

    public List<MultiItemModel> getList() {
        return list;
    }

    public void setList(List<MultiItemModel> list) {
        this.list = list;
    }

}
