/*
 * Renders chat room messages for the live room list, using one layout for room notices and another
 * for every other message. getItemViewType and getItemLayoutId choose the layout from the message
 * content, and convert fills the row by content class: join and leave events, notices and text
 * messages. The adapter keeps the caller's list rather than a copy, and setData and addMessage
 * change that list in place before redrawing.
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
import io.rong.message.TextMessage;

import java.util.List;

public class TecentRoomMsgAdapter extends CommonBaseAdapter<Message> {
    /**
     * Compared with each sender's id to pick the icon; under TextUtils.equals a null id matches
     * only another null.
     */
    private String currentUserId;
    /**
     * The same list object the caller passed in, so changes made outside show up here and changes
     * made here show up outside.
     */
    private List<Message> messages;

    public TecentRoomMsgAdapter(Activity context, List<Message> messages, String userId) {
        super(context, messages, false);
        this.messages = messages;
        this.currentUserId = userId;
        // The size is read at once, so messages must not be null.
        LogUtils.logInfo("size: " + messages.size());
    }

    /**
     * Changing the id does not redraw rows already on screen; they use the new id only when they
     * are bound again.
     */
    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * The view type follows the message content: 1 for a notice, 0 for any other message, so a
     * holder is only reused for a message that needs the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return this.messages.get(position).getContent() instanceof ChatroomNotice ? 1 : 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // viewType is 1 for a notice and 0 for any other message.
        if (viewType == 1) {
            return R.layout.item_msg_index_notice;
        }
        return R.layout.item_msg_index;
    }

    @Override
    public void setData(List<Message> values) {
        // Clearing comes first, so passing this adapter's own list as values would leave it empty.
        this.messages.clear();
        this.messages.addAll(values);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Message item, int position) {
        LogUtils.logInfo("position: " + position);
        MessageContent messageContent = item.getContent();
        LogUtils.logInfo("消息：" + item);
        if (messageContent instanceof ChatroomUserEnter) {
            String name = ((ChatroomUserEnter) messageContent).getUserName();
            // Only names containing the marker text get an icon. The variant depends on whether
            // that user is the current user.
            if (!TextUtils.isEmpty(name) && name.contains("指导师")) {
                ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
                iv_icon.setVisibility(View.VISIBLE);
                if (TextUtils.equals(this.currentUserId, ((ChatroomUserEnter) messageContent).getUserId())) {
                    iv_icon.setImageResource(R.mipmap.wjs1);
                } else {
                    iv_icon.setImageResource(R.mipmap.wjs);
                }
            } else {
                // Hiding the icon here matters because holders are recycled: a row that last
                // showed a marked user would otherwise keep that icon.
                viewHolder.setVisibility2(R.id.iv_icon, View.GONE);
            }
            // A null name is printed as the word null before the suffix.
            viewHolder.setText2(R.id.tv_msg, name + " 进入房间");
        } else if (messageContent instanceof ChatroomUserLeft) {
            String name = ((ChatroomUserLeft) messageContent).getUserName();
            if (!TextUtils.isEmpty(name) && name.contains("指导师")) {
                ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
                iv_icon.setVisibility(View.VISIBLE);
                if (TextUtils.equals(this.currentUserId, ((ChatroomUserLeft) messageContent).getUserId())) {
                    iv_icon.setImageResource(R.mipmap.wjs1);
                } else {
                    iv_icon.setImageResource(R.mipmap.wjs);
                }
            } else {
                viewHolder.setVisibility2(R.id.iv_icon, View.GONE);
            }
            viewHolder.setText2(R.id.tv_msg, name + " 退出房间");
        } else if (messageContent instanceof ChatroomNotice) {
            TextView tv_notice = (TextView) viewHolder.getView(R.id.tv_notice);
            tv_notice.setText(Html.fromHtml("<font color='#C0C0CC'>群公告：</font><font color='#ffffff'>" + ((ChatroomNotice) messageContent).getMsg() + "</font>"));
        } else if (messageContent instanceof TextMessage) {
            // The empty defaults keep the id comparison working when the message carries no user
            // info; in that case the icon stays hidden unless the current id is also empty.
            String name = "";
            String userId = "";
            if (messageContent.getUserInfo() != null) {
                name = messageContent.getUserInfo().getName();
                userId = messageContent.getUserInfo().getUserId();
            }
            ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
            // Unlike join and leave rows, the icon here depends only on whether the sender is the
            // current user, and it always uses the same image.
            if (TextUtils.equals(this.currentUserId, userId)) {
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(R.mipmap.wjs);
            } else {
                iv_icon.setVisibility(View.GONE);
            }
            // user-supplied name and text are escaped so they cannot inject markup
            String message = "<font color='#C0C0CC'>" + TextUtils.htmlEncode(String.valueOf(name)) + "：</font><font color='#ffffff'>" + TextUtils.htmlEncode(String.valueOf(((TextMessage) messageContent).getContent())) + "</font>";
            TextView tv_msg = (TextView) viewHolder.getView(R.id.tv_msg);
            tv_msg.setText(Html.fromHtml(message));
        }
    }

    /**
     * Drops the oldest message before adding. With 100 held, adding one removes index 0, so the
     * size stays 100. The whole list is redrawn because every position shifts.
     */
    public void addMessage(Message message) {
        if (this.messages.size() >= 100) {
            this.messages.remove(0);
        }
        this.messages.add(message);
        notifyDataSetChanged();
    }
}
