/*
 * Converts one chat-room message payload of msg, userId, sendCount, sendUserId and extra to and
 * from UTF-8 JSON bytes through encode and the byte[] constructor, and to and from an Android
 * Parcel through writeToParcel, CREATOR and the Parcel constructor. The JSON side finds fields by
 * key, so order there is free; the Parcel side is positional, so reads must follow writes one for
 * one.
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
 * The user whose id is userId is removed from the room.
 * Neither stored locally nor counted as unread.
 */
@MessageTag(value = "out", flag = MessageTag.NONE)
public class ChatroomOut extends MessageContent {
    public String msg;
    public String extra;
    /**
     * Private, unlike its neighbours, and reached only through getUserId and setUserId, though
     * encode and writeToParcel still carry it.
     */
    private String userId;
    public int sendCount;
    public String sendUserId;

    public ChatroomOut() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put drops the key when the value is null, so unset string fields are omitted from
            // the JSON and stay null when parsed back.
            jsonObject.put("msg", msg);
            jsonObject.put("userId", userId);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // UTF-8 must be supported on every Java platform, so the null return below is not
            // expected to be reached.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getExtra() {
        return extra;
    }

    public String getMsg() {
        return msg;
    }

    public int getSendCount() {
        return sendCount;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads msg, userId, sendCount, sendUserId, extra in exactly this
        // order; changing one side alone shifts every later field.
        ParcelUtils.writeToParcel(dest, msg);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, sendCount);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ChatroomOut(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Empty or malformed bytes make this throw; the catch leaves every field at its
            // default, null for strings and 0 for sendCount.
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("msg"))
                msg = jsonObject.optString("msg");
            if (jsonObject.has("userId"))
                userId = jsonObject.optString("userId");
            if (jsonObject.has("sendUserId"))
                sendUserId = jsonObject.optString("sendUserId");
            // optInt converts a numeric string too, so "2" gives 2, and returns 0 when the value
            // can't be read as an int.
            if (jsonObject.has("sendCount"))
                sendCount = jsonObject.optInt("sendCount");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected ChatroomOut(Parcel in) {
        this.msg = ParcelUtils.readFromParcel(in);
        this.userId = ParcelUtils.readFromParcel(in);
        this.sendCount = ParcelUtils.readIntFromParcel(in);
        this.sendUserId = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

    }

    /**
     * Android needs this public static CREATOR to rebuild the message; createFromParcel passes the
     * Parcel to the protected constructor.
     */
    public static final Creator<ChatroomOut> CREATOR = new Creator<ChatroomOut>() {

        @Override
        public ChatroomOut createFromParcel(Parcel source) {
            return new ChatroomOut(source);
        }

        @Override
        public ChatroomOut[] newArray(int size) {
            return new ChatroomOut[size];
        }
    };


}
