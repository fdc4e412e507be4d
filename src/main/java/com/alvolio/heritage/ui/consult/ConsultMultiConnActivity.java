/*
 * Screen for choosing up to four people for a multi-party consult call, either to start a new call
 * for one student (mode 1) or to add people to a call already held by one of two call managers
 * (modes 2 and 3). initViews reads the mode, and initByShowType locks in the people who must stay
 * selected, fills the avatar slots and asks the server for the candidate list. showUserList or
 * showAddUserList turns the response into rows for MultiFragmentAdapter. The adapter's checkbox
 * listener edits the shared selection state (selectedIds, selectedMap, hasTutor) and the avatar
 * slots. The confirm button then sends the selection through startCall or addUser, and
 * isConnecting blocks repeat sends until the start and add requests clear it in their callbacks.
 */
package com.alvolio.heritage.ui.consult;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.live.AliyunHelper;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.ConsultInfoModel;
import com.alvolio.heritage.model.UserTokenModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ConsultCallAddUserRequest;
import com.alvolio.heritage.model.request.ConsultCallStartRequest;
import com.alvolio.heritage.model.request.ConsultUserListAddRequest;
import com.alvolio.heritage.model.request.ConsultUserListRequest;
import com.alvolio.heritage.model.request.ContactInfoRequest;
import com.alvolio.heritage.model.response.ConsultItemContent;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.ConsultResultContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager2;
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
 * Full-screen activity whose rows come from the server. The confirm text shows the current
 * selection count, and the top image views act as up to four avatar slots for the chosen people.
 */
