// Stand-in for the RongCloud IMLib class io.rong.imlib.model.Conversation: one entry of the
// conversation list (type, target, latest message, unread count).
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private MessageContent latestMessage;
    private String objectName;
    private String senderUserId;
    private long sentTime;

    /**
     * The IMLib enum has more types than the six listed here, for example CUSTOMER_SERVICE with
     * value 5, which is why the numbering here skips 5.
     */
    public enum ConversationType {
        NONE(0, "none"), PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"),
        CHATROOM(4, "chatroom"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * IMLib also builds conversations through Conversation.obtain. This stub has only this
     * constructor, and it requires a non-null latest message.
     */
    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount,
                        Message latest) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latest.getContent();
        this.objectName = latest.getObjectName();
        this.senderUserId = latest.getSenderUserId();
        this.sentTime = latest.getSentTime();
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
