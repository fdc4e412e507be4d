/*
 * Extends the library's conversation list adapter so that discussion conversations are set to show
 * unread state as a reminder only. That change is made before the base adapter binds the row. View
 * creation is passed straight through.
 */
package com.alvolio.heritage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = super.newView(context, position, group);
        return view;
    }

    /**
     * 绑定更新数据
     */
    @Override
    protected void bindView(View view, int position, UIConversation data) {
        // The unread type is written onto the UIConversation object itself, before super.bindView
        // runs, so the base binding sees REMIND_ONLY. Null data skips the check.
        if (data != null) {
            if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
        }
        super.bindView(view, position, data);
    }

}
