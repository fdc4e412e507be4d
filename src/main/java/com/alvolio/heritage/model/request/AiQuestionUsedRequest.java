/*
 * Marks the used status of one AI question, named by questionId.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AiQuestionUsedRequest extends RequestBase {
    private String questionId;
    /**
     * Integer rather than int, so it stays null when unset instead of reading 0 like the int
     * fields in sibling requests.
     */
    private Integer usedStatus;

    public String getQuestionId() {
        return this.questionId;
    }

    public Integer getUsedStatus() {
        return this.usedStatus;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUsedStatus(Integer usedStatus) {
        this.usedStatus = usedStatus;
    }

    @Override
    public String getUrl() {
        return "/api/ai/user/question/used";
    }
}
