/*
 * Carries the id of a finished call as an instant-messaging message in two forms. encode and the
 * byte-array constructor map callId to and from a UTF-8 JSON object with a single callId key,
 * while writeToParcel and the Parcel constructor move the same string between Android processes.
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
 * A student call ended (system message).
 * The tag string identifies this type on the wire. Neither stored nor counted.
 */
@MessageTag(value = "CC:callOver", flag = MessageTag.NONE)
public class CallOver extends MessageContent {
    public String callId;

    public CallOver() {

    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * A null callId is dropped by JSONObject.put, so the output is then an empty object {} and
     * decoding it leaves callId null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("callId", callId);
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
    }

    /**
     * Android rebuilds parcelled instances through this field, which hands each parcel to the
     * protected Parcel constructor.
     */
    public static final Creator<CallOver> CREATOR = new Creator<CallOver>() {

        @Override
        public CallOver createFromParcel(Parcel source) {
            return new CallOver(source);
        }

        @Override
        public CallOver[] newArray(int size) {
            return new CallOver[size];
        }
    };

    /**
     * If the JSON lacks callId or fails to parse, callId stays null rather than becoming an empty
     * string, because optString is only called after the has check succeeds.
     */
    public CallOver(byte[] data) {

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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected CallOver(Parcel in) {
        callId = ParcelUtils.readFromParcel(in);
    }
}
