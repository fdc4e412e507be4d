/*
 * Describes a wait-for-mic message under tag "waitMic". It carries a text msg, a userId, a count,
 * and the sendCount and sendUserId fields it inherits from BaseMessage. encode packs all five into
 * UTF-8 JSON and the byte[] constructor restores them. writeToParcel and the Parcel constructor
 * copy them in one fixed order. Any failure in either JSON path is logged under TAG instead of
 * thrown.
 */
package com.alvolio.heritage.ui.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.heritage.utils.LogUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

@MessageTag(value = "waitMic", flag = MessageTag.NONE)
public class WaitMicMessage extends BaseMessage {
    private static final String TAG = WaitMicMessage.class.getSimpleName();
    private String msg;
    private String userId;
    private int count;//等麦人数

    /**
     * This constructor builds an outgoing message; userId and count start at null and 0 until set.
     */
    public WaitMicMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WaitMicMessage> CREATOR = new Parcelable.Creator<WaitMicMessage>() {
        @Override
        public WaitMicMessage createFromParcel(Parcel in) {
            return new WaitMicMessage(in);
        }

        @Override
        public WaitMicMessage[] newArray(int size) {
            return new WaitMicMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msg", msg);
            jsonObj.put("userId", userId);
            jsonObj.put("count", count);
            jsonObj.put("sendCount", sendCount);
            jsonObj.put("sendUserId", sendUserId);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LogUtils.logErrorWithTag(TAG, e.toString());
        }
        // On any failure encode returns an empty array, not null.
        return new byte[0];
    }

    public int getCount() {
        return count;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five writes must keep the same order and types as the reads in the Parcel
        // constructor.
        dest.writeString(msg);
        dest.writeString(userId);
        dest.writeInt(count);
        dest.writeInt(sendCount);
        dest.writeString(sendUserId);
    }

    public WaitMicMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString and optInt turn absent keys into "" and 0. A message encoded with msg null
            // therefore arrives with msg "". For example, {"userId":"u1","count":3} decodes to msg
            // "", count 3, sendCount 0 and sendUserId "".
            this.msg = jsonObj.optString("msg");
            this.userId = jsonObj.optString("userId");
            this.count = jsonObj.optInt("count");
            this.sendCount = jsonObj.optInt("sendCount");
            this.sendUserId = jsonObj.optString("sendUserId");
        } catch (Exception e) {
            LogUtils.logErrorWithTag(TAG, e.toString());
        }
    }

    public WaitMicMessage(Parcel in) {
        msg = in.readString();
        userId = in.readString();
        count = in.readInt();
        sendCount = in.readInt();
        sendUserId = in.readString();
    }
}
