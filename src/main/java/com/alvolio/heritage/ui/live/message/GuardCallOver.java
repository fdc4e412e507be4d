/*
 * Carries one call identifier as IM message content, declared under the message tag "CC:guardOver"
 * with flag NONE. For sending, encode turns callId into UTF-8 JSON bytes, and for receiving, the
 * byte[] constructor parses those bytes back into the field. The Parcel constructor, CREATOR and
 * writeToParcel flatten the same field into a Parcel and restore it.
 */
package com.alvolio.heritage.ui.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告诉对方通话结束
 */
@MessageTag(value = "CC:guardOver", flag = MessageTag.NONE)
public class GuardCallOver extends MessageContent {
    public String callId;

    public GuardCallOver() {
    }

    protected GuardCallOver(Parcel in) {
        this.callId = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GuardCallOver> CREATOR = new Parcelable.Creator<GuardCallOver>() {
        @Override
        public GuardCallOver createFromParcel(Parcel in) {
            return new GuardCallOver(in);
        }

        @Override
        public GuardCallOver[] newArray(int size) {
            return new GuardCallOver[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // If callId is null, org.json's put drops the key, so encode yields {} and the byte[]
            // constructor then leaves callId null.
            jsonObj.put("callId", callId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This is reached when UTF-8 is reported unsupported, and callers of encode then receive
        // null instead of bytes.
        return null;
    }


    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one value is written, so the Parcel constructor must read back that single
        // value.
        ParcelUtils.writeToParcel(dest, callId);

    }

    public GuardCallOver(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("callId")) {
                callId = jsonObj.optString("callId");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
