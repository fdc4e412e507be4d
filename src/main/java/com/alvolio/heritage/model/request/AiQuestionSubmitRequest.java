/*
 * Submits a question to the AI endpoint together with a session id and a list of
 * GPT4MsgDetailModel messages.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.GPT4MsgDetailModel;
import com.alvolio.heritage.model.base.RequestBase;

import java.util.List;

public class AiQuestionSubmitRequest extends RequestBase {
    /**
     * Held by reference, not copied, so editing the list after setMessages but before the request
     * is sent changes what goes out.
     */
    private List<GPT4MsgDetailModel> messages;
    private String question;
    private String sessionId;

    public List<GPT4MsgDetailModel> getMessages() {
        return this.messages;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setMessages(List<GPT4MsgDetailModel> messages) {
        this.messages = messages;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getUrl() {
        return "/api/ai/user/question/submit";
    }
}
