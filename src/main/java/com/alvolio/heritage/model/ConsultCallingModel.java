/*
 * Pairs an id string with an integer count; count is 0 until set, and nothing here bounds it.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ConsultCallingModel implements Serializable {
    private String id;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
