/*
 * Shows the signed-in user's contacts, fetched from the server and flattened into letter sections,
 * with live search, a letter sidebar for jumping, a group filter popup, a banner for an ongoing
 * voice call, and header shortcuts to related screens. onCreateView binds views and registers for
 * EventBus, then onActivityCreated runs initView and an unfiltered loadContacts. Every successful
 * load goes through bindContacts, which rebuilds the banner, the contact list, a new adapter, its
 * header and footer, and the refresh listener. Group choices from the popup, from EventBus
 * ClassModel events, and from pull-to-refresh all end in loadContacts, sharing selectedClass,
 * contactList, callId and the refreshing flag.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.callback.Hideable;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.FilterPopup;
import com.alvolio.heritage.model.CallExistModel;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.ContactGroupContent;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.model.ContactResponse;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CallDetailRequest;
import com.alvolio.heritage.model.request.ContactGroupRequest;
import com.alvolio.heritage.model.request.NewContactListRequest;
import com.alvolio.heritage.model.response.ContactItemContent;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.consult.ConsultActivity;
import com.alvolio.heritage.ui.guard.GuardActivity;
import com.alvolio.heritage.ui.main.CoachAddActivity;
import com.alvolio.heritage.ui.main.CoachsActivity;
import com.alvolio.heritage.ui.main.GroupsActivity;
import com.alvolio.heritage.ui.msg.GroupHistoryActivity;
import com.alvolio.heritage.ui.studentdetail.CallStatusManager;
import com.alvolio.heritage.ui.studentdetail.CallRoomManager;
import com.alvolio.heritage.ui.studentdetail.MultiCallActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallTecentActivity;
import com.alvolio.heritage.ui.studentdetail.PhoneHistoryActivity;
import com.alvolio.heritage.ui.studentdetail.StudentInfoActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PermissionHelper;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.SideBarView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

/**
 * @description 通讯录界面
 */
public class ContactFragment extends BaseFragment implements SideBarView.LetterTouchListener {

    /**
     * ButterKnife fills these views in onCreateView, so they are null before that call and must
     * not be touched earlier.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_call_tip)
    TextView tv_call_tip;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * Converts contact names to pinyin so filterContacts can match typed Latin letters against
     * Chinese names.
     */
    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();
    /**
     * Rows from the last successful load, in section order; bindContacts clears it and then
     * replaces it with a new list when the server returns users.
     */
    private List<ContactInfoModel> contactList;
    /**
     * Rebuilt by each bindContacts call, so it is null until the first successful load;
     * onLetterSelected checks for that.
     */
    private ContactFragmentAdapter contactAdapter;
    /**
     * Created once in initView and reused for every group popup.
     */
    private FilterPopup groupDialog;
    /**
     * Last chosen group; refresh and the CoachAddActivity result reload with its id, and after a
     * multi-select it holds only the first selected group.
     */
    private ClassModel selectedClass;
    /**
     * True while a group popup is open; it blocks a second popup if the group list arrives again,
     * and is reset when the popup is dismissed.
     */
    private boolean groupLoaded;
    /**
     * Popup mode and filter text returned by the last selection, passed back in so the popup
     * reopens in the same state.
     */
    private boolean multiSelect;
    private String groupNameFilter;
    /**
     * Id of the first group in the last selection, passed to the popup as its preselected item.
     */
    private String selectedGroupId;
    /**
     * Stops overlapping pull-to-refresh loads; set when a refresh starts and cleared in both the
     * response and error callbacks of loadContacts.
     */
    private boolean refreshing;
    /**
     * Id of the call in progress reported by the last load, or null when there is none; the banner
     * click handler reads it.
     */
    private String callId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pads the top by the status bar height so the content starts below the status bar.
        getView().setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        // initView must run before the first load because it creates contactList, which
        // bindContacts clears when the response arrives.
        initView();
        loadContacts(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code used by the rl_main_group header entry for CoachAddActivity;
        // result code 100 from that screen triggers a reload that keeps the current group
        // selection.
        if (requestCode == 1024 && resultCode == 100) {
            if (selectedClass != null) {
                loadContacts(selectedClass.getGroupId());
            } else {
                loadContacts(null);
            }
        }
    }

