/*
 * Turns chat room messages into rows of a recycler view, choosing the row layout from the message
 * content and filling it by content type in convert. Entries and exits show the user's name with
 * an optional badge, notices show the notice text, and text messages show the sender and the
 * escaped text. The list passed to the constructor is kept and changed in place by setData and
 * addMessage, and addMessage keeps at most 100 messages.
 */
package com.alvolio.heritage.ui.live.room;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.message.ChatroomNotice;
import com.alvolio.heritage.ui.live.message.ChatroomUserEnter;
import com.alvolio.heritage.ui.live.message.ChatroomUserLeft;
import com.alvolio.heritage.utils.LogUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

public class RoomMsgAdapter extends CommonBaseAdapter<Message> {

    /**
     * Same list object given to the constructor and to the base adapter, so changes here also
     * change the caller's list.
     */
    private List<Message> messages;
    /**
     * Compared with sender ids to choose badges. setCurrentUserId changes it without a redraw, so
     * rows already bound keep their old badge until they are bound again.
     */
    private String currentUserId;

    public RoomMsgAdapter(Activity context, List<Message> data, String currentUserId) {
        super(context, data, false);
        this.messages = data;
        this.currentUserId = currentUserId;

        LogUtils.logInfo("size: " + data.size());
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // viewType is 1 for a room notice, which uses its own row layout, and 0 for any other
        // message, which uses the chat row layout.
        if (viewType == 1) {
            return R.layout.chat_notice_layout;
        } else {
            return R.layout.chat_msg_layout;
        }
    }


    /**
     * Clears and refills the existing list instead of replacing the reference, so messages and the
     * base adapter keep pointing at one list. If datas is that same list, clear empties it first
     * and nothing is added back.
     */
    @Override
    public void setData(List<Message> datas) {
        messages.clear();
        messages.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Message bean, int position) {

        LogUtils.logInfo("position: " + position);

        MessageContent messageContent = bean.getContent();
        LogUtils.logInfo("消息：" + bean);
        // Names containing "指导师" get a badge, with one image when the entering user is the current
        // user and another for anyone else. The else branch hides the badge because holders are
        // reused and may still show it from an earlier row.
        if (messageContent instanceof ChatroomUserEnter) {
            ChatroomUserEnter enter = (ChatroomUserEnter) messageContent;
            String name = enter.getUserName();
            if (!TextUtils.isEmpty(name) && name.contains("指导师")) {
                ImageView image = (ImageView) holder.getView(R.id.ivFlag);
                image.setVisibility(View.VISIBLE);
                if (TextUtils.equals(currentUserId, enter.getUserId()))
                    image.setImageResource(R.drawable.p_zsw);
                else
                    image.setImageResource(R.drawable.p_tag);
            } else {
                holder.setVisibility2(R.id.ivFlag, View.GONE);
            }

            holder.setText2(R.id.msg, name + " 进入房间");
        } else if (messageContent instanceof ChatroomUserLeft) {
            ChatroomUserLeft left = (ChatroomUserLeft) messageContent;
            String name = left.getUserName();
            if (!TextUtils.isEmpty(name) && name.contains("指导师")) {
                ImageView image = (ImageView) holder.getView(R.id.ivFlag);
                image.setVisibility(View.VISIBLE);
                if (TextUtils.equals(currentUserId, left.getUserId()))
                    image.setImageResource(R.drawable.p_zsw);
                else
                    image.setImageResource(R.drawable.p_tag);
            } else {
                holder.setVisibility2(R.id.ivFlag, View.GONE);
            }
            holder.setText2(R.id.msg, name + " 退出房间");
        } else if (messageContent instanceof ChatroomNotice) {
            // Notice rows use the separate notice layout, so they look up txt_msg instead of msg.
            TextView view = (TextView) holder.getView(R.id.txt_msg);
            view.setText(Html.fromHtml("<font color='#C0C0CC'>群公告：</font><font color='#ffffff'>" + ((ChatroomNotice)messageContent).getMsg() + "</font>"));
        } else if (messageContent instanceof TextMessage) {
            // Without user info the id and name stay empty. String.valueOf below turns a null name
            // or content into the word null before encoding.
            String userId = "";
            String name = "";
            UserInfo userInfo = messageContent.getUserInfo();
            if (userInfo != null) {
                name = messageContent.getUserInfo().getName();
                userId = messageContent.getUserInfo().getUserId();
            }
            ImageView image = (ImageView) holder.getView(R.id.ivFlag);
            // Only the current user's own messages get the badge; others hide it so a reused
            // holder does not keep it.
            if (TextUtils.equals(currentUserId, userId)) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.p_tag);
            } else {
                image.setVisibility(View.GONE);
            }

            // user supplied text is escaped before it is rendered as HTML
            String message = "<font color='#C0C0CC'>" + TextUtils.htmlEncode(String.valueOf(name)) + "：</font><font color='#ffffff'>"
                    + TextUtils.htmlEncode(String.valueOf(((TextMessage)messageContent).getContent())) + "</font>";
            TextView textView = (TextView) holder.getView(R.id.msg);
            textView.setText(Html.fromHtml(message));
        }
    }

    /**
     * Drops the oldest message once 100 are held. Example: with 100 messages, index 0 is removed
     * and the new one appended, leaving 100.
     */
    public void addMessage(Message message) {
        if (messages.size() >= 100)
            messages.remove(0);
        messages.add(message);
        // The whole list is redrawn after each add.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the message content, so a holder built for the notice layout is
        // never reused for a chat row, or the other way round.
        return messages.get(position).getContent() instanceof ChatroomNotice ? 1 : 0;
    }
}
