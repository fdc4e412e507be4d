/*
 * Carries app version, network type, phone type and phone version values, and reports the fixed
 * path "/api/action/user/awaken" through getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class WakeUpRequest extends RequestBase {

    private String appVersion;
    /**
     * Primitive int with no range check; it holds 0 until setNetType is called, while the three
     * String fields stay null.
     */
    private int netType;
    private String phoneType;
    private String phoneVersion;

    public String getAppVersion() {
        return appVersion;
    }
    public int getNetType() {
        return netType;
    }
    public String getPhoneType() {
        return phoneType;
    }
    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setNetType(int netType) {
        this.netType = netType;
    }
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    @Override
    public String getUrl() {
        return "/api/action/user/awaken";
    }
}
