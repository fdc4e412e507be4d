/*
 * Customizes the RongIM chat screen. After the parent fragment inflates its layout, it hooks the
 * message list and input extension views, supplies its own list adapter and adjusts input
 * behavior. A shared preference flag, IS_ALIED, read through SharedPrefUtils, blocks the plugin at
 * position 0 and the voice toggle with a toast while it is true. Toggling the emoticon or plugin
 * panel scrolls the list to its end after a short delay. Sending text builds the message here,
 * including mention info, and each view creation installs a long-press action in the shared action
 * manager.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.ui.live.message.EmojoMessage;
import com.alvolio.heritage.ui.live.message.EmotionMessage;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Iterator;
import java.util.List;

public class MyConversationFragment extends ConversationFragment {

    /**
     * Set in onCreateView and used only by scrollToBottom, so a panel toggle before view creation
     * would find it unset.
     */
    private ListView listView;

    private RongExtension rongExtension;
    private ImageView voiceToggle;

    @Override

    public void onCreate(Bundle saveIn) {
        super.onCreate(saveIn);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the whole layout, and the lookups below rely on its view ids
        // existing in that tree.
        View currentView = super.onCreateView(inflater, container, savedInstanceState);

        //扩充栏
        rongExtension = (RongExtension) currentView.findViewById(R.id.rc_extension);

        //语音键
        voiceToggle = (ImageView) rongExtension.findViewById(R.id.rc_voice_toggle);
        // Two-step lookup: first the message list container, then the ListView with id rc_list
        // inside it.
        listView = (ListView) findViewById(findViewById(currentView, R.id.rc_layout_msg_list), R.id.rc_list);
        // Runs on every view creation; addCollectAction first removes any earlier entry with the
        // same title, so the shared list does not collect duplicates.
        addCollectAction();
        return currentView;
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public void onEmoticonToggleClick(View view, ViewGroup group) {
        // The superclass handler is not called; this override only scrolls the list to its end.
        scrollToBottom();
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        // The flag defaults to false when unset. Only position 0 is blocked, and only while the
        // stored flag is true; every other plugin goes to the superclass.
        if (position == 0 && (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
            ToastUtils.showShort(App.getAppContext(), "电话或直播中请勿拍照");
        } else {
            super.onPluginClicked(pluginModule, position);
        }
    }

    @Override
    public void onPluginToggleClick(View view, ViewGroup group) {
        LogUtils.logError("消息 onPluginToggleClick: " + view.getId());
        scrollToBottom();
    }

    /**
     * Empty override, so tapping a read receipt state does nothing on this screen.
     */
    @Override
    public void onReadReceiptStateClick(Message message) {

    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Supplies MyMessageListAdapter, which allows the check button on every message.
        return new MyMessageListAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is read once per onResume and captured by the listener below. A change while
        // the screen stays visible takes effect only after the next resume, which is why the toast
        // asks the user to re-enter.
        boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(),
                PreferenceKey.IS_ALIED.name(), false);

        // Replaces the voice toggle's click listener. When allowed, it passes the click to the
        // extension's current state object, which handles the toggle.
        voiceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAlied) {
                    ToastUtils.showShort(App.getAppContext(), "直播或电话中无法发送语音，请结束后重新进入消息页");

                } else {
                    rongExtension.getRongExtensionState().onClick(rongExtension, view);
                }
            }
        });
    }

    @Override
    public void onSendToggleClick(View view, String text) {
        // Whitespace-only input such as "   " trims to empty and is only logged, so nothing is
        // sent.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            LogUtils.logErrorWithTag("ConversationFragment", "text content must not be null");

        } else {
            MessageContent content = TextMessage.obtain(text);
            // Mention info collected from the input box, or null when there is none; it is
            // attached only when present.
            MentionedInfo info = RongMentionManager.getInstance().onSendButtonClick();
            if (info != null) {
                // A mentioned id of "-1" marks an all-members mention; any other id list becomes a
                // partial mention.
                if (info.getMentionedUserIdList().contains("-1")) {
                    info.setType(MentionedInfo.MentionedType.ALL);

                } else {
                    info.setType(MentionedInfo.MentionedType.PART);
                }

                content.setMentionedInfo(info);
            }
            Message message = Message.obtain(getTargetId(), getConversationType(), content);
            // Sent with null push content, push data and callback, so success or failure of the
            // send is not observed here.
            RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
        }
    }

    /**
     * Empty override: announcements are not shown on this screen.
     */
    @Override
    public void onShowAnnounceView(String announceMsg, String announceUrl) {

    }

    @Override
    public void onShowStarAndTabletDialog(String message) {

    }

    @Override
    public void onWarningDialog(String message) {
        // Warning dialogs are suppressed when the conversation URI's last path segment is
        // "chatroom"; otherwise they go to the superclass.
        if (!(getUri().getLastPathSegment().equals("chatroom"))) {
            super.onWarningDialog(message);
        }

    }

    private void scrollToBottom() {
        // The 100 ms delay lets the list settle after the panel change. Selecting the position
        // equal to the item count targets the end of the list.
        this.listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyConversationFragment.this.listView.requestFocusFromTouch();
                MyConversationFragment.this.listView.setSelection(MyConversationFragment.this.listView.getCount());
            }
        }, 100L);
    }


    private void addCollectAction() {

        // The list comes from a singleton manager, so edits here affect long-press menus beyond
        // this fragment instance.
        List<MessageItemLongClickAction> actions = RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions();

        Iterator<MessageItemLongClickAction> iterator = actions.iterator();
        while (iterator.hasNext()) {
            MessageItemLongClickAction action = iterator.next();

            // Removes only the first match and then stops, so the iterator is not advanced after
            // the removal.
            if (TextUtils.equals(action.getTitle(getContext()), "收藏")) {
                iterator.remove();
                break;
            }
        }

        // The filter shows the action only for EmojoMessage or EmotionMessage content; every other
        // message type gets no menu entry.
        actions.add(new MessageItemLongClickAction.Builder().title("收藏").showFilter(message -> {
            MessageContent mc = message.getContent();
            if (mc instanceof EmojoMessage || mc instanceof EmotionMessage) {

                return true;
            }
            return false;
        }).actionListener((context, message) -> {
            MessageContent mc = message.getContent();
            if (!(mc instanceof EmojoMessage || mc instanceof EmotionMessage)) {
                ToastUtils.showShort(context, "该消息无法收藏");
            }
            // Returns false in every case; the listener only shows a toast for other content
            // types.
            return false;
        }).build());
    }

}
