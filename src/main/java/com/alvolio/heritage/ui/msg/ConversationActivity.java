package com.alvolio.heritage.ui.msg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ClockOperationModel;
import com.alvolio.heritage.model.GroupClockListModel;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.model.request.GroupClockListRequest;
import com.alvolio.heritage.model.request.GroupMemberRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话界面
 */

public class ConversationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView                tv_title;
    @BindView(R.id.hsv_clock)
    HorizontalScrollView    hsv_clock;
    @BindView(R.id.ll_group)
    LinearLayout            ll_group;
    @BindView(R.id.ll_clocks)
    LinearLayout            ll_clocks;
    /**
     * Id of the other user or the group, read from the Intent data's targetId query parameter;
     * updateUI also sends it as the group id when reloading clocks.
     */
    private String          targetId;
    /**
     * Decides the contact-info type, whether the clock strip is shown, and where a tap on ll_group
     * leads.
     */
    io.rong.imlib.model.Conversation.ConversationType conversationType;
    /**
     * Group name from the contact-info response; it stays null until that response arrives, and
     * stays null if the request fails.
     */
    private String groupTitle;

    @Override
    protected void initViews() {
        targetId = getIntent().getData().getQueryParameter("targetId");
        // The segment is upper-cased with Locale.US, so a segment "group" maps to the GROUP
        // constant whatever the device locale; a segment matching no constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = io.rong.imlib.model.Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));

        final Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        // The fragment is declared in the layout under R.id.conversation, so it is looked up
        // rather than created.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        fragment.setUri(uri);

        ll_group.setVisibility(View.VISIBLE);

        // Type 1 asks the server for a user and 2 for a group; every non-private conversation type
        // is sent as a group.
        int type;
        if (conversationType.getValue() == io.rong.imlib.model.Conversation.ConversationType.PRIVATE.getValue()){
            type = 1;
        }else{
            type = 2;
        }
        //获取联系人信息
        fetchContactInfo(targetId, type);

        //获取当前登录的信息
        String activeUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        // Loads the logged-in user's own name and portrait into RongIM's cache; fetchContactInfo
        // skips the title update for this id.
        fetchContactInfo(activeUserId, 1);

        //获取群组打卡列表
        if (conversationType.getValue() != io.rong.imlib.model.Conversation.ConversationType.PRIVATE.getValue()) {
            fetchClockList(activeUserId, targetId);
        } else {
            hsv_clock.setVisibility(View.GONE);
        }

        // Registered after the first clock request is sent; from here on updateUI can start more
        // fetches until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.ll_back, R.id.ll_group})
    protected void onClick(View view) {
        // Taps that ClickFilter judges too close together are dropped, on top of the debounce
        // added by the view binding.
        if (ClickFilter.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.ll_group:
                // Only the GROUP type opens the member list; a private chat or any other type
                // opens ComplainActivity.
                if (conversationType.getValue() == io.rong.imlib.model.Conversation.ConversationType.GROUP.getValue()) {
                    // groupTitle is filled in asynchronously by fetchContactInfo, so a tap before
                    // that response, or after it failed, only shows a wait toast.
                    if (TextUtils.isEmpty(groupTitle)){
                        ToastUtils.showShort(this, "正在获取信息，请稍等");
                    }else{
                        Intent intent = new Intent(this, GroupMembActivity.class);
                        // Reads targetId again from the Intent; this is the same value held in the
                        // field.
                        String targetId = getIntent().getData().getQueryParameter("targetId");
                        intent.putExtra(PreferenceKey.GROUP_LIST.name(), targetId);
                        intent.putExtra(PreferenceKey.GROUP_TITLE.name(), groupTitle);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(this, ComplainActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check runs before BaseActivity.onCreate. onOpenedWithoutMainActivity is empty here,
        // so it has no effect unless it is overridden.
        if (!ActivityManager2.getInstance().isActivityExist(MainActivity.class)) {
            onOpenedWithoutMainActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initViews; without it the bus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // floatActionBarManager comes from BaseActivity; its floating view is hidden every time
        // this screen starts.
        floatActionBarManager.hideView();
    }

    /**
     * Subscribes to Object, so every event on the default bus reaches this method on the main
     * thread. Only a ClockOperationModel with operation type 2 reloads the clock strip; all other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object object) {
        //打卡操作后刷新打卡列表
        if (object instanceof ClockOperationModel &&
                ((ClockOperationModel) object).getOpearatuonType() == 2) {
            String activeUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            fetchClockList(activeUserId, targetId);
        }
    }

    /**
     * 获取单聊或群聊的信息
     */
    private void fetchContactInfo(final String id, final int type) {
        // The logged-in user is sent as the requester, and id and type say what to look up.
        ContactInfoRequest request = new ContactInfoRequest();
        final String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setId(id);
        request.setType(type);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(this, "获取其他联系人或群组信息") {
            @Override
            public void onResponse(ResultObjectResponse<UserTokenModel> response, int i) {
                // Only a status of 1 with non-null data is used; any other response leaves the
                // title and the caches unchanged.
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        UserTokenModel dataBean = response.getData();
                        String portraitUrl;

                        // A missing image becomes an empty string, so Uri.parse always gets a
                        // string.
                        if (TextUtils.isEmpty(dataBean.getUserImage())) {
                            portraitUrl = "";
                        } else {
                            portraitUrl = dataBean.getUserImage();
                        }

                        // Refreshing RongIM's user cache makes messages from this id show the
                        // returned name and portrait.
                        if (type == 1) {
                            UserInfo userInfo = new UserInfo(dataBean.getId(), dataBean.getName(), Uri.parse(portraitUrl));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        } else if (type == 2){
                            // For a group, the group cache is refreshed, the title is stored for
                            // the ll_group click, and the member list is fetched using the id the
                            // server returned.
                            Group group = new Group(dataBean.getId(), dataBean.getName(), Uri.parse(portraitUrl));
                            RongIM.getInstance().refreshGroupInfoCache(group);

                            groupTitle = dataBean.getName();
                            fetchGroupMembers(dataBean.getId());
                        }

                        // The self lookup from initViews stops here. Because responses arrive in
                        // any order, this check keeps the user's own name out of the title and the
                        // message icons are enabled only for the target.
                        if (TextUtils.equals(id, userId)){
                            return;
                        }

                        tv_title.setText(dataBean.getName());
                        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Failures are only logged; groupTitle and the title stay unset.
                LogUtils.logErrorWithTag(tag, "getContactInfo 出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 获取群组成员的信息
     */
    private void fetchGroupMembers(final String groupId) {
        // Fills RongIM's user cache for every member so their messages show names and portraits;
        // fetchContactInfo's group branch is the only caller.
        GroupMemberRequest request = new GroupMemberRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(groupId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<UserTokenModel>>(this, "获取群组成员信息") {
            @Override
            public void onResponse(ResultResponse<UserTokenModel> response, int i) {
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        List<UserTokenModel> dataBeanList = response.getData();
                        // An empty or missing member list caches nothing.
                        if (dataBeanList != null && dataBeanList.size() != 0) {
                            for (UserTokenModel dataBean : dataBeanList) {
                                String portraitUrl;

                                if (TextUtils.isEmpty(dataBean.getUserImage())) {
                                    portraitUrl = "";
                                } else {
                                    portraitUrl = dataBean.getUserImage();
                                }

                                UserInfo userInfo = new UserInfo(dataBean.getId(), dataBean.getName(), Uri.parse(portraitUrl));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 获取群组打卡列表
     */
    private void fetchClockList(String userId, String groupId) {
        GroupClockListRequest request = new GroupClockListRequest();
        request.setUserId(userId);
        request.setGroupId(groupId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<GroupClockListModel>>(this, "获取打卡列表信息") {

            @Override
            public void onResponse(ResultResponse<GroupClockListModel> response, int i) {
                // A failed status or null data hides the strip. onError below only logs, so on a
                // network error the strip keeps whatever visibility it had.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());

                    List<GroupClockListModel> datas = response.getData();
                    if (datas == null || datas.size() == 0) {
                        hsv_clock.setVisibility(View.GONE);
                    } else {
                        showClocks(datas);
                    }
                } else {
                    hsv_clock.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, "clock/list 出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Rebuilds the strip from scratch; removeAllViews runs first so repeated reloads from updateUI
     * don't pile up duplicate items.
     */
    private void showClocks(List<GroupClockListModel> datas) {
        hsv_clock.setVisibility(View.VISIBLE);
        ll_clocks.removeAllViews();
        for (final GroupClockListModel clock : datas) {
            View item = View.inflate(this, R.layout.item_conversation_menu, null);
            //背景
            LinearLayout ll_bg = (LinearLayout) item.findViewById(R.id.ll_bg);
            //闹钟
            ImageView iv_clock_status = (ImageView) item.findViewById(R.id.iv_clock_status);
            // A repeatType of 1 gets the one-off icon; any other value gets the daily icon.
            if (clock.getRepeatType() == 1) {
                iv_clock_status.setImageResource(R.drawable.icon_once_clock);
            } else {
                iv_clock_status.setImageResource(R.drawable.icon_daily_clock);
            }

            // Each item's background opens ClockDetailActivity with that clock's id under the
            // clockId extra; clock is final so each listener captures its own model.
            ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConversationActivity.this, ClockDetailActivity.class);
                    intent.putExtra("clockId", clock.getId());
                    startActivity(intent);
                }
            });

            //标题
            TextView tv_clock_title = (TextView) item.findViewById(R.id.tv_title);
            // Titles longer than 6 characters are cut to their first 6 plus "...". For example
            // "Morning run" (11 characters) shows as "Mornin...", while a 6-character title is
            // shown whole.
            if (clock.getTitle().length() > 6) {
                tv_clock_title.setText(clock.getTitle().substring(0, 6) + "...");
            } else {
                tv_clock_title.setText(clock.getTitle());
            }
            //打卡次数
            TextView tv_clock_num = (TextView) item.findViewById(R.id.tv_clock_num);
            // Appending "" turns the count into text; passing the int on its own would make
            // setText treat it as a string resource id.
            tv_clock_num.setText(clock.getClockNum() + "");
            ll_clocks.addView(item);
        }
    }

    /**
     * Empty hook that onCreate calls when ActivityManager2 holds no MainActivity; it does nothing
     * unless overridden.
     */
    public void onOpenedWithoutMainActivity() {}
}
