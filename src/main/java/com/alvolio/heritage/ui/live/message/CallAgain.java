/*
 * Defines a system message with a text and a long msgTime, sent as UTF-8 JSON: encode builds it
 * and the byte[] constructor parses it back. writeToParcel, the Parcel constructor and CREATOR
 * carry the same two fields between processes, always msg first and then msgTime. The writer and
 * reader must keep that order and use the long variants for msgTime.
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
 * A student call is still running and may be rejoined (system message).
 * The tag string identifies this type on the wire. Neither stored nor counted.
 */
@MessageTag(value = "CC:callAgain", flag = MessageTag.NONE)
public class CallAgain extends MessageContent {
    public String msg;
    public long msgTime;

    public CallAgain() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // A null msg is left out of the JSON, because put with a null value removes the key.
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("msgTime", msgTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // UTF-8 is a charset every Java platform must support, so null is returned only if that
        // encoding step fails.
        return null;
    }

    public String getMsg() {
        return msg;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msg);
        // msgTime goes through the long overload, which the Parcel constructor reads with
        // readLongFromParcel.
        ParcelUtils.writeToParcel(dest, msgTime);
    }
    public CallAgain(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("msg"))
                msg = jsonObject.optString("msg");
            // optLong with fallback 0 also returns 0 for a value that is not a number: "abc" gives
            // 0, while the string "123" is coerced to 123.
            if (jsonObject.has("msgTime"))
                msgTime = jsonObject.optLong("msgTime",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected CallAgain(Parcel in) {
        this.msg = ParcelUtils.readFromParcel(in);
        this.msgTime = ParcelUtils.readLongFromParcel(in);

    }

    /**
     * The platform rebuilds a CallAgain from a Parcel through this Creator, which calls the
     * protected Parcel constructor.
     */
    public static final Creator<CallAgain> CREATOR = new Creator<CallAgain>() {

        @Override
        public CallAgain createFromParcel(Parcel source) {
            return new CallAgain(source);
        }

        @Override
        public CallAgain[] newArray(int size) {
            return new CallAgain[size];
        }
    };

}
