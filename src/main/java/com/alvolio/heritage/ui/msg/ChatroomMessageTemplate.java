package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.heritage.ui.live.message.ChatroomNotice;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Draws a room notice (ChatroomNotice) as "群公告：" and its text in the middle of the conversation,
 * as the live rooms' message lists do. Registered by App.initRongIM.
 */
@ProviderTag(messageContent = ChatroomNotice.class, showPortrait = false, centerInHorizontal = true)
public class ChatroomMessageTemplate extends IContainerItemProvider.MessageProvider<ChatroomNotice> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setTextColor(Color.GRAY);
        return view;
    }

    @Override
    public void bindView(View v, int position, ChatroomNotice content, UIMessage message) {
        ((TextView) v).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(ChatroomNotice data) {
        return new SpannableString("群公告：" + (data.getMsg() == null ? "" : data.getMsg()));
    }

    @Override
    public void onItemClick(View view, int position, ChatroomNotice content, UIMessage message) {
    }
}
