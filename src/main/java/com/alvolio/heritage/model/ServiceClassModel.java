package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * Describes one class by id and name, with a selection flag so a list of classes can mark which
 * ones are picked.
 */
public class ServiceClassModel implements Serializable {
    private String id;
    private String name;
    /**
     * Starts false until setSelect is called.
     */
    private boolean isSelect;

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}
