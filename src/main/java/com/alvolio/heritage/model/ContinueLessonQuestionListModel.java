/*
 * Serializable holder of a list of QuestionItemModel plus two int fields, successScore and type.
 * Each field has a plain getter and setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ContinueLessonQuestionListModel implements Serializable {
    private List<QuestionItemModel> questionList;
    /**
     * successScore and type read 0 until set; nothing here relates successScore to the number of
     * questions.
     */
    private int successScore;
    private int type;

    public List<QuestionItemModel> getQuestionList() {
        return questionList;
    }

    public int getSuccessScore() {
        return successScore;
    }

    public int getType() {
        return type;
    }

    public void setQuestionList(List<QuestionItemModel> questionList) {
        this.questionList = questionList;
    }

    public void setSuccessScore(int successScore) {
        this.successScore = successScore;
    }

    public void setType(int type) {
        this.type = type;
    }
}
