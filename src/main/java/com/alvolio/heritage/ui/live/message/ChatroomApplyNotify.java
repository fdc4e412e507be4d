/*
 * Carries four fields, msg, sendCount, sendUserId and extra, in two encodings. encode and the
 * byte-array constructor convert them to and from a UTF-8 JSON object keyed by field name.
 * writeToParcel and the protected Parcel constructor pass them between Android processes by
 * position. sendCount and sendUserId are only stored here; nothing in the class filters
 * recipients.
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
 * A viewer applied to co-host. Only the host reacts.
 * sendCount 1 addresses everyone in the room, 2 only the user whose id is sendUserId.
 * Neither stored locally nor counted as unread.
 */
@MessageTag(value = "applyNotify", flag = MessageTag.NONE)
public class ChatroomApplyNotify extends MessageContent {
    public String msg;
    public int sendCount;
    public String sendUserId;
    /**
     * Free-form string passed through unchanged in both encodings; this class does not parse its
     * contents.
     */
    public String extra;

    public ChatroomApplyNotify() {

    }

    /**
     * Null strings are left out of the JSON because JSONObject.put removes a key given null, while
     * sendCount, an int, is always written, as 0 if unset.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("sendCount", sendCount);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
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

    /**
     * The order msg, sendCount, sendUserId, extra must be mirrored exactly by the Parcel
     * constructor, since the parcel holds no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msg);
        ParcelUtils.writeToParcel(dest, sendCount);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Keys are read independently, so their order in the JSON is irrelevant and any missing key
     * leaves its field at null or 0; for example {"sendCount":2,"sendUserId":"u5"} leaves msg and
     * extra null. A non-numeric sendCount yields 0 through optInt, and malformed JSON is caught
     * with every field left at its default.
     */
    public ChatroomApplyNotify(byte[] data) {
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
            if (jsonObject.has("sendUserId"))
                sendUserId = jsonObject.optString("sendUserId");
            if (jsonObject.has("sendCount"))
                sendCount = jsonObject.optInt("sendCount");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected ChatroomApplyNotify(Parcel in) {
        this.msg = ParcelUtils.readFromParcel(in);
        this.sendCount = ParcelUtils.readIntFromParcel(in);
        this.sendUserId = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

    }

    public static final Creator<ChatroomApplyNotify> CREATOR = new Creator<ChatroomApplyNotify>() {

        @Override
        public ChatroomApplyNotify createFromParcel(Parcel source) {
            return new ChatroomApplyNotify(source);
        }

        @Override
        public ChatroomApplyNotify[] newArray(int size) {
            return new ChatroomApplyNotify[size];
        }
    };


}
