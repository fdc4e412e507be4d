/*
 * Shows the messages one member sent in one group chat, up to a chosen time. initViews reads the
 * user id, the group id (recordId) and the title from the intent, sets selectedTime to now and
 * asks the server for the member's profile. The first search runs only from that request's success
 * callback, so memberUserInfo is set before any row is bound. searchMessages asks RongIMClient for
 * up to 100 of the member's GROUP messages using selectedTime as the time bound, then replaces the
 * list and rebuilds the adapter. Pull-to-refresh and a date returned from SelectDateActivity run
 * the same search, and tapping a row opens that conversation.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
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
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.view.CircleImageView;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class MemberRecordActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    BaseTitleBar title_bar;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Passed as the title when a tapped message opens its conversation.
     */
    private String groupTitle;
    private String userId;
    /**
     * Target id of the group conversation that is searched, read from the RECORD_ID extra.
     */
    private String recordId;

    /**
     * Built from the server profile. It stays null until requestContactInfo succeeds, and until
     * then convert leaves every row unbound.
     */
    private UserInfo memberUserInfo;

    ContactFragmentAdapter adapter;

    /**
     * Set only by the refresh listener and cleared by both search callbacks, so a second swipe
     * cannot start a search while one is running.
     */
    private boolean loading;

    /**
     * Replaced as a whole by each successful search; results are never appended.
     */
    private List<Message> messages;

    /**
     * Time bound for the search in milliseconds: it starts at now and becomes the end of a picked
     * day.
     */
    private long selectedTime;

    /**
     * Binds each Message to item_chat_record. Every row shows the same avatar and name because the
     * search only returns this one member's messages.
     */
    public class ContactFragmentAdapter extends CommonBaseAdapter<Message> {

        public ContactFragmentAdapter(Context context, List<Message> mList, boolean isOpenItemAnim) {
            super(context, mList, isOpenItemAnim);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_chat_record;
        }

        @Override
        protected void convert(final BaseViewHolder holder, Message item, int position) {
            CircleImageView iv_portrait = holder.getView(R.id.iv_portrait);
            if (memberUserInfo == null) {
                return;
            }
            ((RequestBuilder) Glide.with(App.getAppContext()).
                    load(memberUserInfo.getPortraitUri()).
                    placeholder(R.drawable.head_default)).
                    into(iv_portrait);

            holder.setText2(R.id.txt_name, memberUserInfo.getName());
            // A new formatter per row, so the device's default time zone decides the shown minute.
            holder.setText2(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getSentTime())));

            // The message content is encoded to bytes, which are read back as a JSON string using
            // the platform charset.
            String content = new String(item.getContent().encode());
            LogUtils.logError("content: "+new String(item.getContent().encode()));
            // Content that is not JSON or has no "content" key throws and gets the fixed
            // placeholder label; an empty text gets the same label.
            try {
                JSONObject jsonObject = new JSONObject(content);
                String text = jsonObject.getString("content");
                holder.setText2(R.id.tv_content, TextUtils.isEmpty(text)?"非文本消息":text);
            } catch (JSONException e) {
                holder.setText2(R.id.tv_content, "非文本消息");
                e.printStackTrace();
            }
        }
    }

    private void searchMessages() {
        // Both callbacks reset loading and stop the spinner. On error the list from the last
        // successful search stays on screen.
        RongIMClient.getInstance().searchMessagesByUser(Conversation.ConversationType.GROUP, recordId, userId, 100,
                selectedTime, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messageList) {
                        LogUtils.logError("查找到的消息 onSuccess：");
                        messages = messageList;

                        // A new adapter is built for every result instead of notifying the old
                        // one, which also resets the scroll position.
                        setupAdapter();
                        loading = false;
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                        LogUtils.logError("查找到的消息 onError：");
                        loading = false;
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setupAdapter() {
        adapter = new ContactFragmentAdapter(this, messages, false);
        // The root view is passed only for layout parameters; false keeps the empty view from
        // being attached to it here.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty, (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener<Message>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, Message data, int position) {
                // Passes the message's own conversation type, target and sent time, together with
                // the group title read from the intent.
                RongIM.getInstance().startConversation(MemberRecordActivity.this, data.getConversationType(), data.getTargetId(), groupTitle, data.getSentTime());
            }
        });
        recycler_view.setAdapter(adapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_member_record;
    }

    @Override
    protected void initViews() {
        // Extras are keyed by the enum constant names, so the caller must use the same keys.
        userId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        recordId = getIntent().getStringExtra(PreferenceKey.RECORD_ID.name());
        groupTitle = getIntent().getStringExtra(PreferenceKey.GROUP_TITLE.name());

        title_bar.setTitle("按群成员查找");

        title_bar.setRightTextStyled("日期", getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the current bound; the picked day comes back in onActivityResult as
                // select_date_time.
                SelectDateActivity.start(MemberRecordActivity.this, selectedTime);
            }
        });

        // Starting from now makes the first search cover the newest messages.
        selectedTime = System.currentTimeMillis();

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);

        // The message search starts only from this request's success callback.
        requestContactInfo(userId, 1);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    loading = true;
                    searchMessages();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Neither the request code nor the result code is checked. Any result carrying a nonzero
        // select_date_time starts a new search.
        if (data != null) {
            long selectedDay = data.getLongExtra("select_date_time", 0);
            if (selectedDay != 0) {
                //选中时间再往后 23 小时 59 分
                selectedTime = selectedDay;
                // 86400*1000 − 60000 = 86,340,000 ms, which fits in an int. A picked day starting
                // at 00:00 therefore gives a bound of 23:59 on the same day.
                selectedTime =  selectedTime + 86400*1000 - 60000;
                searchMessages();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the signed-in user's id from shared preferences (empty if missing) along with the
     * contact id and type.
     */
    private void requestContactInfo(String contactId, int contactType) {
        ContactInfoRequest request = new ContactInfoRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(contactId);
        request.setType(contactType);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(this, "获取其他联系人或群组信息") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserTokenModel> res, int id) {
                        // A non-1 status or missing data stops here silently, so no search runs
                        // and the list stays unset.
                        if (res == null || res.getStatus() != 1 || res.getData() == null) {
                            return;
                        }
                        LogUtils.logErrorWithTag(tag, res.getMessage());
                        UserTokenModel data = res.getData();
                        // A missing image becomes "" so that Uri.parse always gets a non-null
                        // string.
                        String avatar = TextUtils.isEmpty(data.getUserImage()) ? "" : data.getUserImage();
                        memberUserInfo = new UserInfo(data.getId(), data.getName(), Uri.parse(avatar));

                        searchMessages();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and no search follows.
                        LogUtils.logErrorWithTag(tag, "memberrecord 出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }
}
