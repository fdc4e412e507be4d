/*
 * Holds one question: its id, its text, two answer strings, and three status or index values, two
 * of them boxed Integers and one a plain int.
 */
package com.alvolio.heritage.model;

/**
 * 实体模型保存之前保存的表单填写结果，问题id和问题的具体答案
 */
public class QuestionAnswerModel {
    private String addAnswer;
    private String answerAll;
    /**
     * Boxed Integer, so it is null when never set; unboxing it into an int in that state throws
     * NullPointerException.
     */
    private Integer answerStatus;
    /**
     * Plain int, unlike answerStatus, so it reads 0 rather than null when unset.
     */
    private int auditStatus;
    /**
     * Also boxed, so check it for null before doing arithmetic with it.
     */
    private Integer lastIndex;
    private String question;
    private String questionId;

    public String getAddAnswer() {
        return addAnswer;
    }

    public String getAnswerAll() {
        return answerAll;
    }

    public Integer getAnswerStatus() {
        return answerStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public Integer getLastIndex() {
        return lastIndex;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAddAnswer(String addAnswer) {
        this.addAnswer = addAnswer;
    }

    public void setAnswerAll(String answerAll) {
        this.answerAll = answerAll;
    }

    public void setAnswerStatus(Integer answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setLastIndex(Integer lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
