/*
 * Wraps a single id string with a getter and setter and nothing else.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class IdModel implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
