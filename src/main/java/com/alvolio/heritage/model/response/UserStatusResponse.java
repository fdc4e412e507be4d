/*
 * Carries one audio-button state from the server, 0 disabled and 1 enabled, and does not check for
 * other values.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class UserStatusResponse implements Serializable {

    /**
     * 音频频按键状态，0：禁用，1：取消禁用
     */
    private int  audioStatus;

    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }
}
