/*
 * Holds three strings that describe an emoji as chat content: code, name and id. encode emits them
 * under keys equal to the field names, and the byte-array constructor reads each key back only if
 * it is present. writeToParcel and the Parcel constructor move the same three values in the fixed
 * order emojiCode, emojiName, emojiId. obtain gives an empty instance for the sender to fill
 * through the setters before encoding.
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
 * Unlike the call-control tags, which use NONE, this sets both the counted and the persisted flags.
 * The tag string must match the sender's.
 */
@MessageTag(value = "chatEmoji", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class EmojoMessage extends MessageContent {
    /**
     * Each starts null. A null field is left out of the JSON entirely, because JSONObject.put with
     * a null value removes the key.
     */
    public String emojiCode, emojiName, emojiId;

    public EmojoMessage() {

    }

    public String getEmojiCode() {
        return emojiCode;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiName() {
        return emojiName;
    }

    /**
     * Static accessor that returns the same CREATOR the Parcelable machinery uses.
     */
    public static Creator<EmojoMessage> getCREATOR() {
        return CREATOR;
    }

    public void setEmojiCode(String emojiCode) {
        this.emojiCode = emojiCode;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("emojiCode", emojiCode);
            jsonObj.put("emojiName", emojiName);
            jsonObj.put("emojiId", emojiId);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Order here is code, name, id, which matches the field order read by the Parcel
        // constructor. Reordering one side swaps values on the other.
        ParcelUtils.writeToParcel(out, emojiCode);
        ParcelUtils.writeToParcel(out, emojiName);
        ParcelUtils.writeToParcel(out, emojiId);
    }

    public static final Creator<EmojoMessage> CREATOR = new Creator<EmojoMessage>() {

        @Override
        public EmojoMessage createFromParcel(Parcel source) {
            return new EmojoMessage(source);
        }

        @Override
        public EmojoMessage[] newArray(int size) {
            return new EmojoMessage[size];
        }
    };

    public EmojoMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            // A parse failure is printed and swallowed, so all three fields stay null. A valid
            // payload that lacks a key leaves only that field null.
            JSONObject object = new JSONObject(jsonStr);

            if (object.has("emojiCode")) {
                this.emojiCode = object.optString("emojiCode");
            }

            if (object.has("emojiName")) {
                this.emojiName = object.optString("emojiName");
            }

            if (object.has("emojiId")) {
                this.emojiId = object.optString("emojiId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a blank instance with all fields null. Nothing is filled in until the setters are
     * called.
     */
    public static EmojoMessage obtain() {
        EmojoMessage emojoMessage = new EmojoMessage();
        return emojoMessage;
    }

    protected EmojoMessage(Parcel in) {
        // Reads three strings in the order writeToParcel wrote them.
        emojiCode = ParcelUtils.readFromParcel(in);
        emojiName = ParcelUtils.readFromParcel(in);
        emojiId = ParcelUtils.readFromParcel(in);
    }
}
