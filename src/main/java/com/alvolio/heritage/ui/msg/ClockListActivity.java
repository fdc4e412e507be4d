/*
 * Shows the clocks of one group, identified by the groupId intent extra, as a two-column tree list
 * with sections built from the start, wait and close lists returned by the server. initViews sets
 * up the title bar and grid, requests the list and registers on EventBus; a ClockOperationModel
 * event with operation type 1 triggers a reload. Each successful load rebuilds the sections and
 * the adapter chain, a TreeSortAdapter wrapped in a SwipeWrapper. It also registers a delete
 * action that removes the item locally and then asks the server to delete it. Tapping a non-group
 * row opens ClockDetailActivity with the clock id and whether that clock is in the close list.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.adpater.wrapper.SwipeWrapper;
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.widget.TreeSortAdapter;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.ClockListItemModel;
import com.alvolio.heritage.model.ClockListModel;
import com.alvolio.heritage.model.ClockOperationModel;
import com.alvolio.heritage.model.GroupAllClockListModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ClockDeleteRequest;
import com.alvolio.heritage.model.request.GroupAllClockListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;

public class ClockListActivity extends BaseActivity {

  @BindView(R.id.title_bar)
  BaseTitleBar title_bar;
  @BindView(R.id.recycler_view)
  RecyclerView recycler_view;
  @BindView(R.id.rl_empty_view)
  RelativeLayout rl_empty_view;

  private PopupWindowManager popupWindowManager;

  /**
   * Read from the intent in initViews, reused for every reload, and passed on to the create and
   * record screens.
   */
  private String groupId;

  /**
   * Replaced on each showClockList call; the item click listener reads rows through it.
   */
  private TreeSortAdapter treeAdapter;

  //左滑wrapper
  private SwipeWrapper swipeWrapper;

  /**
   * Sections currently shown, in the order in-progress, not-started, closed, with empty ones left
   * out. showClockList and the delete action both change this list in place.
   */
  private List<ClockListModel> clockListModels;

  /**
   * Sends the delete request for one clock with the stored user id. The caller has already removed
   * the item from the local list before this runs; success shows a toast and an error is only
   * logged.
   */
  private void deleteClock(String clockId) {
    ClockDeleteRequest request = new ClockDeleteRequest();
    request.setUserId(
        (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),
            ""));
    request.setId(clockId);
    HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(this,"删除打卡信息") {
      @Override
      public void onResponse(ResponseBase response, int id) {
        // Only status 1 counts as success; any other status produces no toast.
        if (response != null && response.getStatus() == 1 ){
          LogUtils.logErrorWithTag(tag,response.getMessage());
          ToastUtils.showShort(App.getAppContext(),"删除成功");
        }
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtils.logErrorWithTag(tag,"删除打卡 出错了!!!" + (e == null ? "" : e.getMessage()));
      }
    });
  }

  /**
   * Requests all clocks of the group. Only a response with status 1 and non-null data reaches
   * showClockList, so a failed load leaves the current screen as it is.
   */
  private void loadClockList(String groupId) {
    GroupAllClockListRequest request = new GroupAllClockListRequest();
    request.setUserId(
        (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),
            ""));
    request.setGroupId(groupId);
    HttpManager.getInstance(App.getInstance())
        .postRequest(request, new ResponseCallback<ResultObjectResponse<GroupAllClockListModel>>(this,"获取所有打卡列表信息") {
          @Override
          public void onResponse(ResultObjectResponse<GroupAllClockListModel> response, int id) {
            if (response != null && response.getStatus() == 1 && response.getData() != null){
              LogUtils.logErrorWithTag(tag,response.getMessage());
              showClockList(response.getData());
            }
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            LogUtils.logErrorWithTag(tag,"获取所有打卡列表 出错了!!!" + (e == null ? "" : e.getMessage()));
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_clock_list;
  }

  @Override
  protected void initViews() {
    groupId = getIntent().getStringExtra("groupId");
    title_bar.setTitle("群打卡");
    // The add button opens a popup. Option 0 opens CreateClockActivity and any other option opens
    // ClockRecordActivity, both with the same groupId.
    title_bar.setRightImage(R.drawable.icon_live_add, new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindowManager.showCreateOptions(new PopupWindowManager.OptionSelectListener() {
          @Override public void onOptionSelected(int position) {
            if (position == 0){
              Intent intent = new Intent(ClockListActivity.this,CreateClockActivity.class);
              intent.putExtra("groupId",groupId);
              startActivity(intent);
            }else {
              Intent intent = new Intent(ClockListActivity.this,ClockRecordActivity.class);
              intent.putExtra("groupId",groupId);
              startActivity(intent);
            }
          }
        });
      }
    });
    // The listener above reads popupWindowManager only when the button is tapped, so creating it
    // here, after the listener is attached, still has it ready before any tap.
    popupWindowManager = PopupWindowManager.create(this);

    // Must exist before the load response arrives, because showClockList starts by clearing it.
    clockListModels =  new ArrayList<>();
    recycler_view.setLayoutManager(new GridLayoutManager(this, 2));

    loadClockList(groupId);
    // Registered so that updateUI receives posted events; onDestroy unregisters so that a
    // destroyed activity gets no more events.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Delivered on the main thread, as touching the list requires. It accepts any event object and
   * reloads the whole list only for a ClockOperationModel with operation type 1.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateUI(Object object) {
    if (object instanceof ClockOperationModel){
      ClockOperationModel operationModel = (ClockOperationModel) object;
      if (operationModel.getOpearatuonType() == 1){
        loadClockList(groupId);
      }
    }
  }

  /**
   * Rebuilds the sections from the server model. For example, a start list of 2 items, a null wait
   * list and a close list of 1 give two sections, in-progress then closed, and the not-started
   * header never appears.
   */
  private void showClockList(GroupAllClockListModel clockListModel) {
    clockListModels.clear();

    ClockListModel goingClock = new ClockListModel();
    goingClock.setClockType("进行中");
    goingClock.setGroupList(clockListModel.getStartList());
    if (clockListModel.getStartList() != null && clockListModel.getStartList().size() != 0){
      clockListModels.add(goingClock);
    }

    ClockListModel waitClock = new ClockListModel();
    waitClock.setClockType("未开始");
    waitClock.setGroupList(clockListModel.getWaitList());
    if (clockListModel.getWaitList() != null && clockListModel.getWaitList().size() != 0){
      clockListModels.add(waitClock);
    }

    ClockListModel closeClock = new ClockListModel();
    closeClock.setClockType("已关闭");
    closeClock.setGroupList(clockListModel.getCloseList());
    if (clockListModel.getCloseList() != null && clockListModel.getCloseList().size() != 0){
      clockListModels.add(closeClock);
    }

    // The delete action goes through a static setter on ClockListItemDelegate and is set again on
    // each load. It works on this activity's clockListModels and swipeWrapper.
    ClockListItemDelegate.setClickListener(new ClockListItemDelegate.ItemActionListener() {
      @Override public void onItemAction(ClockListItemModel itemModel) {
        // Finds the section that holds the item by id. The removal inside the for-each is followed
        // at once by break, so the changed list is not iterated further.
        for (ClockListModel model : clockListModels){
          if (model.getGroupList() != null){
            for (ClockListItemModel listItemModel : model.getGroupList()){
              if (TextUtils.equals(listItemModel.getId(),itemModel.getId())){
                model.getGroupList().remove(listItemModel);
                deleteClock(listItemModel.getId());
                break;
              }
            }
          }
        }

        // Walks from the end so that removing index i does not shift the indices still to be
        // visited; a section emptied by the delete is dropped together with its header.
        for (int i = clockListModels.size() - 1; i >= 0; i--){
          List<ClockListItemModel> groupList = clockListModels.get(i).getGroupList();
          if (groupList == null || groupList.size() == 0){
            clockListModels.remove(i);
          }
        }

        // All rows are rebuilt from clockListModels instead of removing one row, which keeps group
        // headers and positions in step with the remaining data.
        swipeWrapper.getItemManager().clean();
        List<TreeItem> showData = ItemHelperFactory.createItems(clockListModels, ClockListGroupDelegate.class, null);
        swipeWrapper.getItemManager().replaceAllItem(showData);
        // When the last item is deleted, the list is swapped for the empty view.
        if (clockListModels.size() == 0){
          recycler_view.setVisibility(View.GONE);
          rl_empty_view.setVisibility(View.VISIBLE);
        }
      }
    });

    treeAdapter = new TreeSortAdapter(TreeRecyclerType.SHOW_ALL);
    treeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClick(@NonNull ViewHolder holder, int position) {
        // Rows whose node is a TreeItemGroup do not open the detail screen.
        if (!(treeAdapter.getItemManager().getItem(position) instanceof TreeItemGroup)){
          // Non-group rows carry a ClockListItemModel as their data, and the cast relies on that.
          TreeItem item = treeAdapter.getData(position);
          ClockListItemModel itemModel = (ClockListItemModel)item.getData();
          List<ClockListItemModel> closedClocks = clockListModel.getCloseList();
          // isClose comes from an id match against the close list of the model this listener was
          // built from; an id found only in the start list gives false.
          boolean isClose = false;
          if (closedClocks != null && closedClocks.size() != 0){
            for (ClockListItemModel closedClock : closedClocks){
              if (TextUtils.equals(closedClock.getId(),itemModel.getId())){
                isClose = true;
                break;
              }
            }
          }
          Intent intent = new Intent(ClockListActivity.this,ClockDetailActivity.class);
          intent.putExtra("clockId",itemModel.getId());
          intent.putExtra("isClose",isClose);
          startActivity(intent);
        }
      }
    });
    // The swipe wrapper, not treeAdapter, is set on the RecyclerView, and data is pushed through
    // the wrapper's item manager.
    swipeWrapper = new SwipeWrapper(treeAdapter);
    recycler_view.setAdapter(swipeWrapper);

    List<TreeItem> showData = ItemHelperFactory.createItems(clockListModels, ClockListGroupDelegate.class, null);
    swipeWrapper.getItemManager().replaceAllItem(showData);

    // Unlike the delete path, a load sets visibility both ways, so a non-empty reload brings the
    // list back after an empty state.
    if (clockListModels.size() == 0){
      recycler_view.setVisibility(View.GONE);
      rl_empty_view.setVisibility(View.VISIBLE);
    }else {
      recycler_view.setVisibility(View.VISIBLE);
      rl_empty_view.setVisibility(View.GONE);
    }
  }
}
