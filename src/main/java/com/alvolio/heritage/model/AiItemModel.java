/*
 * Defines the chat row that greenDAO stores through AiItemModelDao and that is also used directly
 * as a list item. The static factories build user, assistant and placeholder rows, and each
 * factory except getEmpMsg stamps userId from App.getLoginUserId(). The full constructor's
 * parameter order matches the column order the DAO reads, and clone gives a field-by-field copy.
 */
package com.alvolio.heritage.model;

import com.alvolio.heritage.config.App;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One row of the AI chat, cached per user in the AI_ITEM_MODEL table. A user row keeps its own id
 * as questionId; an assistant row keeps the id of the user row it answers. ssid is the server's
 * question id.
 */
@Entity
public class AiItemModel implements Cloneable {
    /**
     * The String id is the primary key and nothing here generates it, so a row needs an id before
     * it is saved; the DAO's updateKeyAfterInsert keeps that id unchanged.
     */
    @Id
    private String id;
    private String userId;
    private String sessionId;
    private String questionId;
    private String ssid;
    private String role;
    private String userName;
    private String headImg;
    private String questionContent;
    private String answerContent;
    /**
     * The snake_case name carries into getFinish_reason, setFinish_reason and the DAO property
     * Finish_reason, so renaming the field means changing the DAO's calls too.
     */
    private String finish_reason;
    /**
     * The three status ints and modifyTime are primitives stored in NOT NULL columns, so a row
     * whose factory never sets them is saved with 0.
     */
    private int answerStatus;
    private int auditStatus;
    private int useStatus;
    private long modifyTime;

    /**
     * Full constructor, called by AiItemModelDao.readEntity; its fifteen parameters follow column
     * ordinals 0 to 14, so adding or moving a field means changing both together.
     */
    public AiItemModel(String id, String userId, String sessionId, String questionId, String ssid,
            String role, String userName, String headImg, String questionContent,
            String answerContent, String finish_reason, int answerStatus, int auditStatus,
            int useStatus, long modifyTime) {
        this.id = id;
        this.userId = userId;
        this.sessionId = sessionId;
        this.questionId = questionId;
        this.ssid = ssid;
        this.role = role;
        this.userName = userName;
        this.headImg = headImg;
        this.questionContent = questionContent;
        this.answerContent = answerContent;
        this.finish_reason = finish_reason;
        this.answerStatus = answerStatus;
        this.auditStatus = auditStatus;
        this.useStatus = useStatus;
        this.modifyTime = modifyTime;
    }

    /**
     * Leaves every string null and every number 0; the factories start from this state.
     */
    public AiItemModel() {
    }

    /**
     * An assistant row answering questionContent; an empty answerContent shows as still typing.
     */
    public static AiItemModel getAiMsg(String id, String questionId, String sessionId,
            String questionContent, String answerContent, long modifyTime) {
        AiItemModel model = new AiItemModel();
        model.setId(id);
        // userId is read from the current login at the moment the row is built, so a row made
        // before the logged-in user changes keeps the earlier id.
        model.setUserId(App.getLoginUserId());
        model.setSessionId(sessionId);
        model.setQuestionId(questionId);
        // The literal role strings "assistant", "user" and "EMPTY" are what set the three kinds of
        // row apart; on an assistant row ssid, userName and headImg stay null.
        model.setRole("assistant");
        model.setQuestionContent(questionContent);
        model.setAnswerContent(answerContent);
        model.setModifyTime(modifyTime);
        return model;
    }

    /**
     * A row sent by the user: the bubble shows answerContent, so it holds the text too.
     */
    public static AiItemModel getCustomMsg(String id, String questionId, String sessionId,
            String content, String userName, String headImg, long modifyTime) {
        AiItemModel model = new AiItemModel();
        model.setId(id);
        model.setUserId(App.getLoginUserId());
        model.setSessionId(sessionId);
        model.setQuestionId(questionId);
        model.setRole("user");
        model.setUserName(userName);
        model.setHeadImg(headImg);
        model.setQuestionContent(content);
        // Because the text goes into both fields, getQuestionContent and getAnswerContent return
        // the same string for a user row.
        model.setAnswerContent(content);
        model.setModifyTime(modifyTime);
        return model;
    }

    /**
     * The placeholder row kept at the end of the list.
     */
    public static AiItemModel getEmpMsg() {
        AiItemModel model = new AiItemModel();
        // Only role is set and id stays null, so the DAO's hasKey returns false for this row and
        // the NOT NULL ID column cannot take it.
        model.setRole("EMPTY");
        return model;
    }

    @Override
    public AiItemModel clone() {
        // super.clone copies each field, and every field is a String or a primitive; Strings are
        // immutable, so later setter calls on the copy leave the original unchanged.
        try {
            return (AiItemModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception cannot occur; it is rethrown as an
            // AssertionError so clone needs no checked exception.
            throw new AssertionError(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getFinish_reason() {
        return finish_reason;
    }

    public void setFinish_reason(String finish_reason) {
        this.finish_reason = finish_reason;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
