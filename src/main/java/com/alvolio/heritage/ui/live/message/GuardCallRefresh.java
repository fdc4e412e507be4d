/*
 * Carries one call identifier as IM message content, declared under the message tag
 * "CC:guardRefresh" with flag NONE. encode writes callId as a UTF-8 JSON object, and the byte[]
 * constructor reads it back from such bytes. writeToParcel and the Parcel constructor, used
 * through CREATOR, move the same single field through a Parcel.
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
 * 回调通知对方
 */
@MessageTag(value = "CC:guardRefresh", flag = MessageTag.NONE)
public class GuardCallRefresh extends MessageContent {
    public String callId;

    public GuardCallRefresh() {
    }

    protected GuardCallRefresh(Parcel in) {
        this.callId = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GuardCallRefresh> CREATOR = new Parcelable.Creator<GuardCallRefresh>() {
        @Override
        public GuardCallRefresh createFromParcel(Parcel in) {
            return new GuardCallRefresh(in);
        }

        @Override
        public GuardCallRefresh[] newArray(int size) {
            return new GuardCallRefresh[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null callId makes put remove the key, so the encoded bytes are just {}.
            jsonObj.put("callId", callId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A failed UTF-8 conversion ends here, so encode can return null.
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
        ParcelUtils.writeToParcel(dest, callId);

    }

    public GuardCallRefresh(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // A key holding "abc" sets callId to "abc"; a missing key keeps the field at its
            // initial null.
            if (jsonObj.has("callId")) {
                callId = jsonObj.optString("callId");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
