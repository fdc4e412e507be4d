/*
 * Carries a text msg and a long msgTime as message content. The JSON form uses the keys "msg" and
 * "msgTime" through encode and the byte-array constructor. The Parcel form writes msg then msgTime
 * through writeToParcel and the Parcel constructor. The two forms are separate, so each writer and
 * its reader must be kept in step.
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
@MessageTag(value = "CC:guardAgain", flag = MessageTag.NONE)
public class GuardCallAgain extends MessageContent {
    /**
     * Null unless set. A null msg is dropped from the JSON by JSONObject.put.
     */
    public String msg;
    /**
     * Primitive, so it is always encoded and defaults to 0.
     */
    public long msgTime;

    public GuardCallAgain() {

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msg", msg);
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

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The string comes first and the long second. The Parcel constructor reads in exactly this
        // sequence.
        ParcelUtils.writeToParcel(out, msg);
        ParcelUtils.writeToParcel(out, msgTime);
    }

    public static final Creator<GuardCallAgain> CREATOR = new Creator<GuardCallAgain>() {

        @Override
        public GuardCallAgain createFromParcel(Parcel source) {
            return new GuardCallAgain(source);
        }

        @Override
        public GuardCallAgain[] newArray(int size) {
            return new GuardCallAgain[size];
        }
    };

    public GuardCallAgain(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject(jsonStr);

            if (object.has("msg")) {
                this.msg = object.optString("msg");
            }
            // optLong truncates a fractional value, so 99.9 becomes 99.
            if (object.has("msgTime")) {
                this.msgTime = object.optLong("msgTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected GuardCallAgain(Parcel in) {
        msg = ParcelUtils.readFromParcel(in);
        // Uses the long reader to match the long overload used in writeToParcel.
        msgTime = ParcelUtils.readLongFromParcel(in);
    }
}
