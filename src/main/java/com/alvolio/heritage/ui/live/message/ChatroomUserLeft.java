/*
 * Carries a chat-room user-left notice with the leaving user's id and name, plus sender id, send
 * count and extra. encode writes userId, userName, extra, sendUserId and sendCount to a UTF-8 JSON
 * object. The byte[] constructor reads them back by key, so the key order in either method is
 * irrelevant. writeToParcel and the Parcel constructor, by contrast, depend on a shared positional
 * order. msg is never serialised on either path.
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
 * The tag value "userLeft" is the wire identity of this type on every client. The flag keeps it out
 * of local storage and unread counts.
 */
@MessageTag(value = "userLeft", flag = MessageTag.NONE)
public class ChatroomUserLeft extends MessageContent {
    /**
     * msg takes no part in encode, writeToParcel or either decoding constructor. It holds a value
     * only on the instance where setMsg was called.
     */
    public String msg;
    /**
     * Although private, userId and userName are both sent over JSON and parcel.
     */
    private String userId;
    private String userName;
    public int sendCount;
    public String sendUserId;
    public String extra;

    public ChatroomUserLeft() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // The keys are put in a different order from the parcel writes. That is harmless because
        // JSON is read by name. A null field is simply omitted, since put removes the key.
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("extra", extra);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("sendCount", sendCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // UTF-8 here must agree with the decode charset in the byte[] constructor.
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
        // Parcels are read positionally, so this order (userId, userName, sendCount, sendUserId,
        // extra) must match the Parcel constructor line for line. It intentionally need not match
        // the JSON key order.
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, userName);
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ChatroomUserLeft(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Bytes that do not form a JSON object trigger the catch block, leaving strings null
            // and sendCount 0.
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("userId"))
                userId = jsonObject.optString("userId");
            if (jsonObject.has("userName"))
                userName = jsonObject.optString("userName");
            // optInt coerces numerics and numeric strings, so 1.8 gives 1 and "2" gives 2.
            // Anything else, or a missing key, leaves 0.
            if (jsonObject.has("sendCount"))
                sendCount = jsonObject.optInt("sendCount");
            // Reading sendCount before sendUserId is fine here because each lookup is by key. Only
            // the parcel path depends on order.
            if (jsonObject.has("sendUserId"))
                sendUserId = jsonObject.optString("sendUserId");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected ChatroomUserLeft(Parcel in) {
        this.userId = ParcelUtils.readFromParcel(in);
        this.userName = ParcelUtils.readFromParcel(in);
        this.sendCount = ParcelUtils.readIntFromParcel(in);
        this.sendUserId = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

    }

    /**
     * The CREATOR field is how Android rebuilds a parceled instance. It delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<ChatroomUserLeft> CREATOR = new Creator<ChatroomUserLeft>() {

        @Override
        public ChatroomUserLeft createFromParcel(Parcel source) {
            return new ChatroomUserLeft(source);
        }

        @Override
        public ChatroomUserLeft[] newArray(int size) {
            return new ChatroomUserLeft[size];
        }
    };


}
