/*
 * Carries a chat-room user-entered notice with the entering user's id and name, plus sender id,
 * send count and extra. encode serialises userId, userName, sendCount, sendUserId and extra into a
 * UTF-8 JSON object, and the byte[] constructor restores them by key. writeToParcel and the Parcel
 * constructor move the same five fields in a fixed order. msg has accessors but appears in none of
 * these four members, so it never leaves the instance it was set on.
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
 * The tag value "userEnter" must match the sending side exactly. The message is not
 * persisted and not counted as unread.
 */
@MessageTag(value = "userEnter", flag = MessageTag.NONE)
public class ChatroomUserEnter extends MessageContent {
    /**
     * msg is absent from the JSON and from the parcel. A value set with setMsg is therefore lost
     * after sending or parceling, and getMsg on a decoded instance returns null.
     */
    public String msg;
    /**
     * userId and userName are private but still serialised like the public fields.
     */
    private String userId;
    private String userName;
    public int sendCount;
    public String sendUserId;
    public String extra;

    public ChatroomUserEnter() {

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // Null strings are left out of the object, since put with null removes the key. The
        // receiver then finds no key and keeps its field null.
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The receiver decodes with the same UTF-8 charset, and the two must stay in step.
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
        // The Parcel constructor reads userId, userName, sendCount, sendUserId, extra in exactly
        // this order. Inserting msg here would also need a matching read there.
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

    public ChatroomUserEnter(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // A payload that is not a JSON object is caught below and leaves all fields at their
            // defaults.
            JSONObject jsonObject = new JSONObject(str);
            // Each has check keeps a key that was never sent from overwriting the field, so absent
            // strings stay null rather than becoming empty.
            if (jsonObject.has("userId"))
                userId = jsonObject.optString("userId");
            if (jsonObject.has("userName"))
                userName = jsonObject.optString("userName");
            if (jsonObject.has("sendUserId"))
                sendUserId = jsonObject.optString("sendUserId");
            // optInt converts what it can: 6.9 becomes 6 and "6" becomes 6. A missing or
            // unparsable value leaves 0, the same as a real 0.
            if (jsonObject.has("sendCount"))
                sendCount = jsonObject.optInt("sendCount");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected ChatroomUserEnter(Parcel in) {
        this.userId = ParcelUtils.readFromParcel(in);
        this.userName = ParcelUtils.readFromParcel(in);
        this.sendCount = ParcelUtils.readIntFromParcel(in);
        this.sendUserId = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

    }

    /**
     * Android looks up CREATOR reflectively when unparceling, so its name and modifiers are fixed.
     */
    public static final Creator<ChatroomUserEnter> CREATOR = new Creator<ChatroomUserEnter>() {

        @Override
        public ChatroomUserEnter createFromParcel(Parcel source) {
            return new ChatroomUserEnter(source);
        }

        @Override
        public ChatroomUserEnter[] newArray(int size) {
            return new ChatroomUserEnter[size];
        }
    };


}
