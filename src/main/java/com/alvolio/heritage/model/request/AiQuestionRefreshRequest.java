/*
 * Sends a refresh for one AI question, naming both a questionId and a sessionId. Neither is
 * checked here, so an unset one stays null.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AiQuestionRefreshRequest extends RequestBase {
    private String questionId;
    private String sessionId;

    public String getQuestionId() {
        return this.questionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getUrl() {
        return "/api/ai/user/question/refresh";
    }
}
