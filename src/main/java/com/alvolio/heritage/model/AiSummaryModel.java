/*
 * Holds a summary text and a deal status string; the summary can be replaced through its setter,
 * but dealStatus has no setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class AiSummaryModel implements Serializable {
    private String dealStatus;
    private String summary;

    public String getDealStatus() {
        return dealStatus;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
