// Stand-in for the RongCloud IMKit class io.rong.imkit.fragment.ConversationListFragment: the connected
// user's conversation list. setUri(rong://<package>/conversationlist?private=false&group=false..)
// picks the types shown (each type named as a query parameter; none named = all); setAdapter lets the
// app give its own ConversationListAdapter. While shown it refreshes on each received message and when
// user or group info is cached; a tap opens the conversation through RongIM.startConversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private boolean resumed;
    private final Runnable infoCached = this::loadConversations;

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            loadConversations();
            return false;
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (resumed) {
            loadConversations();
        }
    }

    public Uri getUri() {
        return uri;
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (adapter == null) {
            adapter = new ConversationListAdapter(context);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation item = adapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                    item.getConversationTargetId(), item.getUIConversationTitle());
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        RongIM.addOnReceiveMessageListener(receiveListener);
        RongIM.addOnInfoCachedListener(infoCached);
        loadConversations();
    }

    @Override
    public void onPause() {
        resumed = false;
        RongIM.removeOnReceiveMessageListener(receiveListener);
        RongIM.removeOnInfoCachedListener(infoCached);
        super.onPause();
    }

    private void loadConversations() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null || getContext() == null) {
                    return;
                }
                adapter.clear();
                for (Conversation conversation : conversations) {
                    adapter.add(UIConversation.obtain(getContext(), conversation, false));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }
}
