/*
 * One object serves both entering a new hand-recorded class-hour entry and editing an existing
 * one. getUrl looks only at id: it returns the create path while id is null or empty, and the
 * update path otherwise. Set or clear id before the URL is read, because getUrl decides on each
 * call from the current value. The other fields are carried unchanged in both cases.
 */
package com.alvolio.heritage.model.request;

import android.text.TextUtils;

import com.alvolio.heritage.model.base.RequestBase;

public class IndividualManualCreateOrUpdateRequest extends RequestBase {

    /**
     * 课时生效日期
     */
    private String activeTime;
    /**
     * 授课教练
     */
    private String coachId;
    /**
     * 学习平台
     */
    private String consultPlat;
    /**
     * 课时数量
     */
    private float count;
    /**
     * 课时人工录入主键，不存在该字段则为插入，否则为修改
     */
    private String id;
    /**
     * getUrl never looks at this field, so the choice between create and update does not depend on
     * it.
     */
    private String parentUserId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 上课具体时间
     */
    private String startTime;

    public String getActiveTime() {
        return activeTime;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getConsultPlat() {
        return consultPlat;
    }

    /**
     * Float, so fractional amounts such as 0.5 are kept. It reads 0 until setCount is called.
     */
    public float getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getUrl() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both choose create.
        // A non-empty id such as "42" chooses the update path.
        if (TextUtils.isEmpty(id)) {
            return "/api/individual/class/count/manual/create";
        }
        return "/api/individual/class/count/manual/update";
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setConsultPlat(String consultPlat) {
        this.consultPlat = consultPlat;
    }

    public void setCount(float count) {
        this.count = count;
    }

    /**
     * Any non-empty id switches this same object from create to update. Setting id back to null
     * makes getUrl return the create path again.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
