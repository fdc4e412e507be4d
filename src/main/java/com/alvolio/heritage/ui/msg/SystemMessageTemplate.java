package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.heritage.ui.live.message.CallAgain;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Draws the system message that carries text (CallAgain's msg) as a grey line in the middle of
 * the conversation, without portrait. Registered by App.initRongIM.
 */
@ProviderTag(messageContent = CallAgain.class, showPortrait = false, centerInHorizontal = true)
public class SystemMessageTemplate extends IContainerItemProvider.MessageProvider<CallAgain> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setTextColor(Color.GRAY);
        return view;
    }

    @Override
    public void bindView(View v, int position, CallAgain content, UIMessage message) {
        ((TextView) v).setText(content.getMsg());
    }

    @Override
    public Spannable getContentSummary(CallAgain data) {
        return new SpannableString(data.getMsg() == null ? "" : data.getMsg());
    }

    @Override
    public void onItemClick(View view, int position, CallAgain content, UIMessage message) {
    }
}
