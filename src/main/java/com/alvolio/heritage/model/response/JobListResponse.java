/*
 * One page of JobModel entries plus an int hasNext value with no setter; the list is null until
 * filled.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.JobModel;

import java.io.Serializable;
import java.util.List;

public class JobListResponse implements Serializable {
    private int hasNext;
    private List<JobModel> list;

    public int getHasNext() {
        return hasNext;
    }

    public List<JobModel> getList() {
        return list;
    }

    public void setList(List<JobModel> list) {
        this.list = list;
    }

}
