/*
 * Wraps one group identifier, id, for the member list; id is null until setId runs and getUrl is
 * constant.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Members of group id.
 */
public class GroupMemberRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/contact/group/member/list";
    }
}
