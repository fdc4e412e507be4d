/*
 * Sets the camera state for one live session, named by id, through the fixed camera status path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveUserCameraModel extends RequestBase {


    /**
     * 1 :开 0：关闭
     */
    private int cameraStatus;
    /**
     * 开课主键id
     */
    private String id;

    public int getCameraStatus() {
        return cameraStatus;
    }

    public String getId() {
        return id;
    }

    /**
     * cameraStatus is an int, so an object whose setter is never called holds 0.
     */
    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/camera/status/set";
    }
}
