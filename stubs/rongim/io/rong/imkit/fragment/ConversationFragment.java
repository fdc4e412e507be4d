// Stand-in for the RongCloud IMKit class io.rong.imkit.fragment.ConversationFragment: one conversation,
// given by its uri rong://<package>/conversation/<type>?targetId=.. (setUri). Its view is the message
// list (a ListView rc_list inside rc_layout_msg_list, filled through onResolveAdapter's adapter) over a
// RongExtension input bar (rc_extension); ids are the app's resource ids, looked up by name. While
// shown it lists the stored messages, marks them read, refreshes on each received message of this
// conversation and redraws its rows when user info is cached; the send button sends a TextMessage,
// the "图片" plugin an ImageMessage; a long press on a message opens the
// RongMessageItemLongClickActionManager actions (plus "更多" for multi-select when showMoreClickItem is
// true). A send failure shows onWarningDialog.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * setUri upper-cases the uri's last path segment to get the conversation type, so
 * ".../conversation/private" gives PRIVATE. If the view already exists, it also updates the input
 * bar. If the fragment is resumed, it reloads. Receive and redraw listeners are registered in
 * onResume and removed in onPause, and a received message reloads the list only when its type and
 * target match. loadMessages reads up to 200 messages from the end of the returned list backwards,
 * and scrolls to the row whose sent time equals the activity's indexMessageTime extra. In the
 * long-press dialog, an index past the matching actions means "更多", which checks the row and turns
 * on the adapter's checkboxes; any other choice runs that action and then reloads.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private static final int HISTORY_COUNT = 200;
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;
    private RongExtension extension;
    private boolean resumed;
    private final Runnable infoCached = () -> adapter.notifyDataSetChanged();

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == conversationType && TextUtils.equals(message.getTargetId(), targetId)) {
                loadMessages();
                return true;
            }
            return false;
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        if (extension != null) {
            extension.setConversation(conversationType, targetId);
        }
        if (resumed) {
            loadMessages();
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public Uri getUri() {
        return uri;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout listLayout = new FrameLayout(context);
        listLayout.setId(id(context, "rc_layout_msg_list"));
        listView = new ListView(context);
        listView.setId(id(context, "rc_list"));
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listLayout.addView(listView);
        root.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        extension = new RongExtension(context);
        extension.setFragment(this);
        extension.setExtensionClickListener(this);
        extension.setConversation(conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener((parent, view, position, rowId) -> {
            showLongClickActions(adapter.getItem(position));
            return true;
        });
        return root;
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        RongIM.addOnReceiveMessageListener(receiveListener);
        RongIM.addOnInfoCachedListener(infoCached);
        loadMessages();
    }

    @Override
    public void onPause() {
        resumed = false;
        RongIM.removeOnReceiveMessageListener(receiveListener);
        RongIM.removeOnInfoCachedListener(infoCached);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    /** Lists the stored messages oldest first and marks the conversation read. */
    private void loadMessages() {
        if (conversationType == null || adapter == null) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (adapter == null) {
                            return;
                        }
                        adapter.clear();
                        long indexTime = getActivity() == null ? 0 : getActivity().getIntent().getLongExtra("indexMessageTime", 0);
                        int index = -1;
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            if (messages.get(i).getSentTime() == indexTime) {
                                index = adapter.getCount();
                            }
                            adapter.add(UIMessage.obtain(messages.get(i)));
                        }
                        adapter.notifyDataSetChanged();
                        if (index >= 0) {
                            listView.setSelection(index);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    private void showLongClickActions(final UIMessage message) {
        final List<MessageItemLongClickAction> shown = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
            if (action.filter(message)) {
                shown.add(action);
                titles.add(action.getTitle(getContext()));
            }
        }
        if (showMoreClickItem()) {
            titles.add("更多");
        }
        if (titles.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setItems(titles.toArray(new String[0]), (dialog, which) -> {
                    if (which < shown.size()) {
                        MessageItemLongClickAction.MessageItemLongClickListener listener = shown.get(which).getListener();
                        if (listener != null) {
                            listener.onMessageItemLongClick(getContext(), message);
                        }
                        loadMessages();
                    } else {
                        message.setChecked(true);
                        adapter.setShowCheckbox(true);
                    }
                })
                .show();
    }

    /** Whether the long-press menu offers "更多" (multi-select). */
    public boolean showMoreClickItem() {
        return false;
    }

    @Override
    public void onSendToggleClick(View view, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // RongIM hands the sent message to this screen's receive listener, which reloads.
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                onWarningDialog(errorCode.getMessage());
            }
        });
    }

    @Override
    public void onEmoticonToggleClick(View view, ViewGroup group) {
    }

    @Override
    public void onPluginToggleClick(View view, ViewGroup group) {
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        extension.onPluginClicked(pluginModule);
    }

    public void onReadReceiptStateClick(Message message) {
    }

    public void onShowAnnounceView(String announceMsg, String announceUrl) {
    }

    public void onShowStarAndTabletDialog(String message) {
    }

    public void onWarningDialog(String message) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
