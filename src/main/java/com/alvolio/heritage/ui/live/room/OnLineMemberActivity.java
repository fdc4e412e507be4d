/*
 * Shows the groups of one live room in a two-column tree list and lets a member be removed from
 * the room. The live id and creator id come from the launching intent. loadMembers or
 * searchMembers refill the shared members list, markCreatorAndBind flags each user, and
 * bindMemberTree rebuilds the adapter. A group item's refresh callback fetches that group's users
 * through loadClassMembers when it is expanded and no search is active. A RoomMemberUserModel
 * posted on the EventBus opens a confirm dialog, and removeMember then drops that user locally
 * once the server answers with status 1.
 */
package com.alvolio.heritage.ui.live.room;

import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.widget.TreeSortAdapter;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.ConfirmDialog;
import com.alvolio.heritage.model.RoomMemberModel;
import com.alvolio.heritage.model.RoomMemberUserModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.OnlineClassRequest;
import com.alvolio.heritage.model.request.OnlineMemberOutRequest;
import com.alvolio.heritage.model.request.OnlineMemberRequest;
import com.alvolio.heritage.model.request.OnlineSearchMemberRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnLineMemberActivity extends BaseActivity {

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private String liveId;
    /**
     * Created once in setupScreen, then cleared and refilled in place by each list response;
     * removeMember and copyClassInfo edit its models directly.
     */
    private List<RoomMemberModel> members;
    /**
     * Set only by the swipe listener and cleared by every response handler, so a swipe while a
     * list request is pending does nothing.
     */
    private boolean loading;
    private String createUserId;
    /**
     * Empty means the full room list is shown; the swipe listener and each group's refresh
     * callback both branch on it.
     */
    private String searchKeyword = "";
    private TreeSortAdapter adapter;
    /**
     * Last user received through the EventBus, read when the confirm button of the dialog fires.
     */
    private RoomMemberUserModel selectedMember;
    private ConfirmDialog confirmDialog;

    private String attendanceSummary;

    /**
     * PinyinUtils.init runs once per activity instance, at construction, before any view or list
     * exists.
     */
    public OnLineMemberActivity() {
        PinyinUtils.init();
    }


    /**
     * Fetches every group of the room for the signed-in user, whose id is read from shared
     * preferences. A null response, a status other than 1 or null data only shows a toast and
     * leaves the current list as it is.
     */
    private void loadMembers(String liveId) {

        OnlineClassRequest request = new OnlineClassRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<RoomMemberModel>>(this, "获取直播成员信息") {
                    @Override
                    public void onResponse(ResultResponse<RoomMemberModel> response, int id) {

                        if (response == null || response.getStatus() != 1 || response.getData() == null) {
                            ToastUtils.showShort(OnLineMemberActivity.this, "获取在线成员失败");
                        } else {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            members.clear();
                            members.addAll(response.getData());
                            int attendanceNumber = 0;
                            int total = 0;
                            // Groups whose class name equals "未进入" are left out of both sums.
                            // Example: groups with classIn 3 of classNum 5 and classIn 1 of
                            // classNum 4 give attendanceNumber 4 and total 9, so the summary
                            // reports 4 taking part and 5 absent.
                            for (RoomMemberModel model : members) {
                                if (!TextUtils.equals("未进入", model.getClassName())) {
                                    attendanceNumber += model.getClassIn();
                                    total += model.getClassNum();
                                }
                            }
                            attendanceSummary = "— " + attendanceNumber + "人参与直播，" + (total - attendanceNumber) + "人缺席 —";
                            markCreatorAndBind();
                        }

                        // Runs after both success and failure, so the refresh spinner stops and a
                        // later swipe can load again.
                        refreshLayout.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error only logs and resets the refresh state; the list on
                        // screen stays as it was.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        refreshLayout.setRefreshing(false);
                        loading = false;
                    }
                });
    }

    /**
     * Asks the server to remove userId from room liveId, sending it as the parent user id next to
     * the signed-in user's id. The local list changes only on status 1, and the tree is then
     * rebuilt without a new list request.
     */
    private void removeMember(String userId) {

        OnlineMemberOutRequest request = new OnlineMemberOutRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(userId);
        request.setId(liveId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<ResponseBase>>(App.getAppContext(), "踢出房间信息") {
                    @Override
                    public void onResponse(ResultResponse<ResponseBase> response, int id) {

                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(App.getAppContext(), "已踢出直播间");
                            // Each group is searched and loses its first user whose id matches.
                            for (RoomMemberModel model : members) {
                                if (model.getUserList() != null) {
                                    RoomMemberUserModel removeUser = null;
                                    for (RoomMemberUserModel user : model.getUserList())
                                        if (TextUtils.equals(userId, user.getId())) {
                                            removeUser = user;
                                            break;
                                        }

                                    if (removeUser != null) {
                                        model.getUserList().remove(removeUser);
                                        // classNum is reset to the new size of the list rather
                                        // than decremented, and classIn drops by one only when the
                                        // removed user had inStatus 1. Example: 5 users with
                                        // classIn 3, minus a user with inStatus 1, leaves classNum
                                        // 4 and classIn 2; with inStatus 0, classIn stays 3.
                                        model.setClassNum(model.getUserList() == null ? 0 : model.getUserList().size());
                                        model.setClassIn(removeUser.getInStatus() == 1 ? model.getClassIn() - 1 : model.getClassIn());
                                    }
                                }
                            }

                            markCreatorAndBind();

                        } else if (response != null) {
                            ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "踢出房间设置失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged; the member stays in the list and no toast
                        // appears.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Flags every user with whether the signed-in user created the room, then rebuilds the tree.
     * Returns early if called before setupScreen has created the list.
     */
    private void markCreatorAndBind() {

        if (members == null) return;

        // Every user gets the same flag. It is true only when the stored signed-in user id equals
        // the creator id from the intent, so it describes the viewer, not the user it is set on.
        boolean isCreate = TextUtils.equals((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""), createUserId);

        for (RoomMemberModel model : members) {
            if (model.getUserList() != null) {
                for (RoomMemberUserModel user : model.getUserList()) {
                    user.setCreate(isCreate);
                }
            }
        }

        bindMemberTree(members);
    }

    private void setupScreen() {

        // The window is forced to full width and height, pinned to the top, with the decor view's
        // padding removed, so the layout covers the whole screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);

        liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
        // onDestroy removes this stored value again, so it does not outlive this screen.
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.LIVE_ID.name(), liveId);

        // A missing create_id leaves createUserId null.
        createUserId = getIntent().getStringExtra("create_id");

        members = new ArrayList<>();

        // Two columns per row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_view.setHasFixedSize(true);

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, search and the Enter key all start a query.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // react to the key release only
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP)
                        return true;
                } else if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    // Any other action, such as done or next, is left to the default handling.
                    return false;
                }

                // An empty keyword after trimming reloads the full list; otherwise a name search
                // runs. The keyword is kept, so later swipes and group refreshes follow the same
                // mode. Example: "  " trims to empty and reloads all groups.
                searchKeyword = search.getText().toString().trim();
                LogUtils.logDebug("向服务器发送搜索请求：" + searchKeyword);
                if (TextUtils.isEmpty(searchKeyword)) {
                    //群成员查询
                    loadMembers(liveId);
                } else {
                    //全员搜索
                    searchMembers(liveId, searchKeyword);
                }
                // The event is consumed once the keyboard is hidden.
                KeyboardUtils.hideKeyboard(search);
                return true;
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through ActivityManager2 with this class rather than
                // calling finish directly.
                ActivityManager2.getInstance().removeActivitiesOfClass(OnLineMemberActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_member;
    }

    @Override
    protected void initViews() {

        // setupScreen must run first, because it sets liveId and the members list that loadMembers
        // relies on.
        setupScreen();

        // The first load runs here. The swipe listener exists only after bindMemberTree has run,
        // so a swipe does nothing until a load succeeds.
        loadMembers(liveId);

        // Registered so updateUI receives posted RoomMemberUserModel objects; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // One dialog instance serves every removal. Its confirm handler reads selectedMember at
        // click time, so it acts on the latest pick.
        confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("确定将此成员踢出房间？");
        confirmDialog.setMessage("");
        confirmDialog.setButtonTexts("取消", "确认");
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                if (selectedMember != null)
                    removeMember(selectedMember.getId());
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefUtils.removeSharedValue(App.getAppContext(), PreferenceKey.LIVE_ID.name());
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // floatActionBarManager comes from BaseActivity and is hidden each time the screen starts.
        floatActionBarManager.hideView();
    }

    /**
     * Receives every object posted to the default bus on the main thread, but acts only on
     * RoomMemberUserModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object obj) {

        if (obj instanceof RoomMemberUserModel) {
            selectedMember = (RoomMemberUserModel) obj;

            LogUtils.logError("选择的学员id：" + selectedMember.getId());
            // Pending fragment transactions run first, so isAdded reflects a show() that was just
            // committed; without this, two quick picks could add the dialog twice.
            getSupportFragmentManager().executePendingTransactions();
            if (!confirmDialog.isAdded())
                confirmDialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * Same flow as loadMembers, but the server is asked to filter by user name. The result
     * replaces members entirely, so the tree then shows only what the server returned.
     */
    private void searchMembers(String liveId, String name) {

        OnlineSearchMemberRequest request = new OnlineSearchMemberRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        request.setUserName(name);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<RoomMemberModel>>(this, "获取直播成员信息") {
                    @Override
                    public void onResponse(ResultResponse<RoomMemberModel> response, int id) {

                        if (response == null || response.getStatus() != 1 || response.getData() == null) {
                            ToastUtils.showShort(OnLineMemberActivity.this, "获取在线成员失败");
                        } else {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            members.clear();
                            members.addAll(response.getData());
                            int attendanceNumber = 0;
                            int total = 0;
                            // The attendance sums follow the same rule as in loadMembers.
                            for (RoomMemberModel model : members) {
                                if (!TextUtils.equals("未进入", model.getClassName())) {
                                    attendanceNumber += model.getClassIn();
                                    total += model.getClassNum();
                                }
                            }
                            attendanceSummary = "— " + attendanceNumber + "人参与直播，" + (total - attendanceNumber) + "人缺席 —";
                            markCreatorAndBind();
                        }

                        refreshLayout.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        refreshLayout.setRefreshing(false);
                        loading = false;
                    }
                });

    }

    /**
     * Reloads one group by its classId and writes the answer into the item's existing model, so
     * the object held in members stays the same and is updated in place.
     */
    private void loadClassMembers(String liveId, final RoomMemberItem memberItem) {

        OnlineMemberRequest request = new OnlineMemberRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        request.setClassId(memberItem.getData().getClassId());

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<RoomMemberModel>>(this, "获取直播成员信息") {
                    @Override
                    public void onResponse(ResultObjectResponse<RoomMemberModel> response, int id) {

                        if (response == null || response.getStatus() != 1 || response.getData() == null) {
                            ToastUtils.showShort(OnLineMemberActivity.this, "获取在线成员失败");
                        } else {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // copyClassInfo changes the model in place; setData then hands the
                            // same object back to the item.
                            copyClassInfo(memberItem.getData(), response.getData());
                            memberItem.setData(memberItem.getData());
                            // The item refresh is queued on the recycler view instead of running
                            // inside the callback, so it runs on the view's thread after this
                            // handler returns.
                            recycler_view.post(new Runnable() {
                                @Override
                                public void run() {
                                    memberItem.refreshDefault();
                                }
                            });
                        }

                        refreshLayout.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        refreshLayout.setRefreshing(false);
                        loading = false;
                    }
                });

    }

    /**
     * Copies the name, counts and user list but keeps classId, so later refreshes of this group
     * still target the same class. The copied users come fresh from the response, so the creator
     * flag is set again with the same rule as markCreatorAndBind.
     */
    private void copyClassInfo(RoomMemberModel model, RoomMemberModel updateModel) {
        model.setClassName(updateModel.getClassName());
        model.setClassIn(updateModel.getClassIn());
        model.setClassNum(updateModel.getClassNum());
        model.setUserList(updateModel.getUserList());

        boolean isCreate = TextUtils.equals((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""), createUserId);
        if (model.getUserList() != null) {
            for (RoomMemberUserModel user : model.getUserList()) {
                user.setCreate(isCreate);
            }
        }
    }

    /**
     * Each call builds a new adapter and new items from memberModels, so the items of the previous
     * tree are dropped.
     */
    private void bindMemberTree(List<RoomMemberModel> memberModels) {

        adapter = new TreeSortAdapter(TreeRecyclerType.SHOW_DEFAULT);
        recycler_view.setAdapter(adapter);

        List<TreeItem> memberItems = ItemHelperFactory.createItems(memberModels, RoomMemberItem.class, null);

        // The cast goes through List<?> because Java won't cast List<TreeItem> to
        // List<RoomMemberItem> directly; any element that is not a RoomMemberItem would throw
        // ClassCastException in this loop.
        for (final RoomMemberItem item : (List<RoomMemberItem>)(List<?>)memberItems) {
            item.setListener(new RoomMemberItem.RefreshListener() {
                @Override
                public void onRefresh() {
                    // With no keyword, an expanded group fetches its users from the server and a
                    // collapsed one does nothing; during a search the item only redraws from the
                    // data it already holds.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        if (item.isExpand()) {
                            loadClassMembers(liveId, item);
                        }
                    } else {
                        item.refreshDefault();
                    }
                }
            });
        }

        adapter.getItemManager().replaceAllItem(memberItems);

        // The swipe listener is set again on each rebuild. A swipe repeats the current mode: a
        // search when a keyword is kept, the full list otherwise.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    loading = true;
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        searchMembers(liveId, searchKeyword);
                    } else {
                        loadMembers(liveId);
                    }
                }
            }
        });

    }

}
