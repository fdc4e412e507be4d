/*
 * Drives three bottom popups for one shared activity: a four-option filter list, a student picker
 * and a date-range calendar. Each show method first drops rapid repeat taps, then stores the
 * activity and the listener. It then inflates the matching view, wraps it in a new PopupWindow
 * that dims the activity, and shows it at the bottom of the decor view. That order matters,
 * because inflation and dimming read the stored activity. The filter reports only on confirm and
 * the student picker reports on tap. The date popup keeps its range in startTime and endTime and
 * reports it on confirm or reset.
 */
package com.alvolio.heritage.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.IndividualStudentModel;
import com.alvolio.heritage.model.KeyValueModel;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XiaoKePopWindowManager {

    private LiveFragmentAdapter filterAdapter;
    private StudentAdapter studentAdapter;
    /**
     * Static and shared by all three popups; each show replaces it, and every close or confirm
     * handler dismisses whichever window was created last.
     */
    private static PopupWindow popupWindow;
    private static XiaoKePopWindowManager instance;
    private Activity activity;
    private View contentView;
    /**
     * Set by a tap in the filter list, or during row binding by LiveFragmentAdapter.convert for
     * the item already marked chosen. It is reset to null when the filter opens and is sent as it
     * is on confirm.
     */
    private KeyValueModel selectedKeyValue;
    private OnDateRangeSelectedListener dateListener;
    private OnStudentSelectedListener studentListener;
    private OnKeyValueSelectedListener keyValueListener;

    /**
     * Range bounds in milliseconds, where 0 means no bound. A stored range is preselected only
     * when both bounds are nonzero.
     */
    private long startTime = 0;
    private long endTime = 0;

    public static XiaoKePopWindowManager getInstance() {
        if (instance == null) {
            instance = new XiaoKePopWindowManager();
        }

        return instance;
    }

    /**
     * Reused for every filter popup, so the chosen flags stay on these same objects between shows.
     */
    List<KeyValueModel> filterItems = new ArrayList<>();

    public XiaoKePopWindowManager() {
        filterItems.add(new KeyValueModel(0, "全部"));
        filterItems.add(new KeyValueModel(1, "购课"));
        filterItems.add(new KeyValueModel(2, "销课"));
        filterItems.add(new KeyValueModel(3, "手动延长"));
    }

    /**
     * 筛选弹框
     */
    public View createFilterView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.xz_popu_livefragment_filter, null, false);
        TextView confirmView = contentView.findViewById(R.id.tv_confirm);
        TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        RecyclerView filterList = contentView.findViewById(R.id.rv_list);
        filterList.setLayoutManager(new LinearLayoutManager(activity));
        filterList.setHasFixedSize(true);
        filterAdapter = new LiveFragmentAdapter(activity, filterItems, false);
        filterList.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new OnItemClickListener<KeyValueModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, KeyValueModel model, int position) {
                // Marks each item whose key equals the tapped key and clears all others, so with
                // unique keys exactly one row is chosen; notifyDataSetChanged then rebinds the
                // rows to show it.
                List<KeyValueModel> list = filterAdapter.getAllData();
                for (KeyValueModel item : list) {
                    if (model.getKey() == item.getKey()) {
                        item.setChoosed(true);
                    } else {
                        item.setChoosed(false);
                    }
                }
                selectedKeyValue = model;
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
            }
        });


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 确定
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm reports the choice. Cancel closes without calling the listener,
                // although taps have already changed the chosen flags in filterItems.
                if (keyValueListener != null) {
                    keyValueListener.onKeyValueSelected(selectedKeyValue);
                }
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    /**
     * 显示筛选弹框
     */
    public void showFilterPopup(Activity activity, OnKeyValueSelectedListener listener, int selectedKey) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        this.activity = activity;
        // Clears the previous pick before marking the item whose key matches. If none matches, for
        // example key 5, no row is chosen and selectedKeyValue stays null until a tap.
        selectedKeyValue = null;
        for (KeyValueModel keyValueModel : filterItems) {
            if (keyValueModel.getKey() == selectedKey) {
                keyValueModel.setChoosed(true);
            } else {
                keyValueModel.setChoosed(false);
            }
        }
        this.keyValueListener = listener;
        createPopupWindow(createFilterView());
        showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 显示学员选择弹框
     */
    public void showStudentPopup(Activity activity, List<IndividualStudentModel> list, IndividualStudentModel selectedStudentModel, OnStudentSelectedListener listener) {
        // A missing current student becomes an empty id, so no row is highlighted unless a row's
        // id is also empty.
        String selectedStudentId = selectedStudentModel != null ? selectedStudentModel.getId() : "";
        if (ClickFilter.isFastClick()) {
            return;
        }
        this.activity = activity;
        this.studentListener = listener;
        createPopupWindow(createStudentView(list, selectedStudentId));
        showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Skips showing when no popup exists or one is already visible; failures are logged
        // instead of propagated.
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                popupWindow.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
                LogUtils.logError("showAtLocation: " + e.getMessage());
            }
        }
    }

    public PopupWindow createPopupWindow(View contentView) {
        // Full width, wrapped height and focusable, so the popup receives key events while it is
        // open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击popupWindow外部不消失
        popupWindow.setOutsideTouchable(false);
        // 设置焦点 false返回键无法响应
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.Popwindow_style_refresh);

        // Dims the activity to alpha 0.4 behind the popup; the dismiss listener restores 1 on
        // every close path.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.alpha = 0.4f;// 设置透明度
        activity.getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 设置PopupWindow消失的监听事件
            @Override
            public void onDismiss() {
                // 设屏幕透明度
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1f;
                activity.getWindow().setAttributes(attributes); // 设置透明效果
            }
        });
        return popupWindow;
    }

    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(long startDate, long endDate);
    }

    public void showDatePopup(Activity activity, long mStartTime, long mEndTime, OnDateRangeSelectedListener listener) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        this.activity = activity;
        // Must be stored before createDateView runs, because that method reads these values to
        // choose the initial selection.
        this.endTime = mEndTime;
        this.startTime = mStartTime;
        this.dateListener = listener;
        createPopupWindow(createDateView());
        showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    public View createDateView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.xz_popu_date, null, false);
        View imageClose = contentView.findViewById(R.id.iv_close);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        CalendarView calendarView = (CalendarView) contentView.findViewById(R.id.calendarView);
        final TextView monthText = (TextView) contentView.findViewById(R.id.tv_month_day);

        // Allows days from January 1 three years back through today; with current year Y, the
        // earliest selectable day is year Y-3, month 1, day 1.
        calendarView.setRange(calendarView.getCurYear() - 3, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        View tvReset = contentView.findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 0 for both bounds, the same value this popup treats as no range, then
                // closes.
                startTime = 0;
                endTime = 0;
                if (dateListener != null) {
                    dateListener.onDateRangeSelected(startTime, endTime);
                }
                popupWindow.dismiss();
            }
        });
        // 确定
        View tvConfirm = contentView.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateListener != null) {
                    // When no range is stored, sends the calendar's selected day as both start and
                    // end; otherwise it sends the stored bounds unchanged.
                    if (startTime == 0 && endTime == 0) {
                        dateListener.onDateRangeSelected(calendarView.getSelectedCalendar().getTimeInMillis(), calendarView.getSelectedCalendar().getTimeInMillis());
                    } else
                        dateListener.onDateRangeSelected(startTime, endTime);
                }
                popupWindow.dismiss();
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Keeps the month header in step with the month the calendar is paging through.
                monthText.setText(year + "年" + month + "月");
            }
        });

        // The title starts as today-to-today, and the range callback replaces it as days are
        // picked.
        titleView.setText(calendarView.getCurYear() + "年"
                + calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日-" + calendarView.getCurYear() + "年"
                + calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            // 所选范围的起止日期
            com.haibin.calendarview.Calendar startCalendar;
            com.haibin.calendarview.Calendar endCalendar;

            @Override
            public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isEnd) {
                if (calendar != null) {
                    String text = "";
                    if (isEnd) {
                        // An end pick changes only endTime; startTime keeps the value from the
                        // preceding start pick.
                        endCalendar = calendar;
                        endTime = calendar.getTimeInMillis();
                        if (startCalendar != null) {
                            text = startCalendar.getYear() + "年" + startCalendar.getMonth()
                                    + "月" + startCalendar.getDay() + "日-";
                        }
                        text += endCalendar.getYear() + "年" + endCalendar.getMonth()
                                + "月" + endCalendar.getDay() + "日";
                        titleView.setText(text);
                    } else {
                        // A start pick sets both bounds to that day, so confirming after a single
                        // tap yields a one-day range rather than keeping an older end.
                        startCalendar = calendar;
                        endCalendar = calendar;
                        startTime = calendar.getTimeInMillis();
                        endTime = calendar.getTimeInMillis();
                        if (startCalendar != null && endCalendar != null) {
                            text = startCalendar.getYear() + "年" + startCalendar.getMonth()
                                    + "月" + startCalendar.getDay() + "日-" + endCalendar.getYear() + "年" + endCalendar.getMonth()
                                    + "月" + endCalendar.getDay() + "日";
                        }
                        titleView.setText(text);
                    }
                }
            }

            @Override
            public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isEnd) {

            }
        });
        // Selects today as the start when either bound is 0; otherwise restores the stored range.
        if (endTime == 0 || startTime == 0) {
            calendarView.setSelectStartCalendar(calendarView.getCurYear(), calendarView.getCurMonth(),
                    calendarView.getCurDay());
        } else {
            Date endDate = new Date(endTime);
            Date startDate = new Date(startTime);
            // Date.getYear counts from 1900 and getMonth is 0-based, so +1900 and +1 give the
            // calendar's year and its 1-to-12 month. Both are read in the device's default time
            // zone.
            calendarView.setSelectCalendarRange(startDate.getYear() + 1900, startDate.getMonth() + 1, startDate.getDate(),
                    endDate.getYear() + 1900, endDate.getMonth() + 1, endDate.getDate());
        }
        return contentView;
    }


    private View createStudentView(List<IndividualStudentModel> dataList, String selectedStudentId) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_xiaoke_student, null, false);
        RecyclerView filterList = contentView.findViewById(R.id.rv_list);
        filterList.setLayoutManager(new LinearLayoutManager(activity));
        filterList.setHasFixedSize(true);
        studentAdapter = new StudentAdapter(activity, dataList, selectedStudentId, false);
        filterList.setAdapter(studentAdapter);
        studentAdapter.setOnItemClickListener(new OnItemClickListener<IndividualStudentModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, IndividualStudentModel model, int position) {
                // A tap reports the student and closes at once; this popup has no confirm step.
                if (studentListener != null) {
                    studentListener.onStudentSelected(model);
                }
                popupWindow.dismiss();
            }
        });

        return contentView;
    }

    private class StudentAdapter extends CommonBaseAdapter<IndividualStudentModel> {
        /**
         * The id to highlight, fixed for the lifetime of one popup.
         */
        private String selectedId;

        public StudentAdapter(Context context, List<IndividualStudentModel> dataList, String selectedId, boolean isOpenLoadMore) {
            super(context, dataList, isOpenLoadMore);
            this.selectedId = selectedId;
        }

        @Override
        protected void convert(BaseViewHolder holder, IndividualStudentModel model, int position) {
            TextView titleView = (TextView) holder.getView(R.id.tv_title);
            holder.setText2(R.id.tv_title, model.getName());
            // Each row's selected state is set or cleared on every bind, because recycled row
            // views would otherwise keep the previous row's highlight.
            if (TextUtils.equals(model.getId(), selectedId)) {
                titleView.setSelected(true);
            } else {
                titleView.setSelected(false);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.xz_item_choice_course_list;
        }
    }

    public interface OnStudentSelectedListener {
        void onStudentSelected(IndividualStudentModel student);
    }

    public interface OnKeyValueSelectedListener {
        void onKeyValueSelected(KeyValueModel keyValueModel);
    }

    /**
     * An inner class, because binding writes the manager's selectedKeyValue; that write lets a
     * preselected key reach confirm without a tap.
     */
    public class LiveFragmentAdapter extends CommonBaseAdapter<KeyValueModel> {

        public LiveFragmentAdapter(Context context, List<KeyValueModel> dataList, boolean isOpenLoadMore) {
            super(context, dataList, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, KeyValueModel keyValueModel, int position) {
            TextView titleView = (TextView) holder.getView(R.id.titleView);
            holder.setText2(R.id.titleView, keyValueModel.getValue());
            // The chosen flag drives the title's selected-state styling, and a chosen row also
            // becomes the value that confirm reports.
            titleView.setSelected(keyValueModel.isChoosed());
            if (keyValueModel.isChoosed()) {
                selectedKeyValue = keyValueModel;
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.xz_popu_livefragment_filter_item;
        }
    }

}
