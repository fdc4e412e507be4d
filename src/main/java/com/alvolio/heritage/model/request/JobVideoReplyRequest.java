/*
 * Describes a video reply upload for one homework. Unlike most requests here, it puts its ids into
 * the query string that getUrl builds.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class JobVideoReplyRequest extends RequestBase {

    /**
     * 作业id
     */
    private String userJobId;

    @Override
    public String getUrl() {
        // userId is not declared in this class and comes from RequestBase. Both values are joined
        // as plain text, so a null one appears as the word null in the path.
        return "/upload/job/send/reply/video?userId=" + userId + "&userJobId=" + userJobId;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }
}
