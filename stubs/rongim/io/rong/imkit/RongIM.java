// Stand-in for the RongCloud IMKit class io.rong.imkit.RongIM: the IMKit front over RongIMClient.
// init makes the RongContext and takes the receive listener slot of RongIMClient, handing each
// received message to the app's listener (setOnReceiveMessageListener) and then to the open IMKit
// screens (addOnReceiveMessageListener). startConversation starts the implicit intent
// rong://<package>/conversation/<type>?targetId=..&title=.. with ACTION_VIEW. Caching user or group
// info (refreshUserInfoCache, refreshGroupInfoCache) redraws the shown IMKit lists on the main thread,
// and a message sent through sendMessage is handed to the open IMKit screens there too.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All state is static and shared by the process. If init runs again with a different Application,
 * the app listener and both IMKit listener lists are dropped. On receive, only the app listener's
 * return value goes back to RongIMClient, but every IMKit listener is still called. Cached info
 * triggers a redraw: any redraw still pending is removed before a new one is posted, so caching
 * several items in a row gives one redraw. sendMessage hands the message to the IMKit listeners,
 * with left 0, right after starting the send and without waiting for its callback;
 * sendImageMessage does not hand it to them.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.OnReceiveMessageListener appListener;
    private static final List<RongIMClient.OnReceiveMessageListener> kitListeners = new CopyOnWriteArrayList<>();
    private static final List<Runnable> infoListeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Runnable redraw = () -> {
        for (Runnable listener : infoListeners) {
            listener.run();
        }
    };
    private boolean attachUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        if (RongContext.getInstance() != null && RongContext.getInstance().getBaseContext() != context.getApplicationContext()) {
            appListener = null;
            kitListeners.clear();
            infoListeners.clear();
        }
        RongIMClient.init(context, appKey);
        RongContext.init(context);
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = appListener != null && appListener.onReceived(message, left);
                for (RongIMClient.OnReceiveMessageListener listener : kitListeners) {
                    listener.onReceived(message, left);
                }
                return handled;
            }
        });
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        appListener = listener;
    }

    /** More receivers besides the app's one (the IMKit screens use this while they are shown). */
    public static void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        kitListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        kitListeners.remove(listener);
    }

    /** Runs on the main thread after user or group info is cached (the IMKit screens redraw while shown). */
    public static void addOnInfoCachedListener(Runnable listener) {
        infoListeners.add(listener);
    }

    public static void removeOnInfoCachedListener(Runnable listener) {
        infoListeners.remove(listener);
    }

    /** One redraw for the info cached in a row. */
    private static void redrawShownLists() {
        mainHandler.removeCallbacks(redraw);
        mainHandler.post(redraw);
    }

    public void logout() {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().setCurrentUserInfo(null);
        }
        RongIMClient.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().setCurrentUserInfo(userInfo);
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().putUserInfo(userInfo);
            redrawShownLists();
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().putGroupInfo(group);
            redrawShownLists();
        }
    }

    /** When true, sent messages without user info carry the current user's info. */
    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    /**
     * Both icon flags are only stored, and nothing in this stub reads them, whereas in IMKit they
     * turn on the conversation screen's new-message and unread-count icons.
     */
    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        attachUserInfo(message.getContent());
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
        mainHandler.post(() -> {
            for (RongIMClient.OnReceiveMessageListener listener : kitListeners) {
                listener.onReceived(message, 0);
            }
        });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
                                 String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        attachUserInfo(content);
        RongIMClient.getInstance().sendImageMessage(type, targetId, content, pushContent, pushData, callback);
    }

    private void attachUserInfo(MessageContent content) {
        if (attachUserInfo && content != null && content.getUserInfo() == null && RongContext.getInstance() != null) {
            content.setUserInfo(RongContext.getInstance().getCurrentUserInfo());
        }
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        context.startActivity(conversationIntent(context, type, targetId, title));
    }

    /** Opens the conversation positioned at the message sent at fixedMsgSentTime. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  long fixedMsgSentTime) {
        Intent intent = conversationIntent(context, type, targetId, title);
        intent.putExtra("indexMessageTime", fixedMsgSentTime);
        context.startActivity(intent);
    }

    private static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
