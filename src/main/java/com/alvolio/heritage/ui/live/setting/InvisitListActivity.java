/*
 * Lists the class groups already invited to a live room in a two-column swipeable tree, and lets
 * the user delete a group or open StudentChooseActivity to pick more. The live id comes from the
 * intent, and loadInvitedClasses fetches the list at start and again when the picker returns with
 * code 1021. A swipe delete reaches this screen through a static listener on GroupSwipeItem. The
 * group is removed from the local tree, the tree is rebuilt at once, and the delete request is
 * sent without waiting for its result.
 */
package com.alvolio.heritage.ui.live.setting;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baozi.treerecyclerview.adpater.wrapper.SwipeWrapper;
import com.baozi.treerecyclerview.widget.TreeSortAdapter;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.InvisitDeleteRequest;
import com.alvolio.heritage.model.request.InvisitListRequest;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.live.choose.StudentChooseActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;

/**
 * 邀请班组列表
 */
public class InvisitListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Holds the server's list after showClasses; removeGroup edits the group lists inside it.
     */
    private List<LiveClassModel> classes;
    private String liveId;
    /**
     * Set only in showClasses, which is also where the delete listener is registered, so
     * removeGroup never runs before this exists.
     */
    private SwipeWrapper swipeWrapper;

    /**
     * The outcome is only logged; the group has already left the local list, and a failure does
     * not put it back.
     */
    private void deleteGroupInvite(String groupId) {
        InvisitDeleteRequest request = new InvisitDeleteRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        request.setGroupId(groupId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "删除邀请班组") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                } else {
                    LogUtils.logErrorWithTag(tag, "删除班组失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Fetches the invited classes for this live id; success passes them to showClasses, and any
     * other status shows a failure toast.
     */
    private void loadInvitedClasses() {
        InvisitListRequest request = new InvisitListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<LiveClassModel>>(App.getAppContext(), "获取已邀请列表数据") {
            @Override
            public void onResponse(ResultResponse<LiveClassModel> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    showClasses(response.getData());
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
     * Makes the window fill the screen, top-aligned without decor padding. It reads liveId before
     * the first load because that request needs it.
     */
    private void setupScreen() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
        classes = new ArrayList<>();
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        loadInvitedClasses();
    }

    @Override
    protected void initViews() {
        setupScreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invisit_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1021; any other result leaves the list
        // as is.
        if (requestCode == 1021 && resultCode == 1021) {
            loadInvitedClasses();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_owe_course})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.btn_owe_course:
                Intent intent = new Intent(this, StudentChooseActivity.class);
                // The picker gets 1021 as its show type and this live id; the same number is the
                // request code checked in onActivityResult.
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1021);
                intent.putExtra(PreferenceKey.LIVE_ID.name(), liveId);
                startActivityForResult(intent, 1021);
                break;
        }
    }

    private void showClasses(List<LiveClassModel> datas) {
        // The listener is static and replaced on each load, so the most recently registered screen
        // receives deletes.
        GroupSwipeItem.setDeleteListener(new GroupSwipeItem.GroupDeleteListener() {
            @Override
            public void onGroupDelete(LiveGroupModel group) {
                removeGroup(group);
                deleteGroupInvite(group.getGroupId());
            }
        });
        // Each load builds a new adapter and wrapper, discarding the previous items.
        TreeSortAdapter treeSortAdapter = new TreeSortAdapter();
        treeSortAdapter.getItemManager().setOpenAnim(true);
        swipeWrapper = new SwipeWrapper(treeSortAdapter);
        recycler_view.setAdapter(swipeWrapper);
        // The old list is emptied, then replaced by the server list itself; it is kept by
        // reference, so later removals edit it.
        classes.clear();
        classes = datas;
        // Top-level rows are ClassTitleItem with no parent group.
        List<TreeItem> treeItems = ItemHelperFactory.createItems(classes, ClassTitleItem.class, null);
        swipeWrapper.getItemManager().replaceAllItem(treeItems);
    }

    private void removeGroup(LiveGroupModel group) {
        for (LiveClassModel calssModel : classes) {
            if (calssModel.getGroupList() != null) {
                for (LiveGroupModel groupModel : calssModel.getGroupList()) {
                    if (TextUtils.equals(groupModel.getGroupId(), group.getGroupId())) {
                        // Stops right after the removal, so the for-each over the same list never
                        // advances past a change and never throws a concurrent-modification error.
                        // Only the first group with that id in each class is removed.
                        calssModel.getGroupList().remove(groupModel);
                        break;
                    }
                }
            }
        }
        // The item manager is emptied and refilled from classes, so the tree always matches the
        // edited list.
        swipeWrapper.getItemManager().clean();
        List<TreeItem> treeItems = ItemHelperFactory.createItems(classes, ClassTitleItem.class, null);
        swipeWrapper.getItemManager().replaceAllItem(treeItems);
    }
}
