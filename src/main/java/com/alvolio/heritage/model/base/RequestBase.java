/*
 * Base for the request classes. Its constructor fills in the app version, device type and stored
 * user id, so every subclass instance carries them without extra code. Each subclass names its
 * endpoint path through getUrl.
 */
package com.alvolio.heritage.model.base;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.utils.KeyboardUtils2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

import java.io.Serializable;

public abstract class RequestBase implements Serializable {
    /**
     * Stays "unknown" unless setAppId is called, because the constructor leaves it untouched.
     */
    public String appId="unknown";
    public String version;//App版本号
    public String mobileType;
    public String userId;//用户Id

    /**
     * Runs before any subclass constructor body and depends on App.getAppContext() at that moment.
     * The version name gets a leading V; for example, 2.3.1 becomes V2.3.1.
     */
    public RequestBase() {
        version= "V"+ KeyboardUtils2.getVersionName(App.getAppContext());
        mobileType = KeyboardUtils2.getMobileType();
        // Falls back to the empty string when no user id is stored; the cast assumes the stored
        // value is a String.
        userId= (String) SharedPrefUtils.getSharedValue(App.getAppContext(),
                PreferenceKey.USER_ID.name(),"");

    }

    public String getAppId() {
        return appId;
    }

    public String getMobileType() {
        return mobileType;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Each subclass returns its endpoint as a relative path with no host.
     */
    public abstract String getUrl();

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
