/*
 * Encodes a call identifier plus a long msgTime as IM message content, declared under the message
 * tag "CC:guardStart" with flag NONE. encode writes both fields into one UTF-8 JSON object, and
 * the byte[] constructor reads them back. writeToParcel and the Parcel constructor copy the same
 * two fields in a fixed order for CREATOR.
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

@MessageTag(value = "CC:guardStart", flag = MessageTag.NONE)
public class GuardCallStart extends MessageContent {
    public String callId;
    /**
     * Stays 0 when never set, and encode then sends "msgTime":0. This class imposes no unit on the
     * value.
     */
    public long msgTime;

    public GuardCallStart() {
    }

    protected GuardCallStart(Parcel in) {
        this.callId = ParcelUtils.readFromParcel(in);
        this.msgTime = ParcelUtils.readLongFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GuardCallStart> CREATOR = new Parcelable.Creator<GuardCallStart>() {
        @Override
        public GuardCallStart createFromParcel(Parcel in) {
            return new GuardCallStart(in);
        }

        @Override
        public GuardCallStart[] newArray(int size) {
            return new GuardCallStart[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("callId", callId);
            jsonObj.put("msgTime", msgTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A failed UTF-8 conversion falls through to here, so callers of encode may receive null.
        return null;
    }


    public String getCallId() {
        return callId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, callId);
        // The order, callId then msgTime, must match the reads in the Parcel constructor, or both
        // fields are misread.
        ParcelUtils.writeToParcel(dest, msgTime);
    }

    public GuardCallStart(byte[] data) {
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
            if (jsonObj.has("msgTime")) {
                // With fallback 0, a present but non-numeric value such as "x" yields 0, while a
                // numeric string such as "1500" is coerced to 1500. An absent key leaves the field
                // at 0.
                msgTime = jsonObj.optLong("msgTime", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
