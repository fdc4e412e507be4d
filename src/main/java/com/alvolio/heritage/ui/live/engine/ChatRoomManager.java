/*
 * Wraps the Rong IM chat room calls used by the live screens: joining, quitting and sending text.
 * Both send paths first post a ContactInfoRequest for the stored USER_ID. They build and send the
 * chat room message only inside the reply, attaching a UserInfo made from the stored id, a display
 * name and the returned image url. sendTextMessage takes the name from the server reply, while
 * sendTextMessageWithName uses the caller's name. In both, a failed or data-less reply reaches the
 * caller's callback as onError with ErrorCode.UNKNOWN.
 */
package com.alvolio.heritage.ui.live.engine;

import android.net.Uri;
import android.text.TextUtils;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import okhttp3.Call;

/**
 * 聊天室操作
 */
public class ChatRoomManager {
    private static ChatRoomManager instance;

    /**
     * Creates the shared instance lazily, checking again inside the class lock so that two threads
     * arriving together create only one.
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加入聊天室
     *
     * @param channelId
     */
    public void joinChatRoom(String channelId, RongIMClient.OperationCallback callback) {
        // Success or failure goes only to the caller's callback; -1 fills the SDK's message-count
        // argument, which sets how many earlier messages are loaded when joining.
        RongIMClient.getInstance().joinChatRoom(channelId, -1, callback);
    }


    /**
     * 退出聊天室
     *
     * @param channelId
     */
    public void quitChatRoom(String channelId) {
        // Quitting takes no caller callback, so its outcome is only logged.
        RongIMClient.getInstance().quitChatRoom(channelId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.logInfo("quitChatRoom onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.logInfo("quitChatRoom onError" + errorCode.getMessage());
            }
        });

    }

    /**
     * 发送信息
     *
     * @param message
     * @param callback
     */
    public void sendTextMessage(String channelId, String message, IRongCallback.ISendMessageCallback callback) {
        // The sender name attached later comes from the server reply, not from the caller.
        TextMessage textMessage = TextMessage.obtain(message);
        sendMessage(channelId, textMessage, callback);
    }

    /**
     * 发送消息（使用指定用户名）
     *
     * @param channelId
     * @param name
     * @param message
     * @param callback
     */
    public void sendTextMessageWithName(String channelId, String name, String message, IRongCallback.ISendMessageCallback callback) {
        // The caller's name is used as the sender name; only the avatar comes from the server
        // reply.
        TextMessage textMessage = TextMessage.obtain(message);
        sendMessageWithUser(channelId, name, textMessage, callback);
    }

    /** Tells the caller's callback, if any, that the chat room message was not sent. */
    private static void reportNotSent(String channelId, TextMessage textMessage, IRongCallback.ISendMessageCallback callback) {
        if (callback != null) {
            callback.onError(Message.obtain(channelId, Conversation.ConversationType.CHATROOM, textMessage), RongIMClient.ErrorCode.UNKNOWN);
        }
    }

    /**
     * Fetches the current user's profile first and sends only when it arrives. When the request
     * fails or returns no data, the Rong callback gets onError instead.
     */
    private void sendMessageWithUser(final String channelId, final String name, final TextMessage textMessage, final IRongCallback.ISendMessageCallback callback) {
        final ContactInfoRequest request = new ContactInfoRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        // The profile request sends the stored USER_ID as both user id and id, with type 1, the
        // same as in sendMessage.
        request.setType(1);
       HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(App.getAppContext(), "获取用户信息数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserTokenModel> response, int id) {
                        // Only status 1 with non-null data leads to a send; any other reply is
                        // reported to the callback as an error.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");

                            // 设置头像URL
                            String photoUrl = !TextUtils.isEmpty(response.getData().getUserImage()) ? response.getData().getUserImage() : "";
                            // The id is read from preferences again rather than taken from the
                            // reply, and the name is the one passed by the caller.
                            UserInfo userInfo = new UserInfo(userId, name, Uri.parse(photoUrl));
                            textMessage.setUserInfo(userInfo);


                            Message message = Message.obtain(channelId, Conversation.ConversationType.CHATROOM, textMessage);
                            // No push content or push data is given; the send result reaches the
                            // same callback that receives the not-sent errors.
                            RongIM.getInstance().sendMessage(message, null, null, callback);
                        } else {
                            reportNotSent(channelId, textMessage, callback);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is logged; the message is not sent and callback gets onError.
                        reportNotSent(channelId, textMessage, callback);
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Follows the same flow as sendMessageWithUser, except that the display name is the name
     * returned in the reply.
     */
    private void sendMessage(final String channelId, final TextMessage textMessage, final IRongCallback.ISendMessageCallback callback) {
        final ContactInfoRequest request = new ContactInfoRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setType(1);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(App.getAppContext(), "获取用户信息数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserTokenModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");

                            // 设置头像URL
                            String photoUrl = !TextUtils.isEmpty(response.getData().getUserImage()) ? response.getData().getUserImage() : "";
                            UserInfo userInfo = new UserInfo(userId, response.getData().getName(), Uri.parse(photoUrl));
                            textMessage.setUserInfo(userInfo);


                            Message message = Message.obtain(channelId, Conversation.ConversationType.CHATROOM, textMessage);
                            RongIM.getInstance().sendMessage(message, null, null, callback);
                        } else {
                            reportNotSent(channelId, textMessage, callback);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike sendMessageWithUser, this path logs the failure before reporting
                        // it to the callback.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        reportNotSent(channelId, textMessage, callback);
                    }
                });
    }
}
