/*
 * Searches one group conversation's messages by keyword and lists the matches. The group's target
 * id and title arrive as intent extras. Pressing the keyboard's search action queries
 * RongIMClient, stores the result list and rebuilds the RecyclerView adapter, which highlights the
 * keyword in each message's text. Each row fills the sender name and portrait from the IM cache
 * when present and also requests them from the server, using a tag on the portrait to drop answers
 * for rebound rows. Tapping a row opens the conversation at that message's sent time.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.view.CircleImageView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.RequestBuilder;

public class SearchChatActivity extends BaseActivity {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Recreated by showSearchResults on each successful search.
     */
    HistoryFragmentAdapter adapter;
    /**
     * Latest successful result list; each search replaces it rather than merging into it.
     */
    private List<Message> searchResults;
    /**
     * Group target id from the intent. It scopes the search and is forwarded to
     * SearchGroupActivity.
     */
    private String recordId;
    private String groupTitle;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;

    @Override
    protected void initViews() {
        recordId = getIntent().getStringExtra(PreferenceKey.RECORD_ID.name());
        groupTitle = getIntent().getStringExtra(PreferenceKey.GROUP_TITLE.name());

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, even to only spaces, hides the results and shows the tip.
                // Non-empty text changes nothing until the search action fires.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ll_tip.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled and consumed; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // Scope is the GROUP conversation with recordId, results are capped at 50, and
                    // the current time is passed as the start time. The trimmed keyword is the
                    // same text convert later highlights.
                    RongIMClient.getInstance().searchMessages(Conversation.ConversationType.GROUP,
                            recordId,
                            search.getText().toString().trim(),//搜索关键字
                            50,
                            System.currentTimeMillis(),//搜索起始时间
                            new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    // On failure only a log entry is written; the tip and any
                                    // earlier results stay as they were.
                                    LogUtils.logError("查找到的消息 onError：");
                                }

                                @Override
                                public void onSuccess(List<Message> messages) {
                                    LogUtils.logError("查找到的消息 onSuccess：");
                                    // The tip is hidden before the list is made visible, so the
                                    // two never show together after a search.
                                    ll_tip.setVisibility(View.GONE);
                                    searchResults = messages;
                                    showSearchResults();
                                }
                            });
                    return true;
                }
                return false;
            }
        });

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_chat;
    }

    @OnClick({R.id.btn_group, R.id.tv_cancel})
    protected void onClick(View v) {
        // Rapid repeated clicks are dropped before either branch runs.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_group:
                // Forwards the same group id and title so the next screen works on the same group.
                Intent groupIntent = new Intent(this, SearchGroupActivity.class);
                groupIntent.putExtra(PreferenceKey.RECORD_ID.name(), recordId);
                groupIntent.putExtra(PreferenceKey.GROUP_TITLE.name(), groupTitle);
                startActivity(groupIntent);
                break;

            case R.id.tv_cancel:
                // Two-step cancel: a tap with text clears it, and the text watcher then shows the
                // tip again. A tap on an empty field closes every open instance of this activity.
                if (!TextUtils.isEmpty(search.getText().toString().trim())) {
                    search.setText("");
                } else
                    ActivityManager2.getInstance().removeActivitiesOfClass(SearchChatActivity.class);
                break;
        }
    }

    private void showSearchResults() {
        // Multi-select is off, and the adapter receives the stored result list as it is.
        adapter = new HistoryFragmentAdapter(this, searchResults, false);

        // Common empty layout, handed to the adapter for a search that returns no messages.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.empty_view_common,
                (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener<Message>() {
            @Override
            public void onItemClick(BaseViewHolder holder, Message message, int position) {
                // Opens the group chat positioned at the tapped message by passing its sent time,
                // titled with the group title from the intent.
                RongIM.getInstance().startConversation(
                        SearchChatActivity.this,
                        message.getConversationType(),
                        message.getTargetId(),
                        groupTitle,
                        message.getSentTime());
            }
        });
        recycler_view.setAdapter(adapter);
        recycler_view.setVisibility(View.VISIBLE);
    }

    /**
     * Row adapter for search results. It is an inner class so convert can read the current search
     * text for highlighting.
     */
    public class HistoryFragmentAdapter extends CommonBaseAdapter<Message> {
        public HistoryFragmentAdapter(Context context, List<Message> items,
                                      boolean multiSelect) {
            super(context, items, multiSelect);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_search_chat;
        }

        @Override
        protected void convert(BaseViewHolder holder, Message message, int position) {
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_portrait);
            UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
            // the cache may not hold this sender yet; loadUserInfo fills the views in later
            if (userInfo != null) {
                ((RequestBuilder) Glide.with(App.getAppContext())
                        .load(userInfo.getPortraitUri())
                        .placeholder(R.drawable.user_portrait_default))
                        .into(imageView);
                holder.setText2(R.id.tv_nickname, userInfo.getName());
            }
            // Tags the portrait with the sender id before the asynchronous request. loadUserInfo
            // can then tell whether this recycled row still shows the same sender when the answer
            // arrives.
            imageView.setTag(R.id.iv_portrait, message.getSenderUserId());
            loadUserInfo(message.getSenderUserId(), holder);
            // Formats the sent time as year-month-day plus 24-hour hours and minutes, in the
            // device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.setText2(R.id.tv_time, sdf.format(new Date(message.getSentTime())));
            // The content is encoded to JSON and read back as a string. Messages without a
            // "content" string field throw JSONException and show an empty text.
            String contentMessage=new String(message.getContent().encode());
             LogUtils.logError("content: " + new String(message.getContent().encode()));
            try {
                // Content that does not encode to a JSON object also ends in the catch branch and
                // shows empty text.
                JSONObject jsonObject = new JSONObject(contentMessage);
                // Both sides are HTML-escaped before replacing, so the keyword matches the escaped
                // text and the wrapped result stays valid markup. For example, keyword a<b becomes
                // a&lt;b in both strings.
                String oldMessage=TextUtils.htmlEncode(jsonObject.getString("content"));//老的消息
                String searchMessage=TextUtils.htmlEncode(search.getText().toString().trim());//搜索消息
                // String.replace swaps every exact, case-sensitive occurrence. Content "hello
                // world" with keyword "o" becomes hell<font color='#17AE55'>o</font> w<font
                // color='#17AE55'>o</font>rld.
                String newMessage=oldMessage.replace(searchMessage,"<font color='#17AE55'>"+searchMessage+"</font>");//新的消息
                TextView textView = (TextView) holder.getView(R.id.tv_content);
                // Html.fromHtml turns the font tags into colored spans, and the escaped characters
                // display in their plain form.
                textView.setText(Html.fromHtml(newMessage));
            } catch (JSONException e) {
                e.printStackTrace();
                ((TextView) holder.getView(R.id.tv_content)).setText("");
            }
        }
    }


    /**
     * Asks the server for the sender's contact info. If the row still shows that sender, it
     * replaces the portrait and nickname with the server's values.
     */
    private void loadUserInfo(String userId, BaseViewHolder holder) {
        ContactInfoRequest request = new ContactInfoRequest();

        // The requester is the user id stored in preferences, or "" when absent; the sender goes
        // in as the id, with type 1.
        request.setUserId(((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "")));

        request.setId(userId);

        request.setType(1);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(this, "获取其他联系人或群组信息") {
            @Override
            public void onResponse(ResultObjectResponse<UserTokenModel> response, int id) {
                // Only status 1 with non-null data updates the row; any other answer leaves the
                // row as convert set it.
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        // The holder may have been rebound to another message while the request
                        // ran. A tag that no longer equals this sender id marks the answer as
                        // stale, and it is dropped.
                        if (!TextUtils.equals(userId, (String) holder.getView(R.id.iv_portrait).getTag(R.id.iv_portrait))) {
                            return;
                        }
                        UserTokenModel userTokenModel = response.getData();
                        // A null or empty image address is normalized to an empty string before
                        // loading.
                        String imageUrl = TextUtils.isEmpty(userTokenModel.getUserImage()) ? "" : userTokenModel.getUserImage();
                        CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_portrait);
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(imageUrl)
                                .placeholder(R.drawable.user_portrait_default))
                                .into(imageView);
                        holder.setText2(R.id.tv_nickname, userTokenModel.getName());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; the row keeps whatever convert showed.
                LogUtils.logErrorWithTag(tag, "memberrecord 出错了!!!" + (e == null ? "" : e.getMessage()));
            }

        });
    }
}
