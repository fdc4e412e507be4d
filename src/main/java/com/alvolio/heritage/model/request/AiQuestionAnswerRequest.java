/*
 * Asks for the answer to one AI question by questionId, together with a lastIndex position value.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AiQuestionAnswerRequest extends RequestBase {
    /**
     * Defaults to 0 when setLastIndex is never called, so 0 is what gets sent.
     */
    private int lastIndex;
    private String questionId;

    public int getLastIndex() {
        return this.lastIndex;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public String getUrl() {
        return "/api/ai/user/question/answer";
    }
}
