/*
 * Builds dropdown filter popups under a target view: a searchable class-group list with a switch
 * that reveals groups whose stage status is 2, a searchable user list, a start/end date picker,
 * and a plain selection list. Each show* method inflates a new content view, wires adapters and
 * listeners, and sizes the window to span from the target's bottom edge to the bottom of the
 * visible display frame. It then stores the window in popupWindow, and the caller must call
 * showAsDropDown to display it. Search edits and switch toggles rerun filterGroups or filterUsers,
 * which record the visible rows in filteredData and push them into the adapter. Picking a row or
 * confirming dates reports through a callback and dismisses, while taps on the bare content view
 * dismiss without reporting.
 */
package com.alvolio.heritage.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.SelectModel;
import com.alvolio.heritage.model.UserModel;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.view.EmptyView;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * @Description: 班组、学员、日期区间及列表筛选弹窗
 */
public class FilterPopup {
    /**
     * Root view inflated by the latest show* call, replaced on each call.
     */
    private View contentView;
    /**
     * Used by the filters to match search text against the start of a name's pinyin form.
     */
    private PinyinUtils pinyin = PinyinUtils.getInstance();
    /**
     * Each FilterPopup holds its own window. Each show* call replaces it, and isShowing, dismiss
     * and showAsDropDown act on the window this instance created last.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned only by showGroups, so it stays null until that method runs; filterGroups checks
     * for null and then treats stage-2 groups as hidden.
     */
    private Switch checkSwitch;
    private GroupAdapter groupAdapter;
    UserAdapter userAdapter;
    SelectAdapter selectAdapter;
    /**
     * Rows currently shown by the last filterGroups or filterUsers run, shared by both, and used
     * only to find the scroll position of the preselected item.
     */
    private List filteredData;

    /**
     * Returns a new instance on every call, so popups built through separate instances do not
     * share a window.
     */
    public static FilterPopup create(Activity activity) {
        return new FilterPopup(activity);
    }

    private FilterPopup(Activity activity) {

    }

