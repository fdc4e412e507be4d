/*
 * Describes an item by id, name, image URL and integer type; imageUrl has only a getter, so it
 * keeps whatever value the object was filled with, while the other three can be set.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ContinueLessonModel implements Serializable {
    private String id;
    private String name;
    private String imageUrl;
    private int type;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
