/*
 * Carries an entry's id, name, share count and share status in a Serializable bean whose getters
 * and setters read and write the fields directly, with no checks.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class AskListItemModel implements Serializable {
    private String id;
    private String name;
    /**
     * Plain int, so an unset count reads as 0 rather than null.
     */
    private int shareCount;
    private int shareStaus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getShareStaus() {
        return shareStaus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareStaus(int shareStaus) {
        this.shareStaus = shareStaus;
    }
}
