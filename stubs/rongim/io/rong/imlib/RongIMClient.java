// Stand-in for the RongCloud IMLib class io.rong.imlib.RongIMClient: the IM client, working inside
// this process with no network. The token is the user id: connect(token) makes that user the
// connected one. Messages live in one process-wide store, kept per conversation as
// (owner user, type, targetId) with the encoded bytes and the type tag, and are decoded through the
// registered type when read or delivered. A sent message goes to the user it is addressed to
// (private, system), to the group's members (those the app's server synced, and users that sent
// to or opened the group), or to the chat room's members; the connected recipient gets it on the
// main thread through the receive listener, other recipients get stored messages when they next
// connect. A same-process sender (e.g. the backend replacement) sends as another user with
// Message.setSenderUserId.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "未知错误"),
        NOT_IN_CHATROOM(23406, "不在该聊天室中"),
        RC_NET_CHANNEL_INVALID(30001, "连接不可用"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "Token 无效"),
        PARAMETER_ERROR(33003, "参数错误");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** One stored message: the encoded content and its tag, as seen in one conversation. */
    private static final class Stored {
        int id;
        String tag;
        byte[] data;
        String sender;
        long sentTime;
    }

    /** One user's side of a conversation. Group members share one message list. */
    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Stored> log;
        final Set<Integer> deleted = new HashSet<>();
        int unread;
        boolean listed;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;

        Conv(Conversation.ConversationType type, String targetId, List<Stored> log) {
            this.type = type;
            this.targetId = targetId;
            this.log = log;
        }

        List<Stored> visible() {
            List<Stored> list = new ArrayList<>();
            for (Stored s : log) {
                if (!deleted.contains(s.id)) {
                    list.add(s);
                }
            }
            return list;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Object LOCK = new Object();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, Conv> CONVS = new LinkedHashMap<>();
    private static final Map<String, List<Stored>> GROUP_LOGS = new HashMap<>();
    private static final Map<String, Set<String>> CHATROOMS = new HashMap<>();
    private static final Map<String, Set<String>> GROUP_MEMBERS = new HashMap<>();
    private static final Map<String, List<Message>> OFFLINE = new HashMap<>();
    private static int nextId = 1;

    private static Context context;
    private static String appKey;
    private static volatile String currentUserId;
    private static OnReceiveMessageListener receiveListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * A new Application (a new process; under Robolectric, a new test) starts with an empty store,
     * nobody connected and no listeners. Within one Application everything is kept.
     */
    public static void init(Context ctx, String key) {
        Context app = ctx.getApplicationContext();
        synchronized (LOCK) {
            if (context != null && context != app) {
                CONVS.clear();
                GROUP_LOGS.clear();
                CHATROOMS.clear();
                OFFLINE.clear();
                currentUserId = null;
                receiveListener = null;
            }
            context = app;
            appKey = key;
        }
    }

    /**
     * The IM service's group sync, which the app's server calls: the group's members get its
     * messages whether or not they have opened it. The service keeps this across Applications.
     */
    public static void syncGroup(String groupId, List<String> userIds) {
        synchronized (LOCK) {
            GROUP_MEMBERS.put(groupId, new HashSet<>(userIds));
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (LOCK) {
            TYPES.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** The token stands for the user id itself. An empty token is refused. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                    }
                }
            });
            return INSTANCE;
        }
        final List<Message> pending;
        synchronized (LOCK) {
            currentUserId = token;
            pending = OFFLINE.remove(token);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
        if (pending != null) {
            for (int i = 0; i < pending.size(); i++) {
                dispatch(token, pending.get(i), pending.size() - 1 - i);
            }
        }
        return INSTANCE;
    }

    public void disconnect() {
        currentUserId = null;
    }

    /** Disconnects and leaves every chat room the user was in. */
    public void logout() {
        String user = currentUserId;
        if (user != null) {
            synchronized (LOCK) {
                for (Set<String> members : CHATROOMS.values()) {
                    members.remove(user);
                }
            }
        }
        disconnect();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    // ---- chat rooms ----

    /** count (earlier room messages to pull) is accepted; rooms keep no history here. */
    public void joinChatRoom(String roomId, int count, final OperationCallback callback) {
        String user = currentUserId;
        final ErrorCode error = user == null ? ErrorCode.RC_NET_CHANNEL_INVALID
                : TextUtils.isEmpty(roomId) ? ErrorCode.PARAMETER_ERROR : null;
        if (error == null) {
            synchronized (LOCK) {
                Set<String> members = CHATROOMS.get(roomId);
                if (members == null) {
                    members = new HashSet<>();
                    CHATROOMS.put(roomId, members);
                }
                members.add(user);
            }
        }
        postResult(callback, error);
    }

    public void quitChatRoom(String roomId, final OperationCallback callback) {
        String user = currentUserId;
        ErrorCode error = user == null ? ErrorCode.RC_NET_CHANNEL_INVALID : null;
        if (error == null) {
            synchronized (LOCK) {
                Set<String> members = CHATROOMS.get(roomId);
                if (members == null || !members.remove(user)) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                }
            }
        }
        postResult(callback, error);
    }

    // ---- sending ----

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final ErrorCode error = send(message);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onAttached(message);
                if (error == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            }
        });
    }

    /** No upload: the local URI becomes the remote one, then the message is sent. */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        content.setRemoteUri(content.getLocalUri());
        final Message message = Message.obtain(targetId, type, content);
        final ErrorCode error = send(message);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onAttached(message);
                if (error == null) {
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            }
        });
    }

    private static ErrorCode send(Message message) {
        MessageContent content = message.getContent();
        boolean fromClient = message.getSenderUserId() == null;
        String sender = fromClient ? currentUserId : message.getSenderUserId();
        if (sender == null) {
            return ErrorCode.RC_NET_CHANNEL_INVALID;
        }
        Conversation.ConversationType type = message.getConversationType();
        String target = message.getTargetId();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (type == null || TextUtils.isEmpty(target) || tag == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        List<String[]> deliveries = new ArrayList<>();
        synchronized (LOCK) {
            if (TYPES.get(tag.value()) == null) {
                return ErrorCode.PARAMETER_ERROR;
            }
            boolean persisted = (tag.flag() & MessageTag.ISPERSISTED) != 0;
            boolean counted = (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
            byte[] data = content.encode();
            long now = System.currentTimeMillis();
            message.setSenderUserId(sender);
            message.setSentTime(now);
            message.setObjectName(tag.value());
            message.setMessageDirection(Message.MessageDirection.SEND);
            // recipient user id, and the conversation target as that recipient sees it
            switch (type) {
                case PRIVATE:
                    if (persisted) {
                        message.setMessageId(store(conv(sender, type, target), tag.value(), data, sender, now).id);
                    }
                    if (!target.equals(sender)) {
                        deliveries.add(new String[]{target, sender});
                    }
                    break;
                case SYSTEM:
                    deliveries.add(new String[]{target, sender});
                    break;
                case GROUP:
                case DISCUSSION:
                    Conv senderConv = conv(sender, type, target);
                    if (persisted) {
                        message.setMessageId(store(senderConv, tag.value(), data, sender, now).id);
                    }
                    Set<String> owners = new HashSet<>();
                    if (type == Conversation.ConversationType.GROUP && GROUP_MEMBERS.containsKey(target)) {
                        owners.addAll(GROUP_MEMBERS.get(target));
                    }
                    for (Map.Entry<String, Conv> e : CONVS.entrySet()) {
                        Conv c = e.getValue();
                        if (c.type == type && c.targetId.equals(target)) {
                            owners.add(e.getKey().substring(0, e.getKey().indexOf('\u0000')));
                        }
                    }
                    owners.remove(sender);
                    for (String owner : owners) {
                        deliveries.add(new String[]{owner, target});
                    }
                    break;
                case CHATROOM:
                    Set<String> members = CHATROOMS.get(target);
                    if (fromClient && (members == null || !members.contains(sender))) {
                        return ErrorCode.NOT_IN_CHATROOM;
                    }
                    if (members != null) {
                        for (String member : members) {
                            if (!member.equals(sender)) {
                                deliveries.add(new String[]{member, target});
                            }
                        }
                    }
                    break;
                default:
                    return ErrorCode.PARAMETER_ERROR;
            }
            for (String[] d : deliveries) {
                Stored s = null;
                if (persisted && type != Conversation.ConversationType.CHATROOM) {
                    Conv c = conv(d[0], type, d[1]);
                    boolean groupLog = type == Conversation.ConversationType.GROUP
                            || type == Conversation.ConversationType.DISCUSSION;
                    s = groupLog ? shared(c, message) : store(c, tag.value(), data, sender, now);
                    c.listed = true;
                    if (counted) {
                        c.unread++;
                    }
                }
                if (s == null) {
                    s = new Stored();
                    s.tag = tag.value();
                    s.data = data;
                    s.sender = sender;
                    s.sentTime = now;
                }
                Message received = toMessage(d[0], type, d[1], s);
                if (received == null) {
                    continue;
                }
                if (d[0].equals(currentUserId)) {
                    dispatch(d[0], received, 0);
                } else if (persisted && type != Conversation.ConversationType.CHATROOM) {
                    List<Message> queue = OFFLINE.get(d[0]);
                    if (queue == null) {
                        queue = new ArrayList<>();
                        OFFLINE.put(d[0], queue);
                    }
                    queue.add(received);
                }
            }
        }
        return null;
    }

    /** The shared group entry already stored for the sender's message. */
    private static Stored shared(Conv c, Message message) {
        for (Stored s : c.log) {
            if (s.id == message.getMessageId()) {
                return s;
            }
        }
        return null;
    }

    private static Stored store(Conv c, String tag, byte[] data, String sender, long time) {
        Stored s = new Stored();
        s.id = nextId++;
        s.tag = tag;
        s.data = data;
        s.sender = sender;
        s.sentTime = time;
        c.log.add(s);
        c.listed = true;
        return s;
    }

    private static Conv conv(String owner, Conversation.ConversationType type, String targetId) {
        String key = owner + '\u0000' + type.getValue() + '\u0000' + targetId;
        Conv c = CONVS.get(key);
        if (c == null) {
            List<Stored> log;
            if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
                String logKey = type.getValue() + "\u0000" + targetId;
                log = GROUP_LOGS.get(logKey);
                if (log == null) {
                    log = new ArrayList<>();
                    GROUP_LOGS.put(logKey, log);
                }
            } else {
                log = new ArrayList<>();
            }
            c = new Conv(type, targetId, log);
            CONVS.put(key, c);
        }
        return c;
    }

    private static Message toMessage(String owner, Conversation.ConversationType type, String targetId, Stored s) {
        MessageContent content = decode(s.tag, s.data);
        if (content == null) {
            return null;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageId(s.id);
        m.setSenderUserId(s.sender);
        m.setSentTime(s.sentTime);
        m.setObjectName(s.tag);
        m.setMessageDirection(owner.equals(s.sender) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        return m;
    }

    private static MessageContent decode(String tag, byte[] data) {
        Class<? extends MessageContent> type = TYPES.get(tag);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Hands a message to the receive listener on the main thread if the user is still connected. */
    private static void dispatch(final String user, final Message message, final int left) {
        post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveListener;
                if (listener != null && user.equals(currentUserId)) {
                    listener.onReceived(message, left);
                }
            }
        });
    }

    // ---- reading ----

    /** Newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        query(type, targetId, null, null, Integer.MAX_VALUE, 0, count, callback);
    }

    /** Text messages containing keyword, sent before beginTime (0 = from the newest), newest first. */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        query(type, targetId, keyword, null, Integer.MAX_VALUE, beginTime, count, callback);
    }

    /** Messages sent by userId before beginTime (0 = from the newest), newest first. */
    public void searchMessagesByUser(Conversation.ConversationType type, String targetId, String userId, int count,
                                     long beginTime, ResultCallback<List<Message>> callback) {
        query(type, targetId, null, userId, Integer.MAX_VALUE, beginTime, count, callback);
    }

    private void query(Conversation.ConversationType type, String targetId, String keyword, String sender,
                       int beforeId, long beforeTime, int count, final ResultCallback<List<Message>> callback) {
        final String user = currentUserId;
        if (user == null) {
            postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        final List<Message> result = new ArrayList<>();
        synchronized (LOCK) {
            List<Stored> log = conv(user, type, targetId).visible();
            for (int i = log.size() - 1; i >= 0 && result.size() < count; i--) {
                Stored s = log.get(i);
                if (s.id >= beforeId || (beforeTime > 0 && s.sentTime >= beforeTime)
                        || (sender != null && !sender.equals(s.sender))) {
                    continue;
                }
                Message m = toMessage(user, type, targetId, s);
                if (m == null || (keyword != null && !(m.getContent() instanceof TextMessage
                        && ((TextMessage) m.getContent()).getContent() != null
                        && ((TextMessage) m.getContent()).getContent().contains(keyword)))) {
                    continue;
                }
                result.add(m);
            }
        }
        postSuccess(callback, result);
    }

    /** The connected user's conversations of the given types (all if none given), newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        String user = currentUserId;
        if (user == null) {
            postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Conversation.ConversationType> wanted = types == null ? Collections.<Conversation.ConversationType>emptyList() : Arrays.asList(types);
        final List<Conversation> result = new ArrayList<>();
        synchronized (LOCK) {
            String prefix = user + '\u0000';
            for (Map.Entry<String, Conv> e : CONVS.entrySet()) {
                Conv c = e.getValue();
                List<Stored> log = c.visible();
                if (!e.getKey().startsWith(prefix) || !c.listed || log.isEmpty()
                        || (!wanted.isEmpty() && !wanted.contains(c.type))) {
                    continue;
                }
                Message latest = toMessage(user, c.type, c.targetId, log.get(log.size() - 1));
                if (latest != null) {
                    result.add(new Conversation(c.type, c.targetId, c.unread, latest));
                }
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        postSuccess(callback, result);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        String user = currentUserId;
        if (user == null) {
            postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        int total = 0;
        synchronized (LOCK) {
            for (Map.Entry<String, Conv> e : CONVS.entrySet()) {
                if (e.getKey().startsWith(user + '\u0000') && e.getValue().listed) {
                    total += e.getValue().unread;
                }
            }
        }
        postSuccess(callback, total);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String user = currentUserId;
        if (user == null) {
            postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (LOCK) {
            conv(user, type, targetId).unread = 0;
        }
        postSuccess(callback, true);
    }

    /** Deletes the given messages from the connected user's side of their conversations. */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        String user = currentUserId;
        if (user == null) {
            postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (LOCK) {
            for (Map.Entry<String, Conv> e : CONVS.entrySet()) {
                if (e.getKey().startsWith(user + '\u0000')) {
                    for (int id : messageIds) {
                        e.getValue().deleted.add(id);
                    }
                }
            }
        }
        postSuccess(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String user = currentUserId;
        if (user == null) {
            postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (LOCK) {
            conv(user, type, targetId).status = status;
        }
        postSuccess(callback, status);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String user = currentUserId;
        if (user == null) {
            postError(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Conversation.ConversationNotificationStatus status;
        synchronized (LOCK) {
            status = conv(user, type, targetId).status;
        }
        postSuccess(callback, status);
    }

    // ---- main-thread callbacks ----

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> void postSuccess(final ResultCallback<T> callback, final T value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        });
    }

    private static void postError(final ResultCallback<?> callback, final ErrorCode error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    private static void postResult(final OperationCallback callback, final ErrorCode error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
