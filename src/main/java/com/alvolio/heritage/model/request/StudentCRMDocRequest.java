package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * CRM profile csid. The caller posts it to HttpManager.ARCHIVE_URL + csid, so getUrl() only serves as the request tag.
 */
public class StudentCRMDocRequest extends RequestBase {
    private String csid;

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    @Override
    public String getUrl() {
        return "/api/contact/user/doc/archive";
    }
}
