/*
 * Reports "/api/other/version/info" and carries an app type, an int version and the version string
 * inherited from RequestBase.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class VersionRequest extends RequestBase {

    /**
     * 操作系统类型1:android
     */
    private int appType = 1;
    /**
     * Has no initializer, so it stays 0 until setVersionInt is called, while appType starts at 1.
     */
    private int versionInt;

    public int getAppType() {
        return appType;
    }
    /**
     * Overrides the RequestBase accessor but simply reads the inherited version field.
     */
    @Override
    public String getVersion() {
        return version;
    }
    public int getVersionInt() {
        return versionInt;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
    /**
     * Writes the inherited version field directly, so getVersion returns exactly the string set
     * here.
     */
    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionInt(int versionInt) {
        this.versionInt = versionInt;
    }

    @Override
    public String getUrl() {
        return "/api/other/version/info";
    }
}
