// Stand-in for the RongCloud IMKit class io.rong.imkit.model.UIConversation: one row of the
// conversation list (title from the user/group info cache, summary of the latest message, unread
// count and how it is shown).
package io.rong.imkit.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Spannable content;
    private int unreadCount;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    @SuppressWarnings("unchecked")
    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.title = conversation.getTargetId();
        RongContext rong = RongContext.getInstance();
        if (rong != null) {
            if (ui.conversationType == Conversation.ConversationType.GROUP) {
                Group group = rong.getGroupInfoFromCache(ui.targetId);
                if (group != null && group.getName() != null) {
                    ui.title = group.getName();
                }
            } else {
                UserInfo user = rong.getUserInfoFromCache(ui.targetId);
                if (user != null && user.getName() != null) {
                    ui.title = user.getName();
                }
            }
        }
        MessageContent latest = conversation.getLatestMessage();
        if (latest instanceof TextMessage) {
            ui.content = new SpannableString(String.valueOf(((TextMessage) latest).getContent()));
        } else if (latest instanceof ImageMessage) {
            ui.content = new SpannableString("[图片]");
        } else {
            IContainerItemProvider.MessageProvider provider = rong == null || latest == null ? null
                    : rong.getMessageTemplate(latest.getClass());
            Spannable summary = provider == null ? null : provider.getContentSummary(context, latest);
            ui.content = summary != null ? summary : new SpannableString("");
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
