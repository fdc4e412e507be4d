/*
 * Request for the members of one class inside a live room: id picks the room and classId narrows
 * it to a class, both sent to getUrl's fixed path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Members of one class in live room id.
 */
public class OnlineMemberRequest extends RequestBase {
    private String classId;
    private String id;

    public String getClassId() {
        return classId;
    }

    public String getId() {
        return id;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/user/list";
    }
}
