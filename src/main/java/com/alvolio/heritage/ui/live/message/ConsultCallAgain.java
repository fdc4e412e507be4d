/*
 * Carries a call-again notice made of a text msg and a long msgTime. encode writes both to a UTF-8
 * JSON object and the byte[] constructor reads them back by key. writeToParcel and the Parcel
 * constructor pass them positionally, msg first and then msgTime, with long-specific read and
 * write calls.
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
 * The tag value must match the sending client exactly. The flag keeps this message out of local
 * storage and unread counts.
 */
@MessageTag(value = "CC:indivivualAgain", flag = MessageTag.NONE)
public class ConsultCallAgain extends MessageContent {
    public String msg;
    /**
     * msgTime is a long end to end: put as a long, decoded with optLong and parceled with the long
     * overloads. Narrowing it to int in any one place would break the round trip for large values.
     */
    public long msgTime;

    public ConsultCallAgain() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // A null msg is omitted, because put with null removes the key. msgTime, being primitive,
        // is always written.
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("msgTime", msgTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Decoding relies on the same UTF-8 charset.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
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
        // Java picks the long overload of writeToParcel from the field's type, and it must pair
        // with readLongFromParcel in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, msgTime);
    }
    public ConsultCallAgain(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // A JSONException from bad input is caught, leaving msg null and msgTime 0.
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("msg"))
                msg = jsonObject.optString("msg");
            // The explicit fallback of 0 applies when the value cannot be converted. A numeric
            // string such as "1500" still converts to 1500.
            if (jsonObject.has("msgTime"))
                msgTime = jsonObject.optLong("msgTime",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected ConsultCallAgain(Parcel in) {
        this.msg = ParcelUtils.readFromParcel(in);
        this.msgTime = ParcelUtils.readLongFromParcel(in);

    }

    /**
     * Android locates CREATOR by name to unparcel instances, and it hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<ConsultCallAgain> CREATOR = new Creator<ConsultCallAgain>() {

        @Override
        public ConsultCallAgain createFromParcel(Parcel source) {
            return new ConsultCallAgain(source);
        }

        @Override
        public ConsultCallAgain[] newArray(int size) {
            return new ConsultCallAgain[size];
        }
    };

}
