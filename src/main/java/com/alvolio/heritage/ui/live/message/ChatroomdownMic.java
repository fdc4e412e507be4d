/*
 * Models a chat-room message with a text, a target userId, sender id, send count and an extra
 * string. encode builds a UTF-8 JSON object from these five fields. The byte[] constructor parses
 * it, assigning only the keys that are present. writeToParcel and the protected Parcel constructor
 * copy the same five fields in a fixed sequence. JSON lookups are by name and the parcel is by
 * position, so only the parcel order has to be kept identical on both sides.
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
 * The tag value "downMic" must match the sending client exactly. The message is
 * neither stored nor counted as unread.
 */
@MessageTag(value = "downMic", flag = MessageTag.NONE)
public class ChatroomdownMic extends MessageContent {
    public String msg;
    /**
     * userId is private and exposed through getUserId and setUserId, yet it is serialised like the
     * other fields.
     */
    private String userId;
    public int sendCount;
    public String sendUserId;
    public String extra;

    public ChatroomdownMic() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // put removes the key for a null value, so unset strings are left out of the payload
        // entirely. sendCount, as an int, is always present.
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("userId", userId);
            jsonObject.put("extra", extra);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The bytes are UTF-8, matching the charset used when decoding.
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
        // The Parcel constructor must consume fields in this exact order: msg, userId, sendCount,
        // sendUserId, extra. The JSON put order in encode does not affect this.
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

    public ChatroomdownMic(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // When parsing fails, the catch leaves each field at its default (null strings, 0
            // count) instead of throwing to the caller.
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("msg"))
                msg = jsonObject.optString("msg");
            if (jsonObject.has("userId"))
                userId = jsonObject.optString("userId");
            if (jsonObject.has("sendUserId"))
                sendUserId = jsonObject.optString("sendUserId");
            // optInt truncates and parses: 3.6 gives 3 and "3" gives 3. A non-numeric value yields
            // 0, indistinguishable from a sent 0.
            if (jsonObject.has("sendCount"))
                sendCount = jsonObject.optInt("sendCount");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected ChatroomdownMic(Parcel in) {
        this.msg = ParcelUtils.readFromParcel(in);
        this.userId = ParcelUtils.readFromParcel(in);
        this.sendCount = ParcelUtils.readIntFromParcel(in);
        this.sendUserId = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

    }

    /**
     * Required by Parcelable, and found by Android through its public static name. It routes to
     * the Parcel constructor.
     */
    public static final Creator<ChatroomdownMic> CREATOR = new Creator<ChatroomdownMic>() {

        @Override
        public ChatroomdownMic createFromParcel(Parcel source) {
            return new ChatroomdownMic(source);
        }

        @Override
        public ChatroomdownMic[] newArray(int size) {
            return new ChatroomdownMic[size];
        }
    };


}
