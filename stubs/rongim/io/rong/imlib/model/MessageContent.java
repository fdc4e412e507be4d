// Stand-in for the RongCloud IMLib class io.rong.imlib.model.MessageContent: base of every message
// type. A subclass carries @MessageTag, encodes itself with encode() and decodes in its byte[]
// constructor; RongIMClient stores and hands over only the encoded bytes.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** The attached user as the JSON object the built-in types put under "user"; null if none. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("id", userInfo.getUserId());
            user.put("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                user.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return user;
    }

    public UserInfo parseJsonToUserInfo(JSONObject user) {
        if (user == null || TextUtils.isEmpty(user.optString("id"))) {
            return null;
        }
        String portrait = user.optString("portrait", null);
        return new UserInfo(user.optString("id"), user.optString("name", null),
                portrait == null ? null : Uri.parse(portrait));
    }
}