public class ConsultMultiConnActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Rebuilt each time a candidate list response arrives. filterCoaches only reaches it when
     * consultInfos is non-empty, which first happens inside the same response handlers that create
     * it.
     */
    private MultiFragmentAdapter adapter;
    @BindView(R.id.user_one)
    ImageView user_one;
    @BindView(R.id.user_two)
    ImageView user_two;
    @BindView(R.id.user_three)
    ImageView user_three;
    @BindView(R.id.user_four)
    ImageView user_four;

    /**
     * Student id, set from the intent only in mode 1. In modes 2 and 3 it stays null, so the
     * comparisons against it in the checkbox listener never match.
     */
    private String parentUserId;
    private String coachName;
    private String coachImage;
    /**
     * Status from the latest list response, kept unchanged when a response has no content. When it
     * is 1 and a tutor is already chosen, the checkbox listener refuses any row whose own status
     * is non-zero.
     */
    private int coachStatus;
    private String callId;
    private int showType;
    /**
     * Ids that may not be unchecked: the student and the current user in mode 1, or the people
     * already in the call in modes 2 and 3. addUser also skips them so they are not sent again.
     */
    private List<String> selectedUserIds;
    /**
     * Full, unfiltered candidate list. Filtering builds a separate list from it, so clearing the
     * search restores every row.
     */
    private List<ConsultInfoModel> consultInfos;
    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();

    /**
     * Check state by user id. It outlives row recycling and filtering, because convert rebinds
     * each checkbox from this map rather than from the view.
     */
    private Map<String, Boolean> selectedMap = new HashMap<>();
    /**
     * Current selection in the order it was picked, including the locked ids. Its size is the
     * number shown on the confirm button and is capped at 4, and this list is what startCall or
     * addUser receives.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    @BindView(R.id.search)
    EditText search;
    /**
     * Set to true just before a start or add request and cleared in that request's callbacks, so
     * taps on the confirm button while a request is in flight do nothing.
     */
    private boolean isConnecting = false;//是否正在加入通讯
    /**
     * True while a row with status 2 is among the selected people. fillData sets it for locked
     * people, and the checkbox listener sets and clears it as rows are toggled.
     */
    private boolean hasTutor = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_multi_conn;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setTransparent(this);
        // Zero padding on the decor view lets the layout reach the window edges, which together
        // with the transparent status bar puts the blurred background behind it.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window fills the screen from the top.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.TOP;
        window.setAttributes(attributes);
        // This list must exist before initByShowType runs, because that method fills it.
        selectedUserIds = new ArrayList<>();
        // Mode 1 starts a new call with the student given by USER_ID. Mode 2 adds people to the
        // call held by ConsultCallManager, and mode 3 to the one held by
        // ConsultCallManager2. Without the extra, mode 1 is used.
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 1);
        initByShowType();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the base class's floating bar stays hidden
        // when the user comes back to this screen.
        floatActionBarManager.hideView();
    }

    /**
     * 按名称或拼音前缀过滤列表
     */
    private void filterCoaches(String key) {
        // Does nothing until a list has loaded, so typing before the response arrives leaves the
        // view untouched.
        List<ConsultInfoModel> infos = consultInfos;
        if (infos != null && infos.size() != 0) {
            List<ConsultInfoModel> list = new ArrayList<>();
            // An empty key shows the full list again.
            if (TextUtils.isEmpty(key)) {
                list = consultInfos;
            } else {
                list.clear();
                for (ConsultInfoModel model : consultInfos) {
                    // A row stays if its name contains the key anywhere, or if the pinyin form of
                    // the name starts with the key. This lets a key typed in Latin letters match a
                    // name through its pinyin prefix.
                    if (model.getCoachName().indexOf(key) == -1
                            && !pinyinHelper.toPinyin(model.getCoachName()).startsWith(key)) {
                        continue;
                    }
                    list.add(model);
                }
            }
            // Only the adapter data is replaced. Check marks survive filtering because they come
            // from selectedMap and selectedIds.
            adapter.setData(list);
        }
    }

    /**
     * Asks the server for the people who can be added to call callId, on behalf of the stored
     * current user. A status of 1 builds the rows through showAddUserList, any other status shows
     * a toast, and a network error is only logged.
     */
    private void loadCallAddUserList(String callId) {
        ConsultUserListAddRequest request = new ConsultUserListAddRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance())
                .getConsultCallAddUserList(request,
                new ResponseCallback<ResultObjectResponse<ConsultResultContent>>(App.getAppContext(),
                "\u83b7\u53d6\u54a8\u8be2\u901a\u8bdd\u52a0\u4eba\u5217\u8868\u6570\u636e") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultResultContent> response, int i) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    ConsultMultiConnActivity.this.showAddUserList(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, new StringBuilder().append("\u51fa\u9519\u4e86!!!").append(e == null ? "" : e.getMessage())
                        .toString());
            }
        });
    }

    /**
     * Sends the people in list who are not yet in the call. Anyone the mode's call manager already
     * reports for the call, and any locked id, is skipped.
     */
    private void addUser(String callId, ArrayList<String> list) {
        ConsultCallAddUserRequest addUserRequest = new ConsultCallAddUserRequest();
        String key = PreferenceKey.USER_ID.name();
        String selectIds = "";
        // The current user's id comes from shared preferences and is sent as the requester.
        String selfId = (String) SharedPrefUtils.getSharedValue(this, key, "");
        addUserRequest.setCallId(callId);
        addUserRequest.setUserId(selfId);
        // If list is null or empty, the filtering is skipped and the request is sent with no
        // select id set.
        if (list != null && list.size() != 0) {
            for (String id : list) {
                if ((showType == 3 ? ConsultCallManager2.getInstance().getCallUser(id)
                        : ConsultCallManager.getInstance().getCallUser(id)) != null || selectedUserIds.contains(id)) {
                    continue;
                }
                selectIds = selectIds + id + ",";
            }
            // If every picked person is already in the call, nothing needs sending, so the flag is
            // cleared and the screen closes without a request.
            if (TextUtils.isEmpty(selectIds)) {
                isConnecting = false;
                ActivityManager2.getInstance().removeActivity(this);
                return;
            }
            // Drops the trailing comma. For example, list [a, b, c] with a and b already in the
            // call builds "c," and sends "c".
            addUserRequest.setSelectId(selectIds.substring(0, selectIds.lastIndexOf(",")));
        }
        HttpManager.getInstance(App.getInstance())
                .addConsultCallUser(addUserRequest,
                new ResponseCallback<ResponseBase>(this,
                "\u4e2a\u6848\u54a8\u8be2\u901a\u8bdd\u6dfb\u52a0\u7528\u6237\u63a5\u53e3") {
            @Override
            public void onResponse(ResponseBase base, int i) {
                // On success the screen closes. On every outcome, success or failure, isConnecting
                // is cleared so the button works again.
                if (base != null && base.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, base.getMessage());
                    ActivityManager2.getInstance().removeActivity(ConsultMultiConnActivity.this);
                } else if (base != null) {
                    ToastUtils.showShort(App.getAppContext(), base.getMessage());
                } else {
                    ToastUtils.showShort(App.getAppContext(), "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee");
                }
                ConsultMultiConnActivity.this.isConnecting = false;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, new StringBuilder().append("\u51fa\u9519\u4e86!!!").append(e == null ? "" : e.getMessage())
                        .toString());
                ToastUtils.showShort(App.getAppContext(), "\u7f51\u7edc\u6709\u6545\u969c");
                ConsultMultiConnActivity.this.isConnecting = false;
            }
        });
    }

    /**
     * 发起多方通话，被选中的除学员和自己以外的人作为导师/助教
     */
    private void startCall(ArrayList<String> list) {
        ConsultCallStartRequest startRequest = new ConsultCallStartRequest();
        String key = PreferenceKey.USER_ID.name();
        String coachIds = "";
        String selfId = (String) SharedPrefUtils.getSharedValue(this, key, "");
        startRequest.setUserId(selfId);
        startRequest.setParentUserId(parentUserId);
        if (list != null && list.size() != 0) {
            for (String id : list) {
                // TextUtils.equals handles a null parentUserId or id without throwing.
                if (!TextUtils.equals(parentUserId, id) && !TextUtils.equals(selfId, id)) {
                    coachIds = coachIds + id + ",";
                }
            }
            startRequest.setCoachId(TextUtils.isEmpty(coachIds) ? null : coachIds.substring(0, coachIds.lastIndexOf(",")));
        }
        HttpManager.getInstance(App.getInstance())
                .startConsultCall(startRequest,
                new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(this,
                "\u53d1\u8d77\u4e2a\u6848\u54a8\u8be2\u901a\u8bdd\u63a5\u53e3") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int i) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // The stored preference flag records whether the last start succeeded: true
                    // here, false when the server rejects the request.
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                    // rtcType picks which call activity opens, 1 or 2. Both receive CALL_TYPE 1
                    // and the returned record as CALL_INFO.
                    if (response.getData().getRtcType() == 1) {
                        Intent intent = new Intent(ConsultMultiConnActivity.this, ConsultMultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                        ConsultMultiConnActivity.this.startActivity(intent);
                    } else if (response.getData().getRtcType() == 2) {
                        Intent intent = new Intent(ConsultMultiConnActivity.this, ConsultMultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                        ConsultMultiConnActivity.this.startActivity(intent);
                    }
                    // The screen closes after any successful response, even when rtcType is
                    // neither 1 nor 2 and no call screen opens.
                    ActivityManager2.getInstance().removeActivity(ConsultMultiConnActivity.this);
                } else if (response != null) {
                    ToastUtils.showShort(App.getAppContext(), response.getMessage());
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee");
                }
                ConsultMultiConnActivity.this.isConnecting = false;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, new StringBuilder().append("\u51fa\u9519\u4e86!!!").append(e == null ? "" : e.getMessage())
                        .toString());
                ToastUtils.showShort(App.getAppContext(), "\u7f51\u7edc\u6709\u6545\u969c");
                ConsultMultiConnActivity.this.isConnecting = false;
            }
        });
    }

    /**
     * Sets up the locked participants and avatar slots for the current mode, starts the matching
     * list request, and then wires the search box, the back button and the confirm button, which
     * are shared by all modes.
     */
    private void initByShowType() {
        if (showType == 1) {
            parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
            coachImage = getIntent().getStringExtra("user_head");
            coachName = getIntent().getStringExtra("user_name");
            // The student takes the first slot and the current user the second. loadUserAvatar
            // also fills the blurred background when the id is the current user's.
            loadUserAvatar(parentUserId, user_one);
            String selfId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            loadUserAvatar(selfId, user_two);
            // Both are added to selectedIds and selectedUserIds, so they start checked and cannot
            // be unchecked. The confirm count therefore starts at 2.
            selectedIds.add(parentUserId);
            selectedUserIds.add(parentUserId);
            selectedIds.add(selfId);
            selectedUserIds.add(selfId);
            tv_group.setText("确定(" + selectedIds.size() + ")");
            // Mode 1 asks for the student's full candidate list. Modes 2 and 3 ask instead for
            // people who can be added to the call.
            loadUserList(parentUserId);
        } else if (showType == 2) {
            callId = getIntent().getStringExtra("call_id");
            // Only the first three call users are shown, in slots one to three. Each is locked and
            // preselected, and a user who is the current user also becomes the blurred background.
            List<CallUserInfoModel> modelList = ConsultCallManager.getInstance().getCallUsers();
            if (modelList != null) {
                if (modelList.size() > 0 && modelList.get(0) != null) {
                    selectedIds.add(modelList.get(0).getId());
                    Glide.with(App.getAppContext()).load(modelList.get(0).getUserImage()).placeholder(R.drawable.img_default_user_head)
                            .into(user_one);
                    loadSelfBackground(modelList.get(0).getId(), modelList.get(0).getUserImage());
                    selectedUserIds.add(modelList.get(0).getId());
                }
                if (modelList.size() > 1 && modelList.get(1) != null) {
                    selectedIds.add(modelList.get(1).getId());
                    Glide.with(App.getAppContext()).load(modelList.get(1).getUserImage()).placeholder(R.drawable.img_default_user_head)
                            .into(user_two);
                    loadSelfBackground(modelList.get(1).getId(), modelList.get(1).getUserImage());
                    selectedUserIds.add(modelList.get(1).getId());
                }
                if (modelList.size() > 2 && modelList.size() > 2 && modelList.get(2) != null) {
                    selectedIds.add(modelList.get(2).getId());
                    user_three.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext()).load(modelList.get(2).getUserImage()).placeholder(R.drawable.img_default_user_head)
                            .into(user_three);
                    loadSelfBackground(modelList.get(2).getId(), modelList.get(2).getUserImage());
                    selectedUserIds.add(modelList.get(2).getId());
                }
            }
            loadCallAddUserList(callId);
            tv_group.setText("确定(" + selectedIds.size() + ")");
        } else if (showType == 3) {
            callId = getIntent().getStringExtra("call_id");
            // Same as mode 2, but the users come from the second call manager.
            List<CallUserInfoModel> modelList = ConsultCallManager2.getInstance().getCallUsers();
            if (modelList != null) {
                if (modelList.size() > 0 && modelList.get(0) != null) {
                    selectedIds.add(modelList.get(0).getId());
                    Glide.with(App.getAppContext()).load(modelList.get(0).getUserImage()).placeholder(R.drawable.img_default_user_head)
                            .into(user_one);
                    loadSelfBackground(modelList.get(0).getId(), modelList.get(0).getUserImage());
                    selectedUserIds.add(modelList.get(0).getId());
                }
                if (modelList.size() > 1 && modelList.get(1) != null) {
                    selectedIds.add(modelList.get(1).getId());
                    Glide.with(App.getAppContext()).load(modelList.get(1).getUserImage()).placeholder(R.drawable.img_default_user_head)
                            .into(user_two);
                    loadSelfBackground(modelList.get(1).getId(), modelList.get(1).getUserImage());
                    selectedUserIds.add(modelList.get(1).getId());
                }
                if (modelList.size() > 2 && modelList.size() > 2 && modelList.get(2) != null) {
                    selectedIds.add(modelList.get(2).getId());
                    user_three.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext()).load(modelList.get(2).getUserImage()).placeholder(R.drawable.img_default_user_head)
                            .into(user_three);
                    loadSelfBackground(modelList.get(2).getId(), modelList.get(2).getUserImage());
                    selectedUserIds.add(modelList.get(2).getId());
                }
            }
            loadCallAddUserList(callId);
            tv_group.setText("确定(" + selectedIds.size() + ")");
        }
        consultInfos = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setHasFixedSize(true);
        // Filters on every text change, so the rows follow each keystroke.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logDebug("TAG", "onTextChanged");
                filterCoaches(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Closes every open instance of this screen, not only this one.
        iv_back.setOnClickListener(view ->
                ActivityManager2.getInstance().removeAllActivitiesOfClass(ConsultMultiConnActivity.class));
        tv_group.setOnClickListener(view -> {
            // Both guards drop a tap without feedback: one for taps in quick succession, one while
            // a request is in flight.
            if (ClickFilter.isFastClick()) {
                return;
            }
            if (isConnecting) {
                return;
            }
            if (showType == 1) {
                // In mode 1 a current call blocks starting a new one, unless the call helper's
                // status equals the literal tested here.
                if (AliyunHelper.isInCall()
                        && !TextUtils.equals("\u91cd\u65b0\u52a0\u5165", AliyunHelper.getCallStatus())) {
                    ToastUtils.showShort(App.getAppContext(), "\u6b63\u5728\u7535\u8bdd\u4e2d");
                } else {
                    isConnecting = true;
                    // If the status text matches the literal tested above, the current call does
                    // not count as busy. The CallManager is released before the new call
                    // starts.
                    if (TextUtils.equals("\u91cd\u65b0\u52a0\u5165", AliyunHelper.getCallStatus())) {
                        CallManager.getInstance().release(App.getAppContext());
                    }
                    startCall(selectedIds);
                }
            } else if (showType == 2) {
                // An empty call id in the mode's manager means the call has ended. The tap is
                // refused before isConnecting is set, so the button is not locked.
                if (TextUtils.isEmpty(ConsultCallManager.getInstance().getCallId())) {
                    ToastUtils.showShort(App.getAppContext(), "\u901a\u8bdd\u5df2\u7ed3\u675f");
                    return;
                }
                isConnecting = true;
                addUser(ConsultCallManager.getInstance().getCallId(), selectedIds);
            } else if (showType == 3) {
                if (TextUtils.isEmpty(ConsultCallManager2.getInstance().getCallId())) {
                    ToastUtils.showShort(App.getAppContext(), "\u901a\u8bdd\u5df2\u7ed3\u675f");
                    return;
                }
                isConnecting = true;
                addUser(ConsultCallManager2.getInstance().getCallId(), selectedIds);
            }
        });
    }

    /**
     * Asks the server for the candidates for student parentId, on behalf of the stored current
     * user. A status of 1 builds the rows through showUserList, any other status shows a toast,
     * and a network error is only logged.
     */
    private void loadUserList(String parentId) {
        ConsultUserListRequest request = new ConsultUserListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(parentId);
        HttpManager.getInstance(App.getInstance())
                .getConsultUserList(request,
                new ResponseCallback<ResultObjectResponse<ConsultResultContent>>(App.getAppContext(),
                "\u83b7\u53d6\u54a8\u8be2\u901a\u8bdd\u5217\u8868\u6570\u636e") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultResultContent> response, int i) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    ConsultMultiConnActivity.this.showUserList(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, new StringBuilder().append("\u51fa\u9519\u4e86!!!").append(e == null ? "" : e.getMessage())
                        .toString());
            }
        });
    }

    /**
     * Shows the slot at once, then fills it from the Rong user-info cache when that holds a
     * non-empty portrait. Otherwise it asks the server for the contact's info with type 1. Either
     * way, if userId is the current user, the same image is also blurred into the background.
     */
    private void loadUserAvatar(String userId, ImageView avatar) {
        avatar.setVisibility(View.VISIBLE);
        UserInfo userInfoFromCache = RongContext.getInstance().getUserInfoFromCache(userId);
        if (userInfoFromCache != null && userInfoFromCache.getPortraitUri() != null
                && !TextUtils.isEmpty(userInfoFromCache.getPortraitUri().toString())) {
            Glide.with(App.getAppContext()).load(userInfoFromCache.getPortraitUri()).placeholder(R.drawable.img_default_user_head).into(avatar);
            if (TextUtils.equals(userId, (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""))) {
                Glide.with(App.getAppContext()).load(userInfoFromCache.getPortraitUri()).placeholder(R.drawable.img_rangle_default_user_head).transform(new BlurTransformation())
                        .into(iv_bg);
            }
        } else {
            ContactInfoRequest contactInfoRequest = new ContactInfoRequest();
            contactInfoRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
            contactInfoRequest.setId(userId);
            contactInfoRequest.setType(1);
            HttpManager.getInstance(App.getInstance())
                    .getContactInfo(contactInfoRequest,
                    new ResponseCallback<ResultObjectResponse<UserTokenModel>>(App.getAppContext(),
                    "multi \u83b7\u53d6\u5176\u4ed6\u8054\u7cfb\u4eba\u4fe1\u606f") {
                @Override
                public void onResponse(ResultObjectResponse<UserTokenModel> response, int i) {
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        // An empty or null image from the server is replaced by an empty string
                        // before loading, so the default placeholder is set up the same way in
                        // both cases.
                        UserTokenModel data = response.getData();
                        String image;
                        if (TextUtils.isEmpty(data.getUserImage())) {
                            image = "";
                        } else {
                            image = data.getUserImage();
                        }
                        Glide.with(App.getAppContext()).load(image).placeholder(R.drawable.img_default_user_head).into(avatar);
                        String selfId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                        if (TextUtils.equals(userId, selfId)) {
                            Glide.with(App.getAppContext()).load(image).placeholder(R.drawable.img_rangle_default_user_head).transform(new BlurTransformation())
                                    .into(ConsultMultiConnActivity.this.iv_bg);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    LogUtils.logErrorWithTag(tag, new StringBuilder().append("\u51fa\u9519\u4e86!!!").append(e == null ? "" : e.getMessage())
                            .toString());
                }
            });
        }
    }

    /**
     * Builds the mode 1 list from the response, puts the student first, and installs a new adapter
     * with an empty-state view.
     */
    private void showUserList(ConsultResultContent content) {
        consultInfos.clear();
        coachStatus = content == null ? coachStatus : content.getCoachStatus();
        if (content != null && content.getList() != null && content.getList().size() != 0) {
            // With no content or an empty list, consultInfos stays empty and only the student row
            // below is shown.
            consultInfos = fillData(content.getList(), content.getCoachStatus());
        }
        // 学员本人固定放在列表首位并默认选中
        ConsultInfoModel model = new ConsultInfoModel();
        model.setId(parentUserId);
        model.setCoachImage(coachImage);
        model.setCoachName(coachName);
        model.setLetter("\u5b66\u5458");
        model.setSelect(true);
        // Index 0 puts the student first. Because isSameLetter treats position 0 as different,
        // this row always shows its own section header.
        consultInfos.add(0, model);
        adapter = new MultiFragmentAdapter(App.getAppContext(), consultInfos, false);
        View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_teacher,
                (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(view);
        recycler_view.setAdapter(adapter);
    }

    /**
     * 如果是当前用户，用其头像作为模糊背景
     */
    private void loadSelfBackground(String userId, String image) {
        if (TextUtils.equals(userId, (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""))) {
            Glide.with(App.getAppContext()).load(image).placeholder(R.drawable.img_rangle_default_user_head).transform(new BlurTransformation()).into(iv_bg);
        }
    }

    /**
     * Builds the add-to-call list from the response. There is no student row here, and rows with
     * status 1 are marked selected in the model.
     */
    private void showAddUserList(ConsultResultContent content) {
        consultInfos.clear();
        coachStatus = content == null ? coachStatus : content.getCoachStatus();
        if (content != null && content.getList() != null && content.getList().size() != 0) {
            consultInfos = fillData(content.getList(), content.getCoachStatus());
        }
        for (ConsultInfoModel model : consultInfos) {
            model.setSelect(model.getCoachStatus() == 1);
        }
        adapter = new MultiFragmentAdapter(App.getAppContext(), consultInfos, false);
        View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_teacher,
                (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(view);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Flattens the server's groups into one list and gives each model its group's label as its
     * letter. Groups with no coaches are skipped.
     */
    private List<ConsultInfoModel> fillData(List<ConsultItemContent> list, int status) {
        ArrayList<ConsultInfoModel> result = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getCoachList() != null && list.get(index).getCoachList().size() != 0) {
                String charName = list.get(index).getCharName();
                LogUtils.logDebug("fillData charName: " + charName);
                // When the list status is 2, the first group whose first coach has status 2 ends
                // the walk. For example, groups A then B, where B's first coach has status 2,
                // return only A's coaches.
                if (status == 2 && list.get(index).getCoachList().get(0).getCoachStatus() == 2) {
                    return result;
                }
                for (ConsultInfoModel model : list.get(index).getCoachList()) {
                    model.setLetter(charName);
                    // When the list status is 1, a status-2 coach who is already locked counts as
                    // the chosen tutor, so the tutor limit applies from the start.
                    if (status == 1 && model.getCoachStatus() == 2 && selectedUserIds.contains(model.getId())) {
                        hasTutor = true;
                    }
                }
                result.addAll(list.get(index).getCoachList());
            }
        }
        return result;
    }

    /**
     * Adapter that renders each candidate row: the avatar, a role badge based on the status (1 or
     * 2), the name, a section header when the letter changes, and a checkbox tied to the shared
     * selection state.
     */
    public class MultiFragmentAdapter extends CommonBaseAdapter<ConsultInfoModel> {
        public MultiFragmentAdapter(Context context, List<ConsultInfoModel> list, boolean isOpenLoadMore) {
            super(context, list, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ConsultInfoModel model, int position) {
            CircleImageView avatar = (CircleImageView) viewHolder.getView(R.id.iv_avatar_1);
            Glide.with(App.getAppContext()).load(model.getCoachImage()).placeholder(R.drawable.img_default_user_head).into(avatar);
            if (model.getCoachStatus() == 1) {
                viewHolder.setVisibility(R.id.tv_coach_role, View.VISIBLE);
                viewHolder.setText(R.id.tv_coach_role, "\u52a9\u6559");
            } else if (model.getCoachStatus() == 2) {
                viewHolder.setVisibility(R.id.tv_coach_role, View.VISIBLE);
                viewHolder.setText(R.id.tv_coach_role, "\u5bfc\u5e08");
            } else {
                // INVISIBLE keeps the badge's space so the names stay aligned.
                viewHolder.setVisibility(R.id.tv_coach_role, View.INVISIBLE);
            }
            viewHolder.setText(R.id.tv_name, model.getCoachName());
            // A header appears only where the first character of the letter differs from the
            // previous row's. For example, letters A, A, B give headers on rows 0 and 2.
            if (!isSameLetter(position)) {
                viewHolder.setVisibility(R.id.ll_section_header, View.VISIBLE);
                TextView letterView = (TextView) viewHolder.getView(R.id.letterView);
                letterView.setText(model.getLetter());
                // Rows whose label equals this literal get a star icon. setBounds is needed
                // because setCompoundDrawables draws the drawable with the bounds it already has.
                if (TextUtils.equals("\u63a8\u8350\u5bfc\u5e08", model.getLetter())) {
                    Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_start_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    letterView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // Recycled views may still carry the icon, so it is cleared for every other
                    // label.
                    letterView.setCompoundDrawables(null, null, null, null);
                }
            } else {
                viewHolder.setVisibility(R.id.ll_section_header, View.GONE);
            }
            viewHolder.setVisibility(R.id.ll_body, View.VISIBLE);
            CheckBox user_checkbox = (CheckBox) viewHolder.getView(R.id.user_checkbox);
            user_checkbox.setTag(model.getId());
            // A new listener is set on every bind, before the checked state is restored below.
            // Restoring that state can therefore call this listener, and the early returns for ids
            // that are already selected keep a row from being added twice.
            user_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    LogUtils.logDebug("onCheckedChanged id:" + model.getId());
                    // 已在通话中的用户不可取消
                    if (selectedUserIds.contains(model.getId())) {
                        user_checkbox.setChecked(true);
                        return;
                    }
                    LogUtils.logDebug("isChecked:" + isChecked);
                    if (isChecked) {
                        if (selectedIds.contains(model.getId())) {
                            user_checkbox.setChecked(true);
                            return;
                        }
                        // When the list status is 1 and a tutor is already chosen, any row with a
                        // non-zero status is refused. The box is unchecked again and a toast is
                        // shown.
                        if (model.getCoachStatus() != 0 && coachStatus == 1 && hasTutor) {
                            ToastUtils.showShort(MultiFragmentAdapter.this.mContext, "\u5bfc\u5e08\u9650\u52361\u4eba");
                            user_checkbox.setChecked(false);
                            return;
                        }
                        // The cap of 4 counts the locked people. In mode 1, with the student and
                        // self preselected, at most two more can be added.
                        if (selectedIds.size() >= 4) {
                            ToastUtils.showShort(MultiFragmentAdapter.this.mContext, "\u6700\u591a\u652f\u6301\u56db\u4eba\u901a\u8bdd");
                            user_checkbox.setChecked(false);
                            return;
                        }
                        if (!hasTutor && model.getCoachStatus() == 2) {
                            hasTutor = true;
                        }
                        selectedMap.put(model.getId(), true);
                        selectedIds.add(model.getId());
                    } else {
                        // Unchecking a status-2 row that was selected frees the tutor place.
                        if (hasTutor && model.getCoachStatus() == 2 && selectedIds.contains(model.getId())) {
                            hasTutor = false;
                        }
                        selectedMap.put(model.getId(), false);
                        // Removes every copy of the id from the selection.
                        for (int index = 0; index < selectedIds.size(); index++) {
                            if (TextUtils.equals(model.getId(), selectedIds.get(index))) {
                                selectedIds.remove(index);
                                LogUtils.logDebug("index position:" + index);
                            }
                        }
                    }
                    tv_group.setText("确定(" + selectedIds.size() + ")");
                    // The slots are reset before being refilled. The third slot hides when fewer
                    // than 3 people are selected, and the fourth always hides here and is shown
                    // again below if needed.
                    if (selectedIds.size() < 3) {
                        user_three.setVisibility(View.GONE);
                    }
                    user_four.setVisibility(View.GONE);
                    String selfId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                    // Extra people fill slots by position. For example, selectedIds [p, s, x, y]
                    // in mode 1 puts x (index 2) in slot three and y (index 3) in slot four. In
                    // mode 2 the people already in the call are skipped. In mode 3 this loop fills
                    // no slot.
                    for (int index = 0; index < selectedIds.size(); index++) {
                        String id = selectedIds.get(index);
                        LogUtils.logDebug("selStudents: " + id);
                        if (showType == 1) {
                            if (!TextUtils.equals(parentUserId, id) && !TextUtils.equals(selfId, id)) {
                                if (index == 2) {
                                    loadUserAvatar(id, user_three);
                                    user_four.setVisibility(View.GONE);
                                } else {
                                    loadUserAvatar(id, user_four);
                                }
                            }
                        } else if (showType == 2
                                && !selectedUserIds.contains(id)
                                && !TextUtils.equals(parentUserId, id) && !TextUtils.equals(selfId, id)) {
                            if (index == 2) {
                                loadUserAvatar(id, user_three);
                                user_four.setVisibility(View.GONE);
                            } else {
                                loadUserAvatar(id, user_four);
                            }
                        }
                    }
                }
            });
            // Preselected ids, such as the locked ones, are written into the map so that their
            // first bind shows them checked.
            if (selectedIds.contains(model.getId())) {
                selectedMap.put(model.getId(), true);
            }
            LogUtils.logDebug("position " + position + "isChecked:" + String.valueOf(selectedMap.get(model.getId())));
            // An id with no entry in the map shows unchecked. The explicit null check avoids
            // unboxing a missing Boolean.
            if (selectedMap.get(model.getId()) == null) {
                user_checkbox.setChecked(false);
            } else {
                user_checkbox.setChecked(selectedMap.get(model.getId()));
            }
        }

        /**
         * Takes the first character of the row's letter, so each row's letter must be a non-empty
         * string.
         */
        public String getFirstLetter(int position) {
            return getItem(position).getLetter().substring(0, 1);
        }

        /**
         * Position 0 always counts as a new section. Every other row compares its first letter
         * with the row above it.
         */
        public boolean isSameLetter(int position) {
            if (position == 0) {
                return false;
            }
            return TextUtils.equals(getFirstLetter(position), getFirstLetter(position - 1));
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_multi_conn_user;
        }
    }
}
