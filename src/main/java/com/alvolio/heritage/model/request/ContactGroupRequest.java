package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Class groups used as a contact filter.
 */
public class ContactGroupRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/contact/group/class/list";
    }
}
