/*
 * Shows the members of one group, whose id arrives in the intent, and lets the user mute its
 * notifications or open the search, complaint and clock screens. initViews reads the id, starts
 * the member request and asks RongIM for the group's current notification status. The member
 * response fills the grid and puts the member count in the title. The status response sets the
 * switch and only then attaches the listener that writes later changes back to RongIM. groupId and
 * groupTitle are read once in initViews and used by every later click handler.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.GroupMemberRequest;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

public class GroupMembActivity extends BaseActivity {

    @BindView(R.id.grid_view)
    GridView grid_content;

    @BindView(R.id.toggle_ban)
    Switch toggle_ban;

    @BindView(R.id.tv_seatch)
    TextView tv_seatch;

    @BindView(R.id.tv_complain)
    TextView tv_complain;

    @BindView(R.id.tv_clock)
    TextView tv_clock;

    /**
     * Read from the GROUP_LIST extra; used for the member request, the notification calls and the
     * search and clock screens.
     */
    private String groupId;
    private String groupTitle;


    private void loadMembers(String groupId) {
        GroupMemberRequest request = new GroupMemberRequest();

        // Sends the stored user id, or an empty string when none is saved, along with the group
        // id.
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(groupId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<UserTokenModel>>(this, "获取群组成员信息") {
            @Override
            public void onResponse(ResultResponse<UserTokenModel> response, int requestId) {
                // A failed response only shows a toast; the grid and title keep whatever they had.
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(GroupMembActivity.this, "获取成员数据失败");
                } else {
                    LogUtils.logErrorWithTag(tag, response.getMessage());

                    List<UserTokenModel> list = response.getData();

                    showMembers(list);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int requestId) {
                // Network errors are only logged, so the grid stays as it was and the user gets no
                // message.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (exception == null ? "" : exception.getMessage()));
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_membs;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("群成员");

        groupId = getIntent().getStringExtra(PreferenceKey.GROUP_LIST.name());
        groupTitle = getIntent().getStringExtra(PreferenceKey.GROUP_TITLE.name());
        LogUtils.logError("groupId:" + groupId);
        loadMembers(groupId);

        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort(GroupMembActivity.this, "获取免打扰设置失败");
            }

            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                LogUtils.logError("getConversationNotificationStatus onSuccess：" + conversationNotificationStatus.getValue());
                // A status value of 0 checks the switch. This runs before the listener below is
                // attached, so setting the switch here sends no request.
                toggle_ban.setChecked(conversationNotificationStatus.getValue() == 0);

                toggle_ban.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
                        LogUtils.logError("onCheckedChanged " + checked);
                        // Checked sends DO_NOT_DISTURB and unchecked sends NOTIFY. The listener
                        // keeps a reference to itself so the error path can reattach this same
                        // listener after reverting the switch.
                        final CompoundButton.OnCheckedChangeListener self = this;
                        // 设置会话消息免打扰
                        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, checked ?
                                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    // Success needs no action because the switch already shows the
                                    // new state.
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    }

                                    // The listener is detached while the switch is reverted, so
                                    // the revert does not send the opposite status as a new
                                    // request.
                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                        // 如果设置失败还原本来状态
                                        toggle_ban.setOnCheckedChangeListener(null);
                                        toggle_ban.setChecked(!checked);
                                        toggle_ban.setOnCheckedChangeListener(self);
                                        ToastUtils.showShort(GroupMembActivity.this, "设置失败");
                                    }
                                });
                    }
                });

            }
        });

        tv_seatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that the filter marks as too fast are ignored, so the screen is not opened
                // twice.
                if (ClickFilter.isFastClick()) return;
                Intent intent = new Intent(GroupMembActivity.this, SearchChatActivity.class);
                // The search screen gets the group id under RECORD_ID rather than GROUP_LIST,
                // along with the title.
                intent.putExtra(PreferenceKey.RECORD_ID.name(), groupId);
                intent.putExtra(PreferenceKey.GROUP_TITLE.name(), groupTitle);
                startActivity(intent);
            }
        });


        tv_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickFilter.isFastClick()) return;
                Intent intent = new Intent(GroupMembActivity.this, ComplainActivity.class);
                startActivity(intent);
            }
        });

        tv_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickFilter.isFastClick()) return;
                Intent intent = new Intent(GroupMembActivity.this, ClockListActivity.class);
                // The clock list receives the id under the plain key groupId rather than a
                // PreferenceKey name.
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Members are not reloaded here; they are fetched once, from initViews.
        floatActionBarManager.hideView();
    }

    /**
     * Grid adapter over the member list; each cell shows a shortened name and a round avatar.
     */
    class MemberAdapter extends BaseAdapter {

        List<UserTokenModel> members;
        private Context context;

        public MemberAdapter(Context context, FragmentManager manager, List<UserTokenModel> members) {
            this.context = context;
            this.members = members;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return members == null ? 0 : members.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            MemberViewHolder holder = null;

            // A new cell is inflated only when there is none to reuse; a reused cell already
            // carries its holder in its tag.
            if (convertView == null) {
                holder = new MemberViewHolder(View.inflate(context, R.layout.item_member, null));
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }

            UserTokenModel model = getItem(position);

            if (!TextUtils.isEmpty(model.getName())) {
                // Names longer than four characters are cut to four and marked with two dots, so
                // abcdef becomes abcd..; empty or null names show blank.
                holder.nameView.setText(model.getName().length() > 4 ? model.getName().substring(0, 4) + ".." : model.getName());
            } else {
                holder.nameView.setText("");
            }

            Glide.with(GroupMembActivity.this).load(model.getUserImage()).placeholder(R.mipmap.bg_default).into(holder.avatarView);

            return holder.rootView;
        }

        @Override
        public UserTokenModel getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        class MemberViewHolder {
            public View rootView;
            public TextView nameView;
            public CircleImageView avatarView;

            public MemberViewHolder(View rootView) {
                this.rootView = rootView;
                // Storing the holder in the tag is what lets getView recover it from a recycled
                // view.
                this.rootView.setTag(this);
                this.nameView = (TextView) rootView.findViewById(R.id.tv_name);
                this.avatarView = (CircleImageView) rootView.findViewById(R.id.civ_avatar);
            }
        }
    }

    private void showMembers(List<UserTokenModel> list) {
        // The title gains the member count; for example, three members show 群成员(3).
        titleBar.setTitle("群成员(" + list.size() + ")");

        // A new adapter is built for each response, replacing any previous one.
        MemberAdapter adapter = new MemberAdapter(this, getSupportFragmentManager(), list);
        grid_content.setAdapter(adapter);
    }

}
