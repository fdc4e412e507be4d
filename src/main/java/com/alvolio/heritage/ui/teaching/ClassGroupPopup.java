/*
 * Builds a drop-down filter with a class list on the left and the shown class's groups on the
 * right, placed below an anchor view, and reports the chosen groups through GroupSelectListener.
 * setup must run before show, setDismissListener or dismiss, which do nothing while no window
 * exists. setup clears and then restores the selection flags on the caller's models from the last
 * choice, wires both lists, and sizes the window to the space under the anchor. Tapping a class
 * swaps the right list; tapping a group builds the result list, hands it to the listener and
 * closes the window. lastLeftPosition is shared by the restore step, the click handlers and the
 * dismiss wrapper.
 */
package com.alvolio.heritage.ui.teaching;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.RankClassGroupItemModel;
import com.alvolio.heritage.model.RankClassItemModel;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级/班组筛选弹窗
 */

public class ClassGroupPopup {
    // 实例
    private PopupWindow modelPopupWindow;

    /**
     * Content view of the latest setup; a click on it that no child handles closes the window.
     */
    private View modelView;

    // 被选中班级的下标(默认=0)
    private int lastLeftPosition;
    // 选中的数据
    private List<RankClassGroupItemModel> choosedList;
    // 班级数据
    private List<RankClassItemModel> classList;

    private ClassGroupPopup(Activity mContext) {
    }

    // 获取实例
    public static ClassGroupPopup newInstance(Activity mContext) {
        // Each call returns a popup with no window yet; setup has to follow before it can be
        // shown.
        return new ClassGroupPopup(mContext);
    }

    /**
     * 创建 popupWindow
     *
     * @param modelView 弹窗内容布局
     */
    public static PopupWindow createPopupWindow(View modelView, ViewGroup.LayoutParams params) {
        // Each instance keeps the window from its latest setup, and show, dismiss and
        // setDismissListener act on it. It is focusable, so it takes touches and the back key;
        // touches outside close it.
        PopupWindow modelPopupWindow = new PopupWindow(modelView, params.width, params.height, true);
        modelPopupWindow.setTouchable(true);
        modelPopupWindow.setOutsideTouchable(true);
        // Adjust-resize lets the window shrink when the soft keyboard opens instead of being
        // covered by it.
        modelPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return modelPopupWindow;
    }