    /**
     * 班级筛选
     *
     * @param context
     * @param target
     * @param list
     * @param selected
     * @param isEnd
     * @param filterText
     * @param callback
     * @return
     */
    public FilterPopup showGroups(final Context context, final View target, final List<ClassModel> list, String selected, boolean isEnd, String filterText, ItemCallback callback) {
        // Builds this popup's window but does not show it; the
        // caller must then call showAsDropDown. Each call inflates a new contentView and replaces
        // the previous window.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_filter_groups, null, false);
        // The adapter starts with no data; filterGroups fills it below once the search text and
        // switch are set up.
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        RelativeLayout layoutMask = contentView.findViewById(R.id.layout_mask);
        LinearLayout layoutList = contentView.findViewById(R.id.layout_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupAdapter = new GroupAdapter(context, null, selected, false);
        recyclerView.setAdapter(groupAdapter);
        // The empty view shows "暂无班组" when the adapter's data is empty, including after
        // filterGroups clears a lone "全部" row.
        groupAdapter.setEmptyView(new EmptyView(context, (ViewGroup) recyclerView.getRootView(), "暂无班组", 0));
        // The empty listeners on the mask and list consume their clicks, so those taps do not
        // reach the dismissing listener on contentView.
        layoutMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layoutList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        EditText editText = contentView.findViewById(R.id.et_search);
        // The text is set before the watcher is attached, so this does not trigger filtering; the
        // explicit filterGroups call further down applies it.
        editText.setText(filterText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // Filters on the raw text, while the switch listener, the item click and the
                // initial call use the trimmed text.
                filterGroups(groupAdapter, list, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkSwitch = contentView.findViewById(R.id.switch_filter);
        checkSwitch.setChecked(isEnd);
        // Toggling reruns the filter with the current search text, so groups with stage status 2
        // appear or disappear right away.
        checkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterGroups(groupAdapter, list, editText.getText().toString().trim());
            }
        });
        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object model, int position) {
                if (model instanceof ClassModel) {
                    ClassModel classModel = (ClassModel) model;
                    List<ClassModel> results = new ArrayList<>();
                    results.add(classModel);
                    // Reports the switch state and trimmed search text alongside the one chosen
                    // group; these match the isEnd and filterText parameters that showGroups
                    // accepts.
                    callback.onItemsSelected(checkSwitch.isChecked(), editText.getText().toString().trim(), results);
                }
                // Dismisses even when the clicked model is not a ClassModel, in which case the
                // callback is skipped.
                dismiss();
            }
        });
        filterGroups(groupAdapter, list, editText.getText().toString().trim());
        // Finds the first group whose id equals selected and scrolls to its index in the filtered
        // rows; if the filter hid it, indexOf gives -1 and no scroll happens.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getGroupId(), selected)) {
                int position = null == filteredData ? -1 : filteredData.indexOf(list.get(i));
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                }
                break;
            }
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Rect statusBarRect = new Rect();
        target.getWindowVisibleDisplayFrame(statusBarRect);
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);
        // Height fills the space from the target's bottom to the bottom of the visible frame, e.g.
        // frame bottom 1920 and target bottom 300 give 1620 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarRect.bottom - targetRect.bottom);
        popupWindow = createPopupWindow(contentView, params);
        return this;
    }

    /**
     * False until some show* call has created this popup's window.
     */
    public boolean isShowing() {
        if (null != popupWindow) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * 学员筛选
     *
     * @param context
     * @param target
     * @param list
     * @param selected
     * @param filterText
     * @param callback
     * @return
     */
    public FilterPopup showUsers(final Context context, final View target, final List<UserModel> list, String selected, String filterText, ItemCallback callback) {
        // Reuses the group layout; unlike showGroups, the layout_list section, which showGroups
        // leaves visible, is hidden here, and no switch is wired.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_filter_groups, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        RelativeLayout layoutMask = contentView.findViewById(R.id.layout_mask);
        LinearLayout layoutList = contentView.findViewById(R.id.layout_list);
        layoutList.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        userAdapter = new UserAdapter(context, null, selected, false);
        recyclerView.setAdapter(userAdapter);
        userAdapter.setEmptyView(new EmptyView(context, (ViewGroup) recyclerView.getRootView(), "暂无学员", 0));
        layoutMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        EditText editText = contentView.findViewById(R.id.et_search);
        editText.setText(filterText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                // filterUsers has no stage filter, so only the search text narrows the user list.
                filterUsers(userAdapter, list, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object model, int position) {
                if (model instanceof UserModel) {
                    UserModel userModel = (UserModel) model;
                    List<UserModel> results = new ArrayList<>();
                    results.add(userModel);
                    // filterCheck is always false here, since users have no switch.
                    callback.onItemsSelected(false, editText.getText().toString().trim(), results);
                }
                dismiss();
            }
        });
        filterUsers(userAdapter, list, editText.getText().toString().trim());
        for (int i = 0; i < list.size(); i++) {
            // Matches on user id rather than group id; the scroll follows the same rule as in
            // showGroups.
            if (TextUtils.equals(list.get(i).getId(), selected)) {
                int position = null == filteredData ? -1 : filteredData.indexOf(list.get(i));
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                }
                break;
            }
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Rect statusBarRect = new Rect();
        target.getWindowVisibleDisplayFrame(statusBarRect);
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarRect.bottom - targetRect.bottom);
        popupWindow = createPopupWindow(contentView, params);
        return this;
    }


    /**
     * Static, so it is shared by all FilterPopup instances; each showDatePicker call replaces it
     * with a new two-slot array, index 0 for start and index 1 for end.
     */
    static long[] selectedRange;

    /**
     * A start or end of 0 means unset. start then defaults to 1 January 2018 at the current time
     * of day, and end defaults to now.
     */
    public FilterPopup showDatePicker(Context context, View target, long start, long end, DateCallback callback) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_date_picker, null, false);
        FrameLayout layoutPicker = contentView.findViewById(R.id.layout_picker);
        TextView tvStart = contentView.findViewById(R.id.tv_start);
        TextView tvEnd = contentView.findViewById(R.id.tv_end);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        // selectedDate is the picker's shown date, startDate becomes the lower bound and endDate
        // keeps the current time as the upper bound.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Start is the field being edited at first, so scroll changes go to selectedRange[0] until
        // tvEnd is tapped.
        tvStart.setSelected(true);
        selectedRange = new long[2];
        // Only year, month and day are set, so the time of day from getInstance remains.
        startDate.set(2018, Calendar.JANUARY, 1);
        if (0 == start) {
            start = startDate.getTimeInMillis();
        }
        selectedRange[0] = start;
        selectedDate.setTimeInMillis(start);

        tvStart.setText(DateUtils2.formatTime(start, "yyyy-MM-dd"));
        if (0 == end) {
            end = System.currentTimeMillis();
        }
        selectedRange[1] = end;
        tvEnd.setText(DateUtils2.formatTime(end, "yyyy-MM-dd"));
        tvEnd.setSelected(false);
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        });
        // Shows only the year, month and day wheels; hour, minute and second are off.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setContentTextSize(18);
        pickerBuilder.setTitleSize(20);
        pickerBuilder.setTitleText("");
        pickerBuilder.isCyclic(false);
        pickerBuilder.setOutSideCancelable(false);
        pickerBuilder.setOutSideColor(Color.TRANSPARENT);
        pickerBuilder.setSubmitColor(-15368453);
        pickerBuilder.setCancelColor(-15368453);
        pickerBuilder.setTitleBgColor(Color.WHITE);
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setDate(selectedDate);
        // Dates outside 1 January 2018 to the moment of this call cannot be scrolled to.
        pickerBuilder.setRangDate(startDate, endDate);
        pickerBuilder.setLabel("年", "月", "日",
                "时", "分", "秒");
        pickerBuilder.isCenterLabel(false);
        // Embeds the picker in layout_picker inside this popup instead of in its own dialog.
        pickerBuilder.setDecorView(layoutPicker);
        // 滚动选择时即时更新当前选中的开始或结束日期
        pickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                LogUtils.logError("选择的时间：" + date.getTime());
                if (tvStart.isSelected()) {
                    selectedRange[0] = date.getTime();
                    // Text is built from the Date fields without zero padding, e.g. 5 January 2018
                    // shows as "2018-1-5", while the initial text uses yyyy-MM-dd.
                    tvStart.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + date.getDate());
                } else if (tvEnd.isSelected()) {
                    selectedRange[1] = date.getTime();
                    tvEnd.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + date.getDate());
                }
            }
        });

        TimePickerView pickerView = pickerBuilder.build();
        pickerView.setKeyBackCancelable(false);
        // Switching the edited field moves the wheels to that field's stored time, so later
        // scrolls overwrite only that slot.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStart.setSelected(true);
                tvEnd.setSelected(false);
                selectedDate.setTimeInMillis(selectedRange[0]);
                pickerView.setDate(selectedDate);
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStart.setSelected(false);
                tvEnd.setSelected(true);
                selectedDate.setTimeInMillis(selectedRange[1]);
                pickerView.setDate(selectedDate);
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting; the array passed on is the shared static
                // selectedRange.
                dismiss();
                if (null != callback) {
                    callback.onDatesSelected(selectedRange);
                }
            }
        });
        Rect statusBarRect = new Rect();
        target.getWindowVisibleDisplayFrame(statusBarRect);
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarRect.bottom - targetRect.bottom);
        popupWindow = createPopupWindow(contentView, params);
        // Overrides the outside-touchable setting made by createPopupWindow for this popup only.
        popupWindow.setOutsideTouchable(false);
        return this;
    }

    /**
     * The given list goes to the adapter unfiltered; only SelectModel rows are drawn and reported.
     */
    public FilterPopup showSelectList(final Context context, final View target, final List list, String selected, SelectCallback callback) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_list, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        selectAdapter = new SelectAdapter(context, list, selected, false);
        recyclerView.setAdapter(selectAdapter);
        selectAdapter.setEmptyView(new EmptyView(context, (ViewGroup) recyclerView.getRootView(), "暂无数据", 0));
        selectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object model, int position) {
                if (model instanceof SelectModel) {
                    SelectModel selectModel = (SelectModel) model;
                    List<SelectModel> results = new ArrayList<>();
                    results.add(selectModel);
                    callback.onSelected(results);
                }
                dismiss();
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // windowPos is only logged; sizing below uses the same rectangle arithmetic as the other
        // show* methods.
        int[] windowPos = new int[2];

        //getLocationInWindow()实现可以获取控件在当前窗口的 x，y

        target.getLocationInWindow(windowPos);

        LogUtils.logInfo("winx:" + windowPos[0] + "-winy:" + windowPos[1] + "-bottom:" + target.getBottom() + "-height:" + target.getHeight());

        Rect statusBarRect = new Rect();
        target.getWindowVisibleDisplayFrame(statusBarRect);
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarRect.bottom - targetRect.bottom);
        popupWindow = createPopupWindow(contentView, params);
        return this;
    }


    public interface ItemCallback<T> {
        void onItemsSelected(boolean filterCheck, String filterText, List<T> list);
    }

    public interface DateCallback {
        void onDatesSelected(long[] range);
    }

    public interface SelectCallback {
        void onSelected(List<SelectModel> list);
    }


    /**
     * Does nothing for a null or empty source list, leaving filteredData and the adapter as they
     * were; otherwise builds a new list, so the source list is never changed.
     */
    private void filterGroups(CommonBaseAdapter adapter, List lists, String filterText) {
        if (null != lists && lists.size() != 0) {
            List list = new ArrayList();
            // Without search text every ClassModel is a candidate; with text, a group qualifies
            // when its name contains the text or its pinyin starts with it.
            if (TextUtils.isEmpty(filterText)) {
                for (Object object : lists) {
                    if (object instanceof ClassModel) {
                        ClassModel model = (ClassModel) object;
                        // Groups with stage status 2 are kept only while the switch exists and is
                        // checked; every other status is always kept.
                        if (model.getStageStatus() == 2 && null != checkSwitch && checkSwitch.isChecked()) {
                            list.add(model);
                            continue;
                        }
                        if (model.getStageStatus() != 2) {
                            list.add(model);
                        }
                    }
                }
            } else {
                list.clear();
                for (Object object : lists) {
                    if (object instanceof ClassModel) {
                        ClassModel model = (ClassModel) object;
                        if (model.getGroupName().indexOf(filterText) != -1 || pinyin.getPinyin(model.getGroupName()).startsWith(filterText)) {
                            if (model.getStageStatus() == 2 && null != checkSwitch && checkSwitch.isChecked()) {
                                list.add(model);
                                continue;
                            }
                            if (model.getStageStatus() != 2) {
                                list.add(model);
                            }
                        }
                    }
                }
            }
            // A result holding just one row named "全部" is emptied so the adapter's empty view
            // shows instead.
            if (list.size() == 1 && TextUtils.equals("全部", ((ClassModel) list.get(0)).getGroupName())) {
                list.clear();
            }
            filteredData = list;
            adapter.setData(list);
        }
    }

    /**
     * Empty search text copies the whole source list, including items that are not UserModel;
     * otherwise only matching UserModel rows are kept.
     */
    private void filterUsers(CommonBaseAdapter adapter, List lists, String filterText) {
        if (null != lists && lists.size() != 0) {
            List list = new ArrayList();
            if (!TextUtils.isEmpty(filterText)) {
                list.clear();
                for (Object object : lists) {
                    if (object instanceof UserModel) {
                        UserModel model = (UserModel) object;
                        if (model.getUserName().indexOf(filterText) != -1 || pinyin.getPinyin(model.getUserName()).startsWith(filterText)) {
                            list.add(model);
                        }
                    }
                }
            } else {
                list.addAll(lists);
            }
            // Casts the single row to UserModel, so that row must be a UserModel.
            if (list.size() == 1 && TextUtils.equals("全部", ((UserModel) list.get(0)).getUserName())) {
                list.clear();
            }
            filteredData = list;
            adapter.setData(list);
        }
    }


    /**
     * 当软键盘弹出时，新的view覆盖弹出软键盘之前的full view的高度
     * 即，这里将full view的状态栏以下部份(包括软键盘高度)覆盖为新的视图
     *
     * @param contentView content view
     * @param params      new view layout params
     * @return
     */
    public static PopupWindow createPopupWindow(View contentView, ViewGroup.LayoutParams params) {
        // Only width and height are taken from params; other fields are ignored.
        int width = params.width;
        int height = params.height;
        // Passing true makes the window focusable, which lets the search EditText get the
        // keyboard.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置软键盘弹出时调整窗口大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Measures the content with unconstrained specs before showing.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return popupWindow;
    }

    /**
     * Does nothing until a show* method has built the window; a window already showing is
     * dismissed and shown again under the new anchor.
     */
    public FilterPopup showAsDropDown(View anchorView) {
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.showAsDropDown(anchorView);
        }
        return this;
    }

    /**
     * Must be called after a show* method; before that there is no window and the listener is
     * dropped.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (null != popupWindow) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * Any exception thrown while dismissing is logged and swallowed.
     */
    public void dismiss() {
        if (null != popupWindow) {
            if (null != popupWindow) {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                    LogUtils.logError("dismiss bug...");
                }
            }
        }
    }

    /**
     * Binds ClassModel rows; the check mark marks the group whose id equals selectedGroupId, and a
     * hint label shows the stage status.
     */
    private static class GroupAdapter<T> extends CommonBaseAdapter<T> {
        private String selectedGroupId;

        public GroupAdapter(Context context, List<T> data, String selectedGroupId, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
            this.selectedGroupId = selectedGroupId;
        }

        @Override
        protected void convert(BaseViewHolder holder, T model, int position) {
            if (model instanceof ClassModel) {
                ClassModel classModel = (ClassModel) model;
                holder.setText2(R.id.tv_title, classModel.getGroupName());
                // Visibility and margins are set on every bind because rows are recycled and would
                // otherwise keep the last row's state.
                if (TextUtils.equals(classModel.getGroupId(), selectedGroupId)) {
                    holder.setVisibility2(R.id.iv_select, View.VISIBLE);
                } else {
                    holder.setVisibility2(R.id.iv_select, View.GONE);
                }
                holder.setVisibility2(R.id.tv_hint, View.VISIBLE);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
                // Title margin is 7 dp when a status hint shows, and 16 dp in the default case
                // where the hint is hidden.
                lp.setMarginStart(DensityUtils.dp2px(App.getAppContext(), 7.0F));
                // Statuses 2 and 3 share the end background; any other value hides the hint.
                switch (classModel.getStageStatus()) {
                    case 0:
                        holder.setText2(R.id.tv_hint, "未开营");
                        holder.setBackgroundResource2(R.id.tv_hint, R.drawable.shape_hint_unstart_bg);
                        break;
                    case 1:
                        holder.setText2(R.id.tv_hint, "开营中");
                        holder.setBackgroundResource2(R.id.tv_hint, R.drawable.shape_hint_running_bg);
                        break;
                    case 2:
                        holder.setText2(R.id.tv_hint, "已结营");
                        holder.setBackgroundResource2(R.id.tv_hint, R.drawable.shape_hint_end_bg);
                        break;
                    case 3:
                        holder.setText2(R.id.tv_hint, "已终结");
                        holder.setBackgroundResource2(R.id.tv_hint, R.drawable.shape_hint_end_bg);
                        break;
                    default:
                        holder.setText2(R.id.tv_hint, "");
                        holder.setBackgroundResource2(R.id.tv_hint, R.drawable.shape_hint_end_bg);
                        holder.setVisibility2(R.id.tv_hint, View.GONE);
                        lp.setMarginStart(DensityUtils.dp2px(App.getAppContext(), 16.0F));
                        break;
                }
                tvTitle.setLayoutParams(lp);
            }
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_dialog_select_common;
        }
    }

    /**
     * Binds UserModel rows with the check mark on the id matching selectedUserId; the hint is
     * always hidden.
     */
    private static class UserAdapter<T> extends CommonBaseAdapter<T> {
        private String selectedUserId;

        public UserAdapter(Context context, List<T> data, String selectedUserId, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
            this.selectedUserId = selectedUserId;
        }

        @Override
        protected void convert(BaseViewHolder holder, T model, int position) {
            if (model instanceof UserModel) {
                UserModel userModel = (UserModel) model;
                holder.setText2(R.id.tv_title, userModel.getUserName());
                if (TextUtils.equals(userModel.getId(), selectedUserId)) {
                    holder.setVisibility2(R.id.iv_select, View.VISIBLE);
                } else {
                    holder.setVisibility2(R.id.iv_select, View.GONE);
                }
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParams.setMarginStart(DensityUtils.dp2px(App.getAppContext(), 7.0F));
                holder.setText2(R.id.tv_hint, "");
                holder.setBackgroundResource2(R.id.tv_hint, R.drawable.shape_hint_end_bg);
                holder.setVisibility2(R.id.tv_hint, View.GONE);
                // This later value is the one applied, so the title margin ends at 16 dp.
                layoutParams.setMarginStart(DensityUtils.dp2px(App.getAppContext(), 16.0F));
                tvTitle.setLayoutParams(layoutParams);
            }
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_dialog_select_common;
        }
    }

    /**
     * Binds SelectModel rows; the check mark follows title equality with selectedTitle.
     */
    private static class SelectAdapter<T> extends CommonBaseAdapter<T> {
        private String selectedTitle;

        public SelectAdapter(Context context, List<T> data, String selectedTitle, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
            this.selectedTitle = selectedTitle;
        }

        @Override
        protected void convert(BaseViewHolder holder, T model, int position) {
            if (model instanceof SelectModel) {
                SelectModel selectModel = (SelectModel) model;
                holder.setText2(R.id.tv_title, selectModel.getTitle());
                // With no selected title the first row is marked, so a default choice appears
                // checked.
                if (TextUtils.isEmpty(selectedTitle) && position == 0) {
                    holder.setVisibility2(R.id.iv_select, View.VISIBLE);
                } else if (TextUtils.equals(selectModel.getTitle(), selectedTitle)) {
                    holder.setVisibility2(R.id.iv_select, View.VISIBLE);
                } else {
                    holder.setVisibility2(R.id.iv_select, View.GONE);
                }
                holder.setVisibility2(R.id.tv_hint, View.GONE);

            }
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_dialog_select_common;
        }
    }
}
