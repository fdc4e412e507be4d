/*
 * Has no fields; its only member overrides getUrl from RequestBase with a constant path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * My group chats.
 */
public class ContactGroupListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/contact/group/list";
    }
}
