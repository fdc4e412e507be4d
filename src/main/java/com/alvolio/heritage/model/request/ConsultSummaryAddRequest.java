/*
 * Carries the callId with two free-text fields, summary and proposal, and overrides getUrl from
 * RequestBase with the fixed consult summary add path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Adds the summary of consultation call callId.
 */
public class ConsultSummaryAddRequest extends RequestBase {
    private String callId;
    /**
     * Stored as given; neither text field is trimmed, length-checked or required to be non-null
     * here.
     */
    private String proposal;
    private String summary;

    public String getCallId() {
        return callId;
    }

    public String getProposal() {
        return proposal;
    }

    public String getSummary() {
        return summary;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getUrl() {
        return "/api/consult/summary/add";
    }
}
