/*
 * Announces a call by carrying callId and msgTime. encode writes both into a UTF-8 JSON object and
 * the byte-array constructor reads them back by key. writeToParcel and the Parcel constructor copy
 * them between Android processes in a fixed positional order.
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
 * A student call started (system message). App opens the ringing screen.
 * The tag string identifies this type on the wire. Neither stored nor counted.
 */
@MessageTag(value = "CC:callStart", flag = MessageTag.NONE)
public class CallStart extends MessageContent {
    public String callId;
    /**
     * Stored and transported as given; nothing in this class reads or checks its value.
     */
    public long msgTime;

    public CallStart() {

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

    /**
     * callId is omitted from the JSON when null because JSONObject.put removes null values,
     * whereas msgTime is a primitive and is always present, as 0 if never set.
     */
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
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtils.writeToParcel(out, callId);
        ParcelUtils.writeToParcel(out, msgTime);
    }

    public static final Creator<CallStart> CREATOR = new Creator<CallStart>() {

        @Override
        public CallStart createFromParcel(Parcel source) {
            return new CallStart(source);
        }

        @Override
        public CallStart[] newArray(int size) {
            return new CallStart[size];
        }
    };

    /**
     * Each field is set only when its key exists, so a body of {"callId":"s1"} yields msgTime 0;
     * optLong also returns 0 if msgTime is present but not numeric, and malformed JSON is caught
     * with both fields left at their defaults.
     */
    public CallStart(byte[] data) {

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
            if (object.has("msgTime")) {
                this.msgTime = object.optLong("msgTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected CallStart(Parcel in) {
        callId = ParcelUtils.readFromParcel(in);
        msgTime = ParcelUtils.readLongFromParcel(in);
    }
}
