/*
 * Lets the user pick the participants of a multi-person guard call, capped at four, and then
 * either starts a new call (showType 1) or adds people to a running call tracked by
 * VideoCallManager (showType 2) or GuardCallManager (showType 3). initViews sizes the window,
 * creates selectedIds, reads showType and hands off to initByShowType. initByShowType preselects
 * the fixed participants, fills the avatar slots and fetches the candidate list over HTTP. The
 * candidate list is flattened by buildConsultList and shown through MultiFragmentAdapter, whose
 * checkbox listener edits the shared selectedUsers, checkedMap and hasTeacherSelected state.
 * Pressing tv_group sends that selection through startCall or addUsersToCall, and the submitting
 * flag blocks a repeat press until the request's callback runs.
 */
package com.alvolio.heritage.ui.guard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.AliyunHelper;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.ConsultInfoModel;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.model.request.GuardCallAddUserRequest;
import com.alvolio.heritage.model.request.GuardCallStartRequest;
import com.alvolio.heritage.model.request.GuardUserListAddRequest;
import com.alvolio.heritage.model.request.GuardUserListRequest;
import com.alvolio.heritage.model.response.ConsultItemContent;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.ConsultResultContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.jaeger.library.StatusBarUtil;

/**
 * 多人通话模块
 */
public class GuardMultiConnActivity extends BaseActivity {