    /**
     * 初始化：左侧班级列表，右侧班组列表
     *
     * @param lastChosen 上次选中的班组
     * @param listener   选中回调
     */
    public ClassGroupPopup setup(final Context mContext, View view, final List<RankClassItemModel> list, final List<RankClassGroupItemModel> lastChosen, final GroupSelectListener listener) {
        // With a null parent the layout's root size attributes are not applied; the window size
        // comes from the params built at the end of setup.
        modelView = LayoutInflater.from(mContext).inflate(R.layout.dropdown_classitem, null, false);

        // A new result list for each setup, so a pick from an earlier opening is not carried over;
        // it stays empty unless a group row is tapped.
        this.choosedList = new ArrayList<>();

        classList = list;
        lastLeftPosition = 0;
        // Every class and group flag is cleared first, because these are the caller's model
        // objects and still carry flags from the previous opening.
        for (RankClassItemModel model :
                classList) {
            model.setSelected(false);
            for (RankClassGroupItemModel groupModel :
                    model.getGroupList()) {
                groupModel.setSelect(false);
            }
        }

        if (lastChosen != null) {
            // For each class, the first chosen id that contains the class name ends the inner
            // scan, and the index is taken only if that class has groups. The last such class in
            // list order wins; with no match the index stays 0.
            for (RankClassItemModel model :
                    classList) {
                for (RankClassGroupItemModel groupModel :
                        lastChosen) {
                    if (groupModel.getGroupId().contains(model.getClassName())) {
                        if (model.getGroupList() != null && model.getGroupList().size() != 0)
                            lastLeftPosition = classList.indexOf(model);
                        break;
                    }
                }
            }
            classList.get(lastLeftPosition).setSelected(true);//默认显示上次选中的班级
            // A chosen id with "#" and the shown class's name marks only the first row, the "All"
            // row the activity inserts at index 0. Any other id marks the row with the same id
            // unless row 0 is already marked. Example: a last choice of ["A#", g1, g2] marks only
            // row 0, since g1 and g2 then find row 0 set.
            for (RankClassGroupItemModel selectedModel :
                    lastChosen) {
                List<RankClassGroupItemModel> datas = classList.get(lastLeftPosition).getGroupList();
                if (datas != null && datas.size() != 0)
                    for (RankClassGroupItemModel model :
                            datas) {
                        if (selectedModel.getGroupId().contains("#") && selectedModel.getGroupId().contains(classList.get(lastLeftPosition).getClassName())) {
                            model.setSelect(true);
                            break;
                        }
                        if (TextUtils.equals(selectedModel.getGroupId(), model.getGroupId())) {
                            if (!datas.get(0).isSelect()) {
                                model.setSelect(true);
                            }
                            break;
                        }
                    }
            }
        }
        LogUtils.logError("lastLeftPosition:" + lastLeftPosition);
        RecyclerView rvClass = modelView.findViewById(R.id.rv_class);
        rvClass.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerView rvGroup = modelView.findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(mContext));
        TextView tvConfirm = modelView.findViewById(R.id.tv_confirm);
        if (list != null && list.size() != 0) {
            // Both adapters hold the caller's models, so flags set here also show up in the
            // caller's list.
            final ClassAdapter classAdapter = new ClassAdapter(mContext, list, false);
            rvClass.setAdapter(classAdapter);
            // The right list starts with the first class's groups and is switched to the restored
            // class further down, after the listeners are set.
            final GroupAdapter groupAdapter = new GroupAdapter(mContext, list.get(0).getGroupList(), false);
            rvGroup.setAdapter(groupAdapter);


            classAdapter.setOnItemClickListener(new OnItemClickListener<RankClassItemModel>() {
                @Override
                public void onItemClick(BaseViewHolder holder, RankClassItemModel item, int position) {
                    // A tap on the class already shown only re-stores the index; otherwise the old
                    // class is unmarked, the tapped one marked, and the right list gets its
                    // groups.
                    if (position != lastLeftPosition) {
                        List<RankClassItemModel> mDatas = list;
                        mDatas.get(lastLeftPosition).setSelected(false);
                        item.setSelected(true);
                        classAdapter.notifyDataSetChanged();
                        groupAdapter.setData(list.get(position).getGroupList());
                        groupAdapter.notifyDataSetChanged();
                    }
                    lastLeftPosition = position;

                }
            });

            groupAdapter.setOnItemClickListener(new OnItemClickListener<RankClassGroupItemModel>() {
                @Override
                public void onItemClick(BaseViewHolder holder, RankClassGroupItemModel item, int position) {
                    LogUtils.logError("choosedList size:" + choosedList.size());
                    // Tapping "All" (id "#") adds every group of the shown class in order, with
                    // the "#" row replaced by a marker whose id is the class name plus "#". Any
                    // other row adds a marker whose id is the class name plus "," and then the row
                    // itself. Example: class "A" with rows All, g1, g2 gives ["A#", g1, g2] for
                    // All, or ["A,", g2] for g2. The activity and the next restore step read these
                    // markers.
                    if (TextUtils.equals("#", item.getGroupId())) {
                        List<RankClassGroupItemModel> datas = list.get(lastLeftPosition).getGroupList();
                        if (datas != null)
                            for (RankClassGroupItemModel model :
                                    datas) {
                                if (!TextUtils.equals("#", model.getGroupId())) {
                                    choosedList.add(model);
                                } else {
                                    RankClassItemModel classItem = list.get(lastLeftPosition);
                                    RankClassGroupItemModel classMarker = new RankClassGroupItemModel();
                                    classMarker.setGroupName(classItem.getClassName());
                                    classMarker.setGroupId(classItem.getClassName() + "#");
                                    choosedList.add(classMarker);
                                }

                            }
                    } else {
                        RankClassItemModel classItem = list.get(lastLeftPosition);
                        RankClassGroupItemModel classMarker = new RankClassGroupItemModel();
                        classMarker.setGroupName(classItem.getClassName());
                        classMarker.setGroupId(classItem.getClassName() + ",");
                        choosedList.add(classMarker);
                        choosedList.add(item);
                    }
                    // The list is reported and the window closed right away, so the confirm button
                    // only ever reports a list with no group tap behind it.
                    item.setSelect(true);
                    listener.onGroupsSelected(choosedList);
                    dismiss();

                }
            });

            // Re-marks the restored class and loads its groups, which already carry the flags set
            // during the restore step.
            list.get(lastLeftPosition).setSelected(true);//默认显示上次选中的班级
            groupAdapter.setData(list.get(lastLeftPosition).getGroupList());
            groupAdapter.notifyDataSetChanged();
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // choosedList is still empty here unless a group was tapped, so the activity takes
                // this as clearing the filter; the shown class is unmarked before reporting.
                list.get(lastLeftPosition).setSelected(false);
                listener.onGroupsSelected(choosedList);
                dismiss();
            }
        });


        modelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 弹窗高度为锚点下方到根布局底部的空间
        int[] winx = new int[2];
        // Height is the root view's height minus the anchor's top in its window minus the anchor's
        // height. Example: a root of 1920, an anchor top of 200 and an anchor height of 150 give a
        // 1570-pixel window.
        view.getLocationInWindow(winx);
        LogUtils.logInfo("winx:" + winx[0] + "-winy:" + winx[1] + "-bottom:" + view.getBottom() + "-height:" + (view.getHeight()));
        modelPopupWindow = createPopupWindow(modelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, view.getRootView().getHeight() - winx[1] - view.getHeight() - 0));
        return this;
    }


    /**
     * 显示 PopupWindows
     */
    public ClassGroupPopup show(View view, List list) {
        if (modelPopupWindow != null) {
            // 显示窗口
            modelPopupWindow.showAsDropDown(view);
        }
        return this;
    }

    /**
     * 选项监听器
     */

    public interface GroupSelectListener {

        void onGroupsSelected(List<RankClassGroupItemModel> selectedList);

    }

    /**
     * 弹窗关闭监听
     *
     * @param listener 关闭监听器
     */

    public void setDismissListener(final PopupWindow.OnDismissListener listener) {
        // Only has an effect after setup, which creates the window, and it replaces any dismiss
        // listener set before. The wrapper unmarks the shown class, checking the index against the
        // list size, before passing the event on.
        if (modelPopupWindow != null) {
            modelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (classList != null && lastLeftPosition < classList.size())
                        classList.get(lastLeftPosition).setSelected(false);
                    listener.onDismiss();

                }
            });
        }
    }

    /**
     * 关闭 PopupWindows
     */
    public void dismiss() {
        // Called from the click handlers after the listener has run; an exception from the window
        // is swallowed with a log entry.
        if (modelPopupWindow != null) {
            try {
                modelPopupWindow.dismiss();
            } catch (Exception e) {
                LogUtils.logError("dismiss bug...");
            }
        }
    }

    /**
     * Right-hand rows: the TextView's selected state and a right-side arrow icon follow the
     * model's select flag.
     */
    private static class GroupAdapter extends CommonBaseAdapter<RankClassGroupItemModel> {

        public GroupAdapter(Context context, List<RankClassGroupItemModel> list, boolean isOpenLoadMore) {
            super(context, list, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, RankClassGroupItemModel item, int position) {
            TextView tvTitle = viewHolder.getView(R.id.tv_title);
            tvTitle.setSelected(item.isSelect());
            tvTitle.setText(item.getGroupName());

            if (item.isSelect()) {
                // 选中时右侧显示图标
                Drawable arrowIcon = App.getAppContext().getResources().getDrawable(R.drawable.shape_arrow_top);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; the else branch removes the icon because rows are
                // reused.
                arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
                tvTitle.setCompoundDrawables(null, null, arrowIcon, null);
            } else {
                // 未选中不显示图标
                tvTitle.setCompoundDrawables(null, null, null, null);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_dropdown;
        }
    }

    /**
     * Left-hand rows: only the TextView's selected state follows the class flag, and the row
     * layout decides how that looks.
     */
    private static class ClassAdapter extends CommonBaseAdapter<RankClassItemModel> {
        public ClassAdapter(Context context, List<RankClassItemModel> list, boolean isOpenLoadMore) {
            super(context, list, isOpenLoadMore);
        }


        @Override
        protected void convert(BaseViewHolder viewHolder, RankClassItemModel item, int position) {
            TextView tvTitle = viewHolder.getView(R.id.tv_title);
            tvTitle.setSelected(item.isSelected());
            tvTitle.setText(item.getClassName());
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_dropdown_class;
        }
    }


}
