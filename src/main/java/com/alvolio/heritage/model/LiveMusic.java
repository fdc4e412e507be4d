/*
 * Carries one live music track: its id, name, singer and url, as a serializable bean.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class LiveMusic implements Serializable {
    private String id;
    private String name;
    /**
     * Read-only here: there is a getter but no setter, so nothing in this class assigns it.
     */
    private String singer;
    private String url;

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

    public String getSinger() {
        return singer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
