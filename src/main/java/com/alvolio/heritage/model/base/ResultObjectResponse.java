package com.alvolio.heritage.model.base;

/**
 * An envelope whose data is a single value (an object, a string, or a list when T is a List).
 */
public class ResultObjectResponse<T> extends ResponseBase {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
