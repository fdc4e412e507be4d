/*
 * Pairs one month string with a list of day strings; both are null until set and are stored by
 * reference.
 */
package com.alvolio.heritage.model;

import java.util.List;

public class MonthModel {
    private List<String> day;
    private String month;

    public List<String> getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public void setDay(List<String> day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