    private void initView() {
        // Resets the popup state, so the first group popup opens in single-select mode with no
        // filter text.
        multiSelect = false;
        groupNameFilter = "";
        contactList = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        groupDialog = FilterPopup.create(getActivity());
        sidebar.setLetterTouchListener(this);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Filtering runs on every keystroke against the full loaded list, not against the
                // previous result.
                filterContacts(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap requests the group list again rather than reusing an earlier response.
                loadGroups();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView; both follow the view's
        // lifecycle.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Clears the hide hook that bindContacts may have registered with App, so App stops
        // holding a callback that touches this fragment's views.
        App.setLoadingDialog(null);
        super.onDestroyView();
    }

    /**
     * Receives every posted event on the main thread but acts only on ClassModel. showGroupPopup
     * also calls it directly when one group is chosen; id "-1" (the "全部" entry) loads all
     * contacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object model) {
        if (model instanceof ClassModel) {
            ClassModel classModel = (ClassModel) model;
            LogUtils.logInfo("选择的班组：" + classModel.getGroupId());
            selectedClass = classModel;
            loadContacts(classModel.getGroupId());
        }
    }

    /**
     * 获取通讯录班组数据
     */
    private void loadGroups() {
        RequestBase request = new ContactGroupRequest();
        // The user id comes from preferences and defaults to "" if none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(getActivity(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ContactGroupContent>>(getActivity(), "获取通讯录班组数据") {
            @Override
            public void onResponse(ResultObjectResponse<ContactGroupContent> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // A synthetic "全部" entry with id "-1" is put first only when the server
                    // returned at least one group; loadContacts treats "-1" as no group filter.
                    if (response.getData().getGroupList() != null && response.getData().getGroupList().size() != 0) {
                        ClassModel groupItem = new ClassModel();
                        groupItem.setGroupName("全部");
                        groupItem.setStageStatus(4);
                        groupItem.setGroupId("-1");
                        response.getData().getGroupList().add(0, groupItem);
                    }
                    // The popup opens only if none is already showing; groupLoaded becomes true
                    // even when it was already true, and only the dismiss listener clears it.
                    if (!groupLoaded) {
                        showGroupPopup(tv_group, response.getData().getGroupList(), selectedGroupId, 0);
                    }
                    groupLoaded = true;
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 获取通讯录列表数据
     */
    private void loadContacts(String groupId) {
        NewContactListRequest request = new NewContactListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        // Null, "" and "-1" all send no group ids, so the server returns every contact. Any other
        // value is passed as is, including the comma-separated list built for multi-select.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.equals("-1", groupId)) {
            request.setGroupIds(groupId);
        }
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ContactResponse>>(getActivity(), "获取最新通讯录列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<ContactResponse> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    bindContacts(response.getData());
                } else {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                }
                // The spinner and the refreshing flag are cleared on every response and in
                // onError, so a failed load never blocks the next pull-to-refresh.
                refreshLayout.setRefreshing(false);
                refreshing = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.setRefreshing(false);
                refreshing = false;
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 按搜索内容过滤联系人
     */
    private void filterContacts(String searchString) {
        // Before the first load there is nothing to filter, and the adapter may not exist yet.
        if (contactList == null || contactList.size() == 0) {
            return;
        }
        List<ContactInfoModel> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(searchString)) {
            // An empty query shows the full loaded list again, the same list instance rather than
            // a copy.
            filterList = contactList;
        } else {
            filterList.clear();
            // A contact matches if the query appears anywhere in the name, or if the name's pinyin
            // starts with the query. For example, "三" matches "张三" by substring even though the
            // pinyin does not start with it.
            for (ContactInfoModel model : contactList) {
                // 匹配汉字
                if (model.getContactName().indexOf(searchString) != -1) {
                    filterList.add(model);
                    continue;
                }
                // 匹配拼音
                String pinyin = pinyinHelper.getPinyin(model.getContactName());
                if (pinyin.startsWith(searchString)) {
                    filterList.add(model);
                }
            }
        }
        // Only the adapter's rows change; contactList keeps the full set, so deleting characters
        // widens the result again.
        contactAdapter.setData(filterList);
    }

    /**
     * 字母选择监听
     */
    @Override
    public void onLetterSelected(String letter) {
        // The adapter is null until the first load, and the sidebar may report a null letter; both
        // cases are ignored.
        if (contactAdapter != null && letter != null) {
            tv_letter_show.setText(letter);
            // Only the first character is looked up, and the match is case-insensitive on the row
            // side (see getPositionForLetter).
            int position = contactAdapter.getPositionForLetter(letter.substring(0, 1));
            if (position != -1) {
                LinearLayoutManager manager = (LinearLayoutManager) recycler_view.getLayoutManager();
                // Offset 0 puts the first row of that letter's section at the top of the list.
                manager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * 获取通话详细信息
     */
    private void loadCallDetail(String callId) {
        // Called from the call banner; fetches the call's current state and either hides the
        // banner or opens the matching call screen.
        CallDetailRequest request = new CallDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<RecordIdModel>>(App.getAppContext(), "通话详情接口接口") {
            @Override
            public void onResponse(ResultObjectResponse<RecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Status 1 is shown to the user as "通话已结束": the banner is hidden, callId is
                    // cleared and the App hide hook is removed.
                    if (response.getData().getCallStatus() == 1) {
                        ToastUtils.showShort(App.getAppContext(), "通话已结束");
                        tv_call_tip.setVisibility(View.GONE);
                        ContactFragment.this.callId = null;
                        App.setLoadingDialog(null);
                    } else {
                        // Opens a call screen only if neither call activity is already in the
                        // stack, so a second tap does not stack a duplicate.
                        if (!ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) &&
                                !ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class)) {
                            // IS_ALIED is set before launching; the banner handler reads it to
                            // decide between fetching details and reopening the local call.
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                            // rtcType 1 selects MultiCallActivity and 2 selects
                            // MultiCallTecentActivity. Both receive CALL_TYPE 1 and the fetched
                            // record as CALL_INFO, and the intents use the application context
                            // with FLAG_ACTIVITY_NEW_TASK.
                            if (response.getData().getRtcType() == 1) {
                                Intent intent = new Intent(App.getAppContext(), MultiCallActivity.class);
                                intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                                intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if (response.getData().getRtcType() == 2) {
                                Intent intent = new Intent(App.getAppContext(), MultiCallTecentActivity.class);
                                intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                                intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            com.alvolio.heritage.live.CallManager.getInstance().onCallStarted(App.getAppContext());
                        }
                    }
                } else {
                    if (response != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                    } else {
                        LogUtils.logErrorWithTag(tag, "出错了。。。");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Sidebar callback that shows or hides the large letter overlay while the sidebar is touched.
     */
    @Override
    public void onPopupVisibility(int visibility) {
        tv_letter_show.setVisibility(visibility);
    }

    /**
     * 显示班组弹窗
     */
    private void showGroupPopup(View anchorView, List groupList, String selectedId, int clickOpt) {
        // Passes the previous mode and filter text so the popup reopens as it was left. The
        // callback does nothing when selectList is null, and reads element 0, so a non-null
        // selection must hold at least one group.
        groupDialog.showGroups(App.getAppContext(), anchorView, groupList, selectedId, this.multiSelect, this.groupNameFilter, new FilterPopup.ItemCallback<ClassModel>() {
            @Override
            public void onItemsSelected(boolean isMultiSelect, String filterValue, List<ClassModel> selectList) {
                if (selectList != null) {
                    selectedGroupId = selectList.get(0).getGroupId();
                    multiSelect = isMultiSelect;
                    groupNameFilter = filterValue;
                    // One group goes through updateUI, which also stores it as selectedClass.
                    if (selectList.size() == 1) {
                        // 只选了一个班组时按该班组刷新
                        updateUI(selectList.get(0));
                    } else {
                        StringBuilder filterText = new StringBuilder();
                        selectedClass = selectList.get(0);
                        // The id list is built only when not every listed group is chosen;
                        // choosing all of them leaves it empty, which loadContacts treats as no
                        // filter. For example, with [全部, A(11), B(12), C(13)], choosing A and B
                        // sends "11,12," with the trailing comma kept. "全部" is never included.
                        if (groupList.size() != selectList.size()) {
                            for (ClassModel model : selectList) {
                                if (!TextUtils.equals("全部", model.getGroupName())) {
                                    filterText.append(model.getGroupId()).append(",");
                                }
                            }
                        }
                        loadContacts(filterText.toString());
                    }
                }
            }
        });
        // The listener is set again on every show; clearing groupLoaded on dismiss lets the next
        // tap open the popup again.
        groupDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                groupLoaded = false;
            }
        });
        groupDialog.showAsDropDown(anchorView);
    }

    /**
     * 绑定通讯录数据
     */
    private void bindContacts(ContactResponse response) {
        // Re-registered on every load; ClickFilter drops rapid repeat taps so PhoneHistoryActivity
        // is not opened twice.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(App.getAppContext(), PhoneHistoryActivity.class);
                startActivity(intent);
            }
        });
        CallExistModel calling = response.getCalling();
        // A non-null calling block means a voice call is in progress: its id is stored and the
        // banner is shown with a click handler.
        if (calling != null) {
            callId = response.getCalling().getCallId();
            tv_call_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 收到隐私授权后，才可以使用通讯录等服务
                    boolean isPrivateReadAuth = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                    // The checks run in order: privacy consent, then permissions, then refusal
                    // while live streaming if IS_ALIED is already set.
                    if (!isPrivateReadAuth) {
                        ToastUtils.showShort(App.getAppContext(), "该功能需要获取用户信息，请先同意隐私政策");
                        return;
                    }

                    if (PermissionHelper.hasMissingPermission(App.getAppContext())) {
                        ToastUtils.showShort(App.getAppContext(), "请先允许权限后再接听电话");
                        return;
                    }

                    boolean isOtherAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                    if (isOtherAlied && com.alvolio.heritage.live.CallManager.getInstance().isLiving()) {
                        ToastUtils.showShort(App.getAppContext(), "正在直播中");
                        return;
                    }

                    // Without IS_ALIED the call details are fetched, which may open a call screen.
                    // Otherwise the handler reopens whichever local manager holds a record for
                    // this callId, with CALL_TYPE 3. If a manager holds a different call, the tap
                    // does nothing.
                    if (!isOtherAlied) {
                        loadCallDetail(callId);
                    } else if (CallStatusManager.getInstance().getRecordId() != null && TextUtils.equals(callId, CallStatusManager.getInstance().getCallId())) {
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                        Intent intent = new Intent(App.getAppContext(), MultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        com.alvolio.heritage.live.CallManager.getInstance().onCallStarted(App.getAppContext());
                    } else if (CallRoomManager.getInstance().getRecord() != null && TextUtils.equals(callId, CallRoomManager.getInstance().getCallId())) {
                        Intent intent = new Intent(App.getAppContext(), MultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        com.alvolio.heritage.live.CallManager.getInstance().onCallStarted(App.getAppContext());
                    } else {
                        // 本地没有进行中的通话，重新获取通话详情
                        if (CallStatusManager.getInstance().getRecordId() == null && CallRoomManager.getInstance().getRecord() == null) {
                            loadCallDetail(callId);
                        }
                    }
                }
            });
            tv_call_tip.setVisibility(View.VISIBLE);
            // Registers a hook that App can use to remove the banner; the view change is posted to
            // mainHandler rather than done in the caller's thread, and the hook unregisters
            // itself.
            App.setLoadingDialog(new Hideable() {
                @Override
                public void hide() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_call_tip.setVisibility(View.GONE);
                            App.setLoadingDialog(null);
                        }
                    });
                }
            });
            List callUserList = response.getCalling().getCallUserList();
            if (callUserList == null || callUserList.size() == 0) {
                tv_call_tip.setText("1人正在语音通话");
            } else {
                // The count adds one to the listed users, so a null or empty list reads "1人" and
                // three listed users read "4人正在语音通话".
                tv_call_tip.setText((callUserList.size() + 1) + "人正在语音通话");
            }
        } else {
            // With no call in progress, the banner, callId and App hook are all cleared, so an
            // earlier call's state does not linger.
            tv_call_tip.setVisibility(View.GONE);
            callId = null;
            App.setLoadingDialog(null);
        }
        contactList.clear();
        // If the server returned no users, contactList stays empty after the clear and
        // buildContactList is not called.
        if (response.getUserList() != null && response.getUserList().size() != 0) {
            contactList = buildContactList(response.getUserList());
        }
        // Falls back from the activity to the application context, then to the fragment's context,
        // when the fragment is detached at response time.
        Context context = getActivity();
        if (context == null) {
            if (App.getAppContext() == null) {
                context = getContext();
            } else {
                context = App.getAppContext();
            }
        }
        // A new adapter over contactList replaces the old one on every load, dropping any earlier
        // search filter.
        contactAdapter = new ContactFragmentAdapter(context, contactList, true);
        contactAdapter.setOnItemClickListener(new OnItemClickListener<ContactInfoModel>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, ContactInfoModel data, int position) {
                // Type 2 opens StudentInfoActivity with the row model as "contactBean". Type 1
                // opens a RongIM group chat using the row's id and name after privacy consent.
                // Other types do nothing.
                if (data.getContactType() == 2) {
                    Intent intent = new Intent(getActivity(), StudentInfoActivity.class);
                    intent.putExtra("contactBean", data);
                    startActivity(intent);
                } else if (data.getContactType() == 1) {
                    // 收到隐私授权后，才可以使用通讯录等服务
                    boolean isPrivateReadAuth = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                    if (!isPrivateReadAuth) {
                        ToastUtils.showShort(App.getAppContext(), "聊天服务需要获取用户信息，请先同意隐私政策");
                        return;
                    }

                    RongIM.getInstance().startGroupChat(getActivity(), data.getId(), data.getContactName());
                }
            }
        });
        // The footer counts every row except type 1, so five rows with two type-1 entries read
        // "共3位联系人".
        View footerView = RecyclerViewUtils.inflateView(context, R.layout.fra_contact_footer);
        TextView tv_total_count = (TextView) footerView.findViewById(R.id.tv_total_count);
        int userCount = 0;
        if (contactList != null) {
            for (ContactInfoModel contact : contactList) {
                if (contact.getContactType() == 1) {
                    continue;
                }
                userCount++;
            }
            tv_total_count.setText("共" + userCount + "位联系人");
        } else {
            tv_total_count.setText("");
        }
        contactAdapter.addFooterView(footerView);
        // The header holds shortcut entries; rl_main_group uses request code 1024, which
        // onActivityResult checks for.
        View headerView = RecyclerViewUtils.inflateView(context, R.layout.fra_contact_header);
        ((RelativeLayout) headerView.findViewById(R.id.rl_me)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getAppContext(), CoachsActivity.class);
                startActivity(intent);
            }
        });
        ((RelativeLayout) headerView.findViewById(R.id.rl_main_group)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(App.getAppContext(), CoachAddActivity.class);
                startActivityForResult(intent, 1024);
            }
        });
        ((RelativeLayout) headerView.findViewById(R.id.rl_rel_one)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getAppContext(), GroupsActivity.class);
                startActivity(intent);
            }
        });
        ((RelativeLayout) headerView.findViewById(R.id.rl_grp_mgr)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收到隐私授权后，才可以使用通讯录等服务
                boolean isPrivateReadAuth = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                if (!isPrivateReadAuth) {
                    ToastUtils.showShort(App.getAppContext(), "群发需要获取用户信息，请先同意隐私政策");
                    return;
                }

                Intent intent = new Intent(getContext(), GroupHistoryActivity.class);
                startActivity(intent);
            }
        });
        ((RelativeLayout) headerView.findViewById(R.id.rl_consult)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收到隐私授权后，才可以使用通讯录等服务
                boolean isPrivateReadAuth = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                if (!isPrivateReadAuth) {
                    ToastUtils.showShort(App.getAppContext(), "个案咨询需要获取用户信息，请先同意隐私政策");
                    return;
                }

                Intent intent = new Intent(getContext(), ConsultActivity.class);
                startActivity(intent);
            }
        });
        ((RelativeLayout) headerView.findViewById(R.id.rl_ray)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收到隐私授权后，才可以使用通讯录等服务
                boolean isPrivateReadAuth = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                if (!isPrivateReadAuth) {
                    ToastUtils.showShort(App.getAppContext(), "个案咨询需要获取用户信息，请先同意隐私政策");
                    return;
                }

                Intent intent = new Intent(getContext(), GuardActivity.class);
                startActivity(intent);
            }
        });
        contactAdapter.addHeaderView(headerView);
        recycler_view.setAdapter(contactAdapter);
        // Set again on each load. Clearing the search text triggers filterContacts through the
        // watcher, and the reload then keeps the selected group.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshing) {
                    // 刷新
                    refreshing = true;
                    search.setText("");
                    if (selectedClass != null) {
                        loadContacts(selectedClass.getGroupId());
                    } else {
                        loadContacts(null);
                    }
                }
            }
        });
    }

    /**
     * Flattens the server's letter sections into one list. Sections with a null or empty contact
     * list are skipped. Only sections whose name is a single uppercase A–Z letter are added to the
     * sidebar. For example, sections "A" (2 contacts), "#" (1) and "B" (0) give a 3-item list and
     * the sidebar letters ["A"].
     */
    private List<ContactInfoModel> buildContactList(List<ContactItemContent> letterList) {
        List<ContactInfoModel> infoList = new ArrayList<>();
        // 侧边栏显示的字母
        List<String> letters = new ArrayList<>();
        String charName = null;
        for (int i = 0; i < letterList.size(); i++) {
            if (letterList.get(i).getContactList() == null || letterList.get(i).getContactList().size() == 0) {
                continue;
            }
            charName = letterList.get(i).getCharName();
            // charName must be non-null here. Sections such as "#" keep their rows but get no
            // sidebar letter, so jumping can only reach A–Z sections.
            if (charName.matches("[A-Z]")) {
                letters.add(charName);
            }
            infoList.addAll(letterList.get(i).getContactList());
            for (ContactInfoModel info : letterList.get(i).getContactList()) {
                // Each row takes its section name as its letter; the adapter's section headers and
                // getPositionForLetter rely on that, so every row must have a non-empty letter.
                info.setLetter(charName);
            }
        }
        String[] letterArray = new String[letters.size()];
        // The sidebar letters are replaced on every build, in server section order.
        sidebar.setLetters(letters.toArray(letterArray));
        return infoList;
    }

    /**
     * This is an inner class. getLetterAt and getPositionForLetter read the adapter's own rows,
     * the list it currently shows.
     */
    public class ContactFragmentAdapter extends CommonBaseAdapter<ContactInfoModel> {

        public ContactFragmentAdapter(Context context, List<ContactInfoModel> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactInfoModel data, int position) {
            CircleImageView riv_cover = (CircleImageView) holder.getView(R.id.riv_cover);
            // Type 1 rows use a fixed group avatar; all others load the contact image through
            // Glide, with a placeholder while it loads or if it fails.
            if (data.getContactType() == 1) {
                riv_cover.setImageResource(R.mipmap.group_avatar);
            } else {
                ((RequestBuilder) Glide.with(ContactFragment.this.getContext()).load(data.getContactImage()).placeholder(R.mipmap.ic_gerr_avatar)).into(riv_cover);
            }
            holder.setText2(R.id.tv_name, data.getContactName());
            // A section header is shown only on the first row of each run of equal letters.
            if (!isSameSectionAsPrevious(position)) {
                holder.setVisibility2(R.id.tv_letter, View.VISIBLE);
                holder.setText2(R.id.tv_letter_inner, data.getLetter());
            } else {
                holder.setVisibility2(R.id.tv_letter, View.GONE);
            }
            holder.setVisibility2(R.id.tv_tag, View.VISIBLE);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_contact;
        }

        /**
         * Returns the first character of the row's letter without changing its case; the letter
         * must be non-null and non-empty.
         */
        public String getLetterAt(int position) {
            return getItem(position).getLetter().substring(0, 1);
        }

        /**
         * Returns the first index in the shown rows whose letter's first character, uppercased,
         * equals the argument. Returns -1 if none matches.
         */
        public int getPositionForLetter(String letter) {
            for (int position = 0; position < getDataCount(); position++) {
                // Sidebar letters are uppercase A–Z, so uppercasing the row's letter lets a
                // lowercase section still match.
                String listLetter = getItem(position).getLetter().toUpperCase().substring(0, 1);
                if (TextUtils.equals(listLetter, letter)) {
                    return position;
                }
            }
            return -1;
        }

        /**
         * Row 0 always starts a section, and the first-character comparison is case-sensitive. For
         * example, rows with letters "A", "A", "B" give false, true, false.
         */
        public boolean isSameSectionAsPrevious(int position) {
            if (position == 0) {
                return false;
            }
            String currentLetter = getLetterAt(position);
            String previousLetter = getLetterAt(position - 1);
            return TextUtils.equals(currentLetter, previousLetter);
        }
    }
}
