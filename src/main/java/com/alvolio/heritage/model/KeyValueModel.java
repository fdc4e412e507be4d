/*
 * Pairs an integer key with a display string and a chosen flag, so a list of options can track
 * which ones the user has picked.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * A filter option: the key is sent, the value is shown.
 */
public class KeyValueModel implements Serializable {
    /**
     * Fixed at construction because there is no setter; only the value and the chosen flag can
     * change later.
     */
    private int key;
    private String value;
    /**
     * Starts false, the Java default for booleans, until setChoosed is called.
     */
    private boolean isChoosed;

    public KeyValueModel(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
