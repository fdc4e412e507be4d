/*
 * Message list adapter for MyConversationFragment that allows the selection check button on every
 * message, whatever its content.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

public class MyMessageListAdapter extends MessageListAdapter {
    public MyMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean allowShowCheckButton(Message message) {
        return true;
    }
}
