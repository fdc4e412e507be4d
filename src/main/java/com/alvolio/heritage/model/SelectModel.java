/*
 * Pairs a title with a value of any type and a selected flag, as serializable state.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class SelectModel<T> implements Serializable{
    private String title;
    private T value;
    private boolean isSelect;

    /**
     * This is the only constructor, so there is no no-argument form; serializing succeeds only
     * when value is null or of a Serializable type.
     */
    public SelectModel(String title, T value, boolean isSelect) {
        this.title = title;
        this.value = value;
        this.isSelect = isSelect;
    }

    public String getTitle() {
        return title;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
