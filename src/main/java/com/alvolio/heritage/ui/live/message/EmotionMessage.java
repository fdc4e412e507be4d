/*
 * Describes an image-based chat item (image reference, id, text, pixel-free integer width and
 * height, and an animation flag) as persisted, counted message content. encode maps the fields to
 * JSON keys, two of which differ from the field names: image goes under "mainImage" and id under
 * "imageId". The byte-array constructor reads through those same keys. writeToParcel and the
 * Parcel constructor carry the six values in one fixed order, with the boolean stored as an int.
 */
package com.alvolio.heritage.ui.live.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "chatGif", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class EmotionMessage extends MessageContent {
    /**
     * These keep their field names in Java but use "mainImage" and "imageId" on the wire, so
     * renaming a field here does not change the payload.
     */
    public String image, id, text;
    /**
     * Default to 0 when unset or absent from the decoded JSON.
     */
    public int width, height;
    /**
     * Private, unlike the other fields, so it is reachable only through isIs_animated and
     * setIs_animated.
     */
    private boolean is_animated;
    public EmotionMessage() {

    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public int getWidth() {
        return width;
    }

    public boolean isIs_animated() {
        return this.is_animated;
    }

    public static Creator<EmotionMessage> getCREATOR() {
        return CREATOR;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_animated(boolean is_animated) {
        this.is_animated = is_animated;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // These keys, not the field names, are what the sender and receiver share. Changing
            // "mainImage" or "imageId" here requires the same change in the byte-array
            // constructor.
            jsonObj.put("mainImage", image);
            jsonObj.put("imageId", id);
            jsonObj.put("text", text);
            jsonObj.put("width", width);
            jsonObj.put("height", height);
            // Booleans go into the JSON as true or false. The decoder reads them back with
            // optBoolean, which also accepts the strings "true" and "false".
            jsonObj.put("is_animated", is_animated);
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
        ParcelUtils.writeToParcel(out, image);
        ParcelUtils.writeToParcel(out, id);
        ParcelUtils.writeToParcel(out, text);
        ParcelUtils.writeToParcel(out, width);
        ParcelUtils.writeToParcel(out, height);
        // The flag is written as 1 or 0 because it travels through the int overload. The Parcel
        // constructor turns any nonzero value back into true.
        ParcelUtils.writeToParcel(out, is_animated?1:0);
    }

    public static final Creator<EmotionMessage> CREATOR = new Creator<EmotionMessage>() {

        @Override
        public EmotionMessage createFromParcel(Parcel source) {
            return new EmotionMessage(source);
        }

        @Override
        public EmotionMessage[] newArray(int size) {
            return new EmotionMessage[size];
        }
    };

    public EmotionMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject(jsonStr);

            // Each has check leaves the field at its default when the key is absent. For example,
            // a payload without "text" keeps text null instead of getting an empty string.
            if (object.has("mainImage")) {
                this.image = object.optString("mainImage");
            }

            if (object.has("imageId")) {
                this.id = object.optString("imageId");
            }

            if (object.has("text")) {
                this.text = object.optString("text");
            }

            if (object.has("width")) {
                // optInt coerces numbers and numeric strings. For example, 120.7 or "120" both
                // give 120.
                this.width = object.optInt("width");
            }

            if (object.has("height")) {
                this.height = object.optInt("height");
            }

            if (object.has("is_animated")) {
                this.is_animated = object.optBoolean("is_animated");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static EmotionMessage obtain() {
        EmotionMessage emotionMessage = new EmotionMessage();
        return emotionMessage;
    }

    protected EmotionMessage(Parcel in) {
        image = ParcelUtils.readFromParcel(in);
        id = ParcelUtils.readFromParcel(in);
        text = ParcelUtils.readFromParcel(in);
        // The two int reads must follow the three string reads, matching the write order image,
        // id, text, width, height, flag.
        width = ParcelUtils.readIntFromParcel(in);
        height = ParcelUtils.readIntFromParcel(in);
        is_animated = ParcelUtils.readIntFromParcel(in) !=0;
    }
}
