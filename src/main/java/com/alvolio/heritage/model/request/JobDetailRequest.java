/*
 * Holds job identifier jobId, null until set, and returns the job-show path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Details of job jobId.
 */
public class JobDetailRequest extends RequestBase {
    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public String getUrl() {
        return "/api/2/job/show";
    }
}
