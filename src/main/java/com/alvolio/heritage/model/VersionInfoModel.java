/*
 * Holds version information: a download URL, text content, a status code, and the version both as
 * a string and as an int. Unlike most neighbouring models it does not implement Serializable.
 */
package com.alvolio.heritage.model;

public class VersionInfoModel {
    private String appUrl;
    private String content;
    private int status;
    private String version;
    /**
     * Set separately from version, and nothing here keeps the two in step, so a comparison should
     * rely on one of them only.
     */
    private int versionInt;

    public String getAppUrl() {
        return appUrl;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionInt() {
        return versionInt;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionInt(int versionInt) {
        this.versionInt = versionInt;
    }
}
