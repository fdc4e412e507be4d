/*
 * Holds an item's id, name and type together with a success count and a success rate; the last two
 * have getters only and are never computed here.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ContinueProgressModel implements Serializable {
    private String id;
    private String name;
    private int type;
    private int successCount;
    /**
     * successRate is an int, so it holds only whole numbers, and this class does not say what
     * scale it uses.
     */
    private int successRate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getSuccessRate() {
        return successRate;
    }

}
