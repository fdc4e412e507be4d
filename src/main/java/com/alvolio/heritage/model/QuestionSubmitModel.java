/*
 * Carries the id of a submitted question as a serializable bean with one read-write field.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class QuestionSubmitModel implements Serializable {
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

}
