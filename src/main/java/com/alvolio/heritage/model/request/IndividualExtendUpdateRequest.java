/*
 * Carries the values for changing one class-hour record: its id, the new amount, the cause and the
 * parent user. The same update path is used for every record.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class IndividualExtendUpdateRequest extends RequestBase {
    /**
     * 课时变更原因
     */
    private String cause;
    /**
     * 课时数量
     */
    private float count;
    /**
     * 课时id
     */
    private String id;
    /**
     * getUrl adds no ids to the path, so id and this field are the only values that name the
     * record and the parent it belongs to.
     */
    private String parentUserId;

    public String getCause() {
        return cause;
    }

    public float getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * A float keeps fractional amounts such as 1.5. An object whose setCount is never called holds
     * 0.
     */
    public void setCount(float count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/extend/update";
    }
}
