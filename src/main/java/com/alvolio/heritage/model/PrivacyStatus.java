/*
 * Serializable wrapper around one int status that defaults to 0; its setter stores any value
 * without a range check.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 此实体用于保存用户是否开启禁止添加到群聊
 */
public class PrivacyStatus implements Serializable{
    private int privacyStatus;

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }
}
