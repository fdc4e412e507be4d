/*
 * Sends an encoded image and its type to chosen members through the fixed send image path.
 * SendTxtRequest uses the same recipient field but carries text instead.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * 发送图片
 */

public class SendImgRequest extends RequestBase {

    /**
     * 图片数据流base64
     */
    private String imageStr;

    /**
     * 图片类型,比如jpeg png 等等
     */
    private String imageType;

    /**
     * 发送人 若班主任则指定人的id 家长则不传 多个以逗号隔开
     */
    private String sendMemberIds;

    public String getImageStr() {
        return imageStr;
    }

    public String getImageType() {
        return imageType;
    }

    public String getSendMemberIds() {
        return sendMemberIds;
    }

    /**
     * The whole encoded image is held as one String in memory, so the object grows with the
     * picture size.
     */
    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    /**
     * sendMemberIds stays null unless this setter is called. That null is the state in which a
     * parent sender leaves it.
     */
    public void setSendMemberIds(String sendMemberIds) {
        this.sendMemberIds = sendMemberIds;
    }


    @Override
    public String getUrl() {
        return "/api/send/image";
    }
}
