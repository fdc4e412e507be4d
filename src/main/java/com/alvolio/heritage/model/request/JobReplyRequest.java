/*
 * Has the same single jobId shape as the job-detail request; getUrl returns the reply detail-list
 * path instead.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Replies to job jobId.
 */
public class JobReplyRequest extends RequestBase {
    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public String getUrl() {
        return "/api/2/job/reply/detail/list";
    }
}
