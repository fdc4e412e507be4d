package com.alvolio.heritage.model.base;

import java.util.List;

/**
 * An envelope whose data is a JSON array.
 */
public class ResultResponse<T> extends ResponseBase {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