    /**
     * Full candidate list from the last list response, grouped by letter. filterCoaches hands the
     * adapter a narrowed list without removing anything from this one.
     */
    private List<ConsultInfoModel> consultList;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.user_one)
    ImageView user_one;
    @BindView(R.id.user_two)
    ImageView user_two;
    @BindView(R.id.user_three)
    ImageView user_three;
    @BindView(R.id.user_four)
    ImageView user_four;
    // 获取当前实例
    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();

    /**
     * Checkbox state per user id, so a recycled row shows its own item's state in convert. An id
     * missing from the map counts as unchecked.
     */
    private Map<String, Boolean> checkedMap = new HashMap<>();
    /**
     * Ids counted in the "确定(n)" label and sent on submit. It includes the preselected ids, so
     * they count toward the four-person cap.
     */
    private ArrayList<String> selectedUsers = new ArrayList<>(); // 已选择的用户
    /**
     * parentUserId, parentUserName and parentUserHead are read from intent extras only when
     * showType is 1.
     */
    private String parentUserId;
    private String parentUserName;
    private String parentUserHead;
    /**
     * Null until the first list response arrives. It is then rebuilt on every response by
     * showUserList or showCoachList.
     */
    private MultiFragmentAdapter adapter;
    /**
     * 1 starts a new call with the parent user, 2 adds people to the VideoCallManager call, 3 adds
     * people to the GuardCallManager call. It defaults to 1 when the extra is missing.
     */
    private int showType;
    /**
     * Ids that were fixed before the user chose anyone. Their checkboxes are locked on, and
     * addUsersToCall does not send them again.
     */
    private List<String> selectedIds;
    /**
     * Call id from the intent, used only to fetch the candidate list. Submitting reads the current
     * id from the call manager instead.
     */
    private String callId;

    /**
     * Set just before a start or add request and cleared in every callback branch, so tv_group
     * ignores presses while a request is pending.
     */
    private boolean submitting = false;
    /**
     * True once a status-2 coach is selected. When coachStatus is 1, this blocks every further
     * addition in the checkbox listener.
     */
    private boolean hasTeacherSelected = false;
    /**
     * Status from the latest list response. It keeps its previous value when the response carries
     * no data.
     */
    private int coachStatus;


    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_conn;
    }

    /**
     * Preloads the selection for the current showType, then wires the list, search box and
     * buttons. For example, with showType 1 the parent and the user's own id are preselected, so
     * selectedUsers becomes [parent, self] and the label reads "确定(2)".
     */
    private void initByShowType() {
        if (showType == 1) {
            parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
            parentUserHead = getIntent().getStringExtra("user_head");
            parentUserName = getIntent().getStringExtra("user_name");
            loadUserAvatar(parentUserId, user_one);
            // Own user id from preferences; it is "" when none is stored.
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            loadUserAvatar(userId, user_two);
            // Each id goes into both lists: selectedUsers so it counts toward the cap and is sent,
            // and selectedIds so its checkbox cannot be cleared.
            selectedUsers.add(parentUserId);
            selectedIds.add(parentUserId);
            selectedUsers.add(userId);
            selectedIds.add(userId);
            tv_group.setText("确定(" + selectedUsers.size() + ")");
            loadUserList(parentUserId);
        } else if (showType == 2) {
            callId = getIntent().getStringExtra("call_id");
            // At most the first three call users fill slots one to three, and later entries are
            // ignored. A null entry is skipped, which leaves its slot as it was and adds no id.
            List<CallUserInfoModel> remoteUsers = VideoCallManager.getInstance().getCallUsers();
            if (remoteUsers != null) {
                if (remoteUsers.size() > 0) {
                    if (remoteUsers.get(0) != null) {
                        selectedUsers.add(remoteUsers.get(0).getId());
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(remoteUsers.get(0).getUserImage())
                                .placeholder(R.mipmap.default_head_portrait)).into(user_one);
                        // Only the entry whose id equals the user's own id becomes the blurred
                        // background.
                        loadSelfAvatar(remoteUsers.get(0).getId(), remoteUsers.get(0).getUserImage());
                        selectedIds.add(remoteUsers.get(0).getId());
                    }
                }
                if (remoteUsers.size() > 1) {
                    if (remoteUsers.get(1) != null) {
                        selectedUsers.add(remoteUsers.get(1).getId());
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(remoteUsers.get(1).getUserImage())
                                .placeholder(R.mipmap.default_head_portrait)).into(user_two);

                        loadSelfAvatar(remoteUsers.get(1).getId(), remoteUsers.get(1).getUserImage());
                        selectedIds.add(remoteUsers.get(1).getId());
                    }
                }
                // Slot three is made visible only when a third call user exists.
                if (remoteUsers.size() > 2) {
                    if (remoteUsers.size() > 2) {
                        if (remoteUsers.get(2) != null) {
                            selectedUsers.add(remoteUsers.get(2).getId());
                            user_three.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(remoteUsers.get(2).getUserImage())
                                    .placeholder(R.mipmap.default_head_portrait)).into(user_three);
                            loadSelfAvatar(remoteUsers.get(2).getId(), remoteUsers.get(2).getUserImage());
                            selectedIds.add(remoteUsers.get(2).getId());
                        }
                    }
                }
            }

            // Fetches the candidates that can still be added to this call; the response is
            // rendered by showCoachList.
            loadAddedUsers(callId);
            tv_group.setText("确定(" + selectedUsers.size() + ")");
        } else if (showType == 3) {
            callId = getIntent().getStringExtra("call_id");
            // Same preload as showType 2, but it reads participants from GuardCallManager.
            List<CallUserInfoModel> remoteUsers = GuardCallManager.getInstance().getCallUsers();
            if (remoteUsers != null) {
                if (remoteUsers.size() > 0) {
                    if (remoteUsers.get(0) != null) {
                        selectedUsers.add(remoteUsers.get(0).getId());
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(remoteUsers.get(0).getUserImage())
                                .placeholder(R.mipmap.default_head_portrait)).into(user_one);
                        loadSelfAvatar(remoteUsers.get(0).getId(), remoteUsers.get(0).getUserImage());
                        selectedIds.add(remoteUsers.get(0).getId());
                    }
                }
                if (remoteUsers.size() > 1) {
                    if (remoteUsers.get(1) != null) {
                        selectedUsers.add(remoteUsers.get(1).getId());
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(remoteUsers.get(1).getUserImage())
                                .placeholder(R.mipmap.default_head_portrait)).into(user_two);

                        loadSelfAvatar(remoteUsers.get(1).getId(), remoteUsers.get(1).getUserImage());
                        selectedIds.add(remoteUsers.get(1).getId());
                    }
                }
                if (remoteUsers.size() > 2) {
                    if (remoteUsers.size() > 2) {
                        if (remoteUsers.get(2) != null) {
                            selectedUsers.add(remoteUsers.get(2).getId());
                            user_three.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(remoteUsers.get(2).getUserImage())
                                    .placeholder(R.mipmap.default_head_portrait)).into(user_three);
                            loadSelfAvatar(remoteUsers.get(2).getId(), remoteUsers.get(2).getUserImage());
                            selectedIds.add(remoteUsers.get(2).getId());
                        }

                    }
                }
            }

            loadAddedUsers(callId);
            tv_group.setText("确定(" + selectedUsers.size() + ")");
        }

        // consultList must exist before a list response arrives, because both render methods start
        // by clearing it.
        consultList = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Filters on every keystroke, including deletions back to an empty string, which
                // restores the full list.
                filterCoaches(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Closes every open instance of this screen through ActivityManager2, not only this one.
        iv_back.setOnClickListener(v -> ActivityManager2.getInstance().removeActivitiesOfClass(GuardMultiConnActivity.class));
        tv_group.setOnClickListener(v -> {
            // Drops rapid repeat taps before the submitting check runs.
            if (ClickFilter.isFastClick()) {
                return;
            }
            if (submitting) {
                return;
            }
            if (showType == 1) {
                // A live call blocks starting a new one unless its state is "重新加入". In that case
                // CallManager is reset first so startCall begins from a clean state.
                if (AliyunHelper.isInCall() && !TextUtils.equals("重新加入", AliyunHelper.getCallState())) {
                    ToastUtils.showShort(App.getAppContext(), "正在电话中");
                    return;
                }
                submitting = true;
                if (TextUtils.equals("重新加入", AliyunHelper.getCallState())) {
                    CallManager.getInstance().reset(App.getAppContext());
                }
                startCall(selectedUsers);
            } else if (showType == 2) {
                // Reads the manager's current call id; an empty id means the call ended while this
                // screen was open.
                if (TextUtils.isEmpty(VideoCallManager.getInstance().getCallId())) {
                    ToastUtils.showShort(App.getAppContext(), "通话已结束");
                    return;
                }
                submitting = true;
                addUsersToCall(VideoCallManager.getInstance().getCallId(), selectedUsers);
            } else if (showType == 3) {
                if (TextUtils.isEmpty(GuardCallManager.getInstance().getCallId())) {
                    ToastUtils.showShort(App.getAppContext(), "通话已结束");
                    return;
                }
                submitting = true;
                addUsersToCall(GuardCallManager.getInstance().getCallId(), selectedUsers);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the view held by floatActionBarManager each time this screen becomes visible.
        floatActionBarManager.hideView();
    }

    /**
     * Keeps a coach when the name contains the typed text anywhere, or when the name's pinyin
     * starts with it. Typing a Chinese character therefore matches by substring, while Latin
     * letters match by pinyin prefix. Without a loaded list it returns before touching the
     * adapter, which is still null at that point.
     */
    private void filterCoaches(String filterString) {
        if (consultList == null || consultList.size() == 0) {
            return;
        }
        List<ConsultInfoModel> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(filterString)) {
            filterList = consultList;
        } else {
            filterList.clear();
            for (ConsultInfoModel coach : consultList) {
                if (coach.getCoachName().indexOf(filterString) != -1
                        || pinyinHelper.getPinyin(coach.getCoachName()).startsWith(filterString)) {
                    filterList.add(coach);
                }
            }
        }
        adapter.setData(filterList);
    }

    /**
     * Requests the addable users for callId on behalf of the own id. A status of 1 renders the
     * list; any other response shows a toast, and a network error is only logged.
     */
    private void loadAddedUsers(String callId) {
        GuardUserListAddRequest request = new GuardUserListAddRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance())
                .getGuardUserAddList(request, new ResponseCallback<ResultObjectResponse<ConsultResultContent>>(App.getAppContext(), "获取守护计划通话加人列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConsultResultContent> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(TAG, response.getMessage());
                            showCoachList(response.getData());
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Makes the status bar transparent and stretches the window to fill the screen from the top,
     * then starts the showType-specific setup.
     */
    @Override
    protected void initViews() {
        StatusBarUtil.setTransparent(this);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // 去掉 DecorView 的内边距
        decorView.setPadding(0, 0, 0, 0);

        // 设置 Activity 的大小(也就是 Window 的大小)
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        // selectedIds must exist before initByShowType, which adds the preselected ids to it.
        selectedIds = new ArrayList<>();
        // Any value other than 1, 2 or 3 skips all preloading in initByShowType but still wires
        // the list and buttons.
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 1);
        initByShowType();
    }

    /**
     * Rebuilds the list for a new call and puts the parent user at index 0 under the letter "学员",
     * marked as selected. When the response has no groups, the list holds only that parent row, so
     * the empty view never shows.
     */
    private void showUserList(ConsultResultContent data) {
        consultList.clear();
        // A null response keeps the previous coachStatus, while buildConsultList still receives
        // the response's own value when there are groups.
        coachStatus = data != null ? data.getCoachStatus() : coachStatus;
        if (data != null && data.getList() != null && data.getList().size() != 0) {
            consultList = buildConsultList(data.getList(), data.getCoachStatus());
        }
        ConsultInfoModel consultInfoModel = new ConsultInfoModel();
        consultInfoModel.setId(parentUserId);
        consultInfoModel.setCoachImage(parentUserHead);
        consultInfoModel.setCoachName(parentUserName);
        consultInfoModel.setLetter("学员");
        consultInfoModel.setSelect(true);
        consultList.add(0, consultInfoModel);
        adapter = new MultiFragmentAdapter(App.getAppContext(), consultList, false);
        // Inflated against the root view without being attached, so the adapter decides when to
        // show it.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_view, (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(emptyView);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Only the user's own avatar becomes the blurred background; any other id leaves iv_bg
     * unchanged.
     */
    private void loadSelfAvatar(String id, String imageUri) {
        String selid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        if (TextUtils.equals(id, selid)) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(App.getAppContext()).load(imageUri).placeholder(R.mipmap.bg_multi_conn)).transform(new BlurTransformation())).into(iv_bg);
        }
    }

    /**
     * Asks for the guard call candidates, with the own id as the requester and the given id as the
     * parent user.
     */
    private void loadUserList(String userId) {
        GuardUserListRequest request = new GuardUserListRequest();
        String id = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(id);
        request.setParentUserId(userId);
        HttpManager.getInstance(App.getInstance())
                .getGuardUserList(request, new ResponseCallback<ResultObjectResponse<ConsultResultContent>>(App.getAppContext(), "获取守护计划通话列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConsultResultContent> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(TAG, response.getMessage());
                            showUserList(response.getData());
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Shows the slot first, then loads the portrait from the Rong user cache if it has a non-empty
     * one. Otherwise it fetches the contact info over HTTP with type 1. On both paths, the user's
     * own id also becomes the blurred background. A failed or non-status-1 fetch leaves the slot
     * visible with whatever image it already held.
     */
    private void loadUserAvatar(String id, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(id);
        if (userInfo != null && userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(userInfo.getPortraitUri())
                    .placeholder(R.mipmap.default_head_portrait)).into(imageView);
            String selid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            if (TextUtils.equals(id, selid)) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(App.getAppContext())
                        .load(userInfo.getPortraitUri())
                        .placeholder(R.mipmap.bg_multi_conn))
                        .transform(new BlurTransformation()))
                        .into(iv_bg);
            }
        } else {
            ContactInfoRequest request = new ContactInfoRequest();
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            request.setUserId(userId);
            request.setId(id);
            request.setType(1);
            HttpManager.getInstance(App.getInstance())
                    .getContactInfo(request, new ResponseCallback<ResultObjectResponse<UserTokenModel>>(App.getAppContext(), "multi 获取其他联系人信息") {
                        @Override
                        public void onResponse(ResultObjectResponse<UserTokenModel> response, int requestId) {
                            if (response != null && response.getStatus() == 1 && response.getData() != null) {
                                LogUtils.logErrorWithTag(TAG, response.getMessage());
                                UserTokenModel userData = response.getData();
                                // A missing image is passed to Glide as "" instead of null.
                                String userImage = TextUtils.isEmpty(userData.getUserImage()) ? "" : userData.getUserImage();
                                ((RequestBuilder) Glide.with(App.getAppContext())
                                        .load(userImage)
                                        .placeholder(R.mipmap.default_head_portrait)).into(imageView);
                                String selid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                                if (TextUtils.equals(id, selid)) {
                                    ((RequestBuilder) ((RequestBuilder) Glide.with(App.getAppContext())
                                            .load(userImage)
                                            .placeholder(R.mipmap.bg_multi_conn))
                                            .transform(new BlurTransformation()))
                                            .into(iv_bg);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int requestId) {
                            LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        }
                    });
        }
    }

    /**
     * Sends the chosen coaches as a comma-separated coachId, leaving out the parent and the user's
     * own id, which the request carries separately. For example, users [P, S, A, B] give "A,B".
     * Choosing only P and S leaves the string empty, so coachId is null.
     */
    private void startCall(ArrayList<String> users) {
        GuardCallStartRequest request = new GuardCallStartRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setParentUserId(parentUserId);
        if (users != null && users.size() != 0) {
            String select = "";
            for (String user : users) {
                if (TextUtils.equals(parentUserId, user) || TextUtils.equals(userId, user)) {
                    continue;
                }
                select += user + ",";
            }
            // lastIndexOf trims the trailing comma added after the last id.
            request.setCoachId(TextUtils.isEmpty(select) ? null : select.substring(0, select.lastIndexOf(",")));
        }
        HttpManager.getInstance(App.getInstance())
                .startGuardCall(request, new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(this, "发起守护计划通话接口") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(TAG, response.getMessage());
                            // Records whether the start succeeded: true here, false in the failure
                            // branch below.
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                            // rtcType picks the call screen: 1 opens GuardMultiCallActivity and 2
                            // opens GuardMultiCallTecentActivity. Any other value opens nothing,
                            // but this screen is still closed.
                            if (response.getData().getRtcType() == 1) {
                                Intent intent = new Intent(GuardMultiConnActivity.this, GuardMultiCallActivity.class);
                                intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                                intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                                startActivity(intent);
                            } else if (response.getData().getRtcType() == 2) {
                                Intent intent = new Intent(GuardMultiConnActivity.this, GuardMultiCallTecentActivity.class);
                                intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                                intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                                startActivity(intent);
                            }
                            ActivityManager2.getInstance().removeActivity(GuardMultiConnActivity.this);
                        } else if (response != null) {
                            ToastUtils.showShort(App.getAppContext(), response.getMessage());
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "服务器开小差");
                        }
                        // Cleared on every response, so a failed start can be retried with the
                        // same selection.
                        submitting = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "网络有故障");
                        submitting = false;
                    }
                });
    }

    /**
     * 多人通话中添加成员
     *
     * @param users 用户
     */
    private void addUsersToCall(String callId, ArrayList<String> users) {
        // Sends only newly chosen ids as selectId. It skips anyone already in the call and anyone
        // preselected. For example, if selectedUsers is [X, Y, Z] and X and Y were preloaded, only
        // "Z" is sent.
        GuardCallAddUserRequest request = new GuardCallAddUserRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setCallId(callId);
        request.setUserId(userId);
        if (users != null && users.size() != 0) {
            String select = "";
            for (String user : users) {
                // Users already in the call are skipped: VideoCallManager's for showType 2,
                // GuardCallManager's for 3.
                if ((showType == 3 ? GuardCallManager.getInstance().getCallUser(user)
                        : VideoCallManager.getInstance().getCallUser(user)) != null) {
                    continue;
                }
                // Preselected ids are skipped as well, even if the call manager no longer lists
                // them.
                if (selectedIds.contains(user)) {
                    continue;
                }
                select += user + ",";
            }
            // With nothing new to add, the screen closes without a request and submitting is
            // released.
            if (TextUtils.isEmpty(select)) {
                submitting = false;
                ActivityManager2.getInstance().removeActivity(GuardMultiConnActivity.this);
                return;
            }
            request.setSelectId(select.substring(0, select.lastIndexOf(",")));
        }
        HttpManager.getInstance(App.getInstance())
                .addGuardCallUser(request, new ResponseCallback<ResponseBase>(this, "个案咨询通话添加用户接口") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        // Only success closes the screen. On failure the message is shown and the
                        // selection stays for another try.
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(TAG, response.getMessage());
                            ActivityManager2.getInstance().removeActivity(GuardMultiConnActivity.this);
                        } else if (response != null) {
                            ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "服务器开小差");
                        }
                        submitting = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "网络有故障");
                        submitting = false;
                    }
                });
    }

    /**
     * Renders the addable-user list for a running call. It has no parent row, and each model's
     * select flag is set true only for status-1 coaches.
     */
    private void showCoachList(ConsultResultContent data) {
        consultList.clear();
        coachStatus = data != null ? data.getCoachStatus() : coachStatus;
        if (data != null && data.getList() != null && data.getList().size() != 0) {
            consultList = buildConsultList(data.getList(), data.getCoachStatus());
        }
        for (ConsultInfoModel model : consultList) {
            model.setSelect(model.getCoachStatus() == 1);
        }
        adapter = new MultiFragmentAdapter(App.getAppContext(), consultList, false);
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_view, (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(emptyView);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Flattens the grouped response into one list, skipping empty groups and stamping each model
     * with its group's charName as its letter. When coachStatus is 2, it stops at the first group
     * whose first coach has status 2, dropping that group and every later one. For example, with
     * groups [A: status 1, B: status 2, C], only A's coaches are returned. The response's own
     * model objects are returned, not copies.
     */
    private List<ConsultInfoModel> buildConsultList(List<ConsultItemContent> data, int coachStatus) {
        List<ConsultInfoModel> consultList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCoachList() == null || data.get(i).getCoachList().size() == 0) {
                continue;
            }
            String charName = data.get(i).getCharName();
            LogUtils.logError("fillData charName: " + charName);
            if (coachStatus == 2) {
                if (data.get(i).getCoachList().get(0).getCoachStatus() == 2) {
                    break;
                }
            }

            for (ConsultInfoModel model : data.get(i).getCoachList()) {
                model.setLetter(charName);
                // When coachStatus is 1 and a status-2 coach is already preselected, the flag is
                // raised so no further additions can be made. The flag is never cleared here.
                if (coachStatus == 1) {
                    if (model.getCoachStatus() == 2 && selectedIds.contains(model.getId())) {
                        hasTeacherSelected = true;
                    }
                }
            }
            consultList.addAll(data.get(i).getCoachList());
        }
        return consultList;
    }

    /**
     * Inner class, so its checkbox listener reads and edits the activity's selection state and
     * avatar slots directly.
     */
    public class MultiFragmentAdapter extends CommonBaseAdapter<ConsultInfoModel> {

        public MultiFragmentAdapter(Context context, List<ConsultInfoModel> mData, boolean isOpenLoadMore) {
            super(context, mData, isOpenLoadMore);
        }

        /**
         * Binds avatar, role tag, group header and checkbox. Status 1 shows "助教", status 2 shows
         * "导师", and any other status hides the tag while keeping its space.
         */
        @Override
        protected void convert(BaseViewHolder holder, ConsultInfoModel item, int position) {
            CircleImageView iv_image = holder.getView(R.id.iv_image);
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(item.getCoachImage())
                    .placeholder(R.mipmap.default_head_portrait))
                    .into(iv_image);
            if (item.getCoachStatus() == 1) {
                holder.setVisibility2(R.id.tv_status, View.VISIBLE);
                holder.setText2(R.id.tv_status, "助教");
            } else if (item.getCoachStatus() == 2) {
                holder.setVisibility2(R.id.tv_status, View.VISIBLE);
                holder.setText2(R.id.tv_status, "导师");
            } else {
                holder.setVisibility2(R.id.tv_status, View.INVISIBLE);
            }
            holder.setText2(R.id.tv_name, item.getCoachName());
            // A header appears only where the first character of the letter changes from the
            // previous row.
            if (!isSameInitial(position)) {
                holder.setVisibility2(R.id.init, View.VISIBLE);
                TextView tv_init = holder.getView(R.id.tv_init);
                tv_init.setText(item.getLetter());
                // Only the "推荐导师" header gets the icon. Other headers clear it, because a recycled
                // row may still carry it.
                if (TextUtils.equals("推荐导师", item.getLetter())) {
                    Drawable drawable = App.getAppContext().getResources().getDrawable(R.mipmap.ic_teacher_recomend);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_init.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tv_init.setCompoundDrawables(null, null, null, null);
                }
            } else {
                holder.setVisibility2(R.id.init, View.GONE);
            }
            // 多人通话选择框
            holder.setVisibility2(R.id.layout_select, View.VISIBLE);
            CheckBox checkBox = holder.getView(R.id.cb_select);
            checkBox.setTag(item.getId());
            // The listener is attached before the setChecked calls at the end of convert. So when
            // a recycled checkbox changes to this item's state, the listener runs for this item.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogUtils.logError("onCheckedChanged id:" + item.getId());
                // Preselected ids are locked: any uncheck is reverted at once.
                if (selectedIds.contains(item.getId())) {
                    checkBox.setChecked(true);
                    return;
                }
                if (isChecked) {
                    // Checking an id that is already selected only restores the checkmark, so the
                    // id is never counted twice.
                    if (selectedUsers.contains(item.getId())) {
                        checkBox.setChecked(true);
                        return;
                    }
                    // When coachStatus is 1 and a mentor is already chosen, every further addition
                    // is refused, not just other mentors.
                    if (coachStatus == 1 && hasTeacherSelected) {
                        ToastUtils.showShort(mContext, "导师限制1人");
                        checkBox.setChecked(false);
                        return;
                    }
                    // The cap counts the preselected ids. With showType 1, which starts at two,
                    // only two more people can be picked.
                    if (selectedUsers.size() >= 4) {
                        ToastUtils.showShort(mContext, "最多支持四人通话");
                        checkBox.setChecked(false);
                        return;
                    }
                    if (!hasTeacherSelected && item.getCoachStatus() == 2) {
                        hasTeacherSelected = true;
                    }
                    checkedMap.put(item.getId(), true);
                    selectedUsers.add(item.getId());
                } else {
                    // Unchecking a status-2 coach clears the mentor flag only if that coach was
                    // actually selected.
                    if (hasTeacherSelected && item.getCoachStatus() == 2) {
                        if (selectedUsers.contains(item.getId())) {
                            hasTeacherSelected = false;
                        }
                    }
                    checkedMap.put(item.getId(), false);
                    // Removes the unchecked id from selectedUsers wherever it appears.
                    for (int c = 0; c < selectedUsers.size(); c++) {
                        if (TextUtils.equals(item.getId(), selectedUsers.get(c))) {
                            selectedUsers.remove(c);
                            LogUtils.logError("index position:" + c);
                        }
                    }
                }
                tv_group.setText("确定(" + selectedUsers.size() + ")");
                // Slot three is hidden when fewer than three people are selected. Slot four is
                // always hidden here and is shown again only by loadUserAvatar below.
                if (selectedUsers.size() < 3) {
                    user_three.setVisibility(View.GONE);
                }
                user_four.setVisibility(View.GONE);
                String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                // Redraws the avatars of the people picked here. The entry at index 2 goes to slot
                // three and any other index goes to slot four. For example, with [P, S, A, B]
                // under showType 1, A goes to slot three and B to slot four. Only showType 1 and 2
                // have a branch here; other types only get the slots hidden.
                for (int i = 0; i < selectedUsers.size(); i++) {
                    String selectedUserId = selectedUsers.get(i);
                    LogUtils.logError("selStudents: " + selectedUserId);
                    if (showType == 1) {
                        if (TextUtils.equals(parentUserId, selectedUserId) || TextUtils.equals(userId, selectedUserId)) {
                            continue;
                        }
                        if (i == 2) {
                            loadUserAvatar(selectedUserId, user_three);
                            user_four.setVisibility(View.GONE);
                        } else {
                            loadUserAvatar(selectedUserId, user_four);
                        }
                    } else if (showType == 2) {
                        // In showType 2 the preselected call users already fill slots one to
                        // three, so they are skipped.
                        if (selectedIds.contains(selectedUserId)) {
                            continue;
                        }
                        if (TextUtils.equals(parentUserId, selectedUserId) || TextUtils.equals(userId, selectedUserId)) {
                            continue;
                        }
                        if (i == 2) {
                            loadUserAvatar(selectedUserId, user_three);
                            user_four.setVisibility(View.GONE);
                        } else {
                            loadUserAvatar(selectedUserId, user_four);
                        }
                    }
                }

            });
            // Ids already in selectedUsers, such as preselected ones, are marked checked so their
            // rows start ticked.
            if (selectedUsers.contains(item.getId())) {
                checkedMap.put(item.getId(), true);
            }
            LogUtils.logError("position " + position + "isChecked:" + checkedMap.get(item.getId()));
            // A missing entry means unchecked; reading it through setChecked directly would unbox
            // null.
            if (checkedMap.get(item.getId()) == null) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(checkedMap.get(item.getId()));
            }
        }

        /**
         * 获取到当前position对应的分组
         */
        public String getInitial(int position) {
            // Only the first character is compared, so two letters that share it fall under one
            // header.
            return getItem(position).getLetter().substring(0, 1);
        }


        /**
         * 和上一条数据比较 判断分组是否相同
         */
        public boolean isSameInitial(int position) {
            // The first row always gets a header.
            if (position == 0) {
                return false;
            }
            if (TextUtils.equals(getInitial(position), getInitial(position - 1))) {
                return true;
            }
            return false;
        }


        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_multi_fragment;
        }

    }

}
