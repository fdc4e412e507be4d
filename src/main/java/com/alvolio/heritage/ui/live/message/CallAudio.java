/*
 * Carries one call participant's audio state between clients as an instant-messaging message.
 * encode turns callId, audioStatus and userId into UTF-8 JSON bytes, and the byte-array
 * constructor reads that JSON back. writeToParcel and the Parcel constructor move the same three
 * fields across Android process boundaries. The JSON path is keyed by name, so field order there
 * does not matter, while the parcel path is positional and depends on writer and reader using one
 * order.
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
 * A participant of a student call muted or unmuted (system message).
 * The tag string identifies this type on the wire. Neither stored nor counted.
 */
@MessageTag(value = "CC:callAudio", flag = MessageTag.NONE)
public class CallAudio extends MessageContent {
    public String userId;
    public String callId;
    public int audioStatus;

    public CallAudio() {

    }

    /**
     * Android's JSONObject drops a key whose value is null, so an unset callId or userId is left
     * out of the JSON and comes back null after decoding; audioStatus is always written, as 0 when
     * unset.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callId", callId);
            jsonObject.put("audioStatus", audioStatus);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 were unsupported, which every Java platform is required to
        // support.
        return null;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public String getCallId() {
        return callId;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, callId);
        ParcelUtils.writeToParcel(dest, audioStatus);
        ParcelUtils.writeToParcel(dest, userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Any key absent from the JSON leaves its field at the default, so {"userId":"u9"} gives
     * callId null and audioStatus 0; a non-numeric audioStatus also becomes 0 through optInt, and
     * malformed JSON is caught, leaving all three fields at their defaults.
     */
    public CallAudio(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("callId"))
                callId = jsonObject.optString("callId");
            if (jsonObject.has("audioStatus"))
                audioStatus = jsonObject.optInt("audioStatus");
            if (jsonObject.has("userId"))
                userId = jsonObject.optString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected CallAudio(Parcel in) {
        this.callId = ParcelUtils.readFromParcel(in);
        this.audioStatus = ParcelUtils.readIntFromParcel(in);
        this.userId = ParcelUtils.readFromParcel(in);

    }

    public static final Creator<CallAudio> CREATOR = new Creator<CallAudio>() {

        @Override
        public CallAudio createFromParcel(Parcel source) {
            return new CallAudio(source);
        }

        @Override
        public CallAudio[] newArray(int size) {
            return new CallAudio[size];
        }
    };

}
