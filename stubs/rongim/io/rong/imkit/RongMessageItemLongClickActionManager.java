// Stand-in for the RongCloud IMKit class io.rong.imkit.RongMessageItemLongClickActionManager: the
// process-wide, editable list of long-press actions on a message; starts with "复制" (copy a text)
// and "删除" (delete the message).
package io.rong.imkit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * One list is shared by the process and given out as the live list, so changes by callers show in
 * every later long-press menu. Copy shows only for text messages; delete shows for every message.
 */
public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();

    private RongMessageItemLongClickActionManager() {
        actions.add(new MessageItemLongClickAction.Builder().title("复制")
                .showFilter(message -> message.getContent() instanceof TextMessage)
                .actionListener((context, message) -> {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) message.getContent()).getContent()));
                    return true;
                }).build());
        actions.add(new MessageItemLongClickAction.Builder().title("删除")
                .actionListener((context, message) -> {
                    RongIMClient.getInstance().deleteMessages(new int[]{message.getMessage().getMessageId()}, null);
                    return true;
                }).build());
    }

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }
}
