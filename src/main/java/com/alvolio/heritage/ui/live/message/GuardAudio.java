/*
 * Packages a call identifier, an integer audioStatus and a user identifier as message content.
 * encode writes them under the JSON keys "callId", "audioStatus" and "userId", and the byte-array
 * constructor restores each one that is present. writeToParcel and the Parcel constructor exchange
 * them in the order callId, audioStatus, userId, which differs from the field declaration order.
 * That parcel order, not the declarations, is the contract both sides must keep.
 */
package com.alvolio.heritage.ui.live.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string must match the sender's exactly. The flag sets neither the persisted nor the
 * counted bit.
 */
@MessageTag(value = "CC:guardAudio", flag = MessageTag.NONE)
public class GuardAudio extends MessageContent {

    /**
     * The integer is carried as is, and its meaning is left to the code that sets and reads it. It
     * defaults to 0 when unset or missing from the payload.
     */
    public int audioStatus;
    public String callId;
    public String userId;

    public GuardAudio() {

    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public String getCallId() {
        return callId;
    }


    public String getUserId() {
        return userId;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("callId", callId);
            // Always present in the JSON as a number, even when unset. The string keys, by
            // contrast, vanish when their values are null.
            jsonObj.put("audioStatus", audioStatus);
            jsonObj.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtils.writeToParcel(out, callId);
        // Written between the two strings. The Parcel constructor therefore reads a string, then
        // an int, then a string.
        ParcelUtils.writeToParcel(out, audioStatus);
        ParcelUtils.writeToParcel(out, userId);
    }

    public static final Creator<GuardAudio> CREATOR = new Creator<GuardAudio>() {

        @Override
        public GuardAudio createFromParcel(Parcel source) {
            return new GuardAudio(source);
        }

        @Override
        public GuardAudio[] newArray(int size) {
            return new GuardAudio[size];
        }
    };

    public GuardAudio(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("callId")) {
                this.callId = object.optString("callId");
            }

            if (object.has("audioStatus")) {
                // optInt turns a numeric string such as "3" into 3, so a sender that quotes the
                // number still decodes correctly.
                this.audioStatus = object.optInt("audioStatus");
            }

            if (object.has("userId")) {
                this.userId = object.optString("userId");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected GuardAudio(Parcel in) {
        callId = ParcelUtils.readFromParcel(in);
        // The int read sits in the middle to match writeToParcel. Moving it would make userId
        // receive int data, and audioStatus receive string data.
        audioStatus = ParcelUtils.readIntFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
    }
}
