package com.alvolio.heritage.wheel.label;

/**
 * Supplies a single label string; implementations decide its text.
 */
public interface LabelProvider {

    /**
     * Gets the label
     *
     * @return the label
     */
    String getLabel();

}
