/*
 * Shows a bottom popup of quick date-range labels in a grid and reports the tapped label to a
 * listener. One shared instance comes from getInstance, and its window is static. show stores the
 * activity, listener and current label, then createPopup builds a new window around
 * createContentView's grid and dims the activity until dismissal. The grid's adapter marks the
 * cell whose label equals the stored selectedValue, and a tap calls the listener with the cell's
 * position and label before dismissing.
 */
package com.alvolio.heritage.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.utils.LogUtils;


import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 快速选择时间段
 */
public class PeriodPopup {
    private View contentView;
    /**
     * Static and replaced by each createPopup call, so it always refers to the last window built.
     */
    private static PopupWindow popupWindow;
    private Activity activity;
    private PeriodListener listener;
    private static PeriodPopup instance;
    List<String> periods;
    private String selectedValue;

    /**
     * Lazily creates one shared instance; the check is not synchronized, so it relies on being
     * called from one thread.
     */
    public static PeriodPopup getInstance() {
        if (instance == null) {
            instance = new PeriodPopup();
        }
        return instance;
    }

    /**
     * @param activity 上下文
     * @param listener 监听
     */
    public void show(Activity activity, PeriodListener listener, String selectedValue) {
        // These fields are read later by the adapter and click handler, so they must be set before
        // createPopup runs.
        this.activity = activity;
        this.listener = listener;
        this.selectedValue = selectedValue;
        createPopup();
        showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public View createContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.ylsk_popup_quick_period, null, false);
        GridView gridView = contentView.findViewById(R.id.grid_view);
        // Positions 0 to 8 follow this order and are what the listener receives, e.g. 本月 is
        // position 2.
        periods = new ArrayList<>();
        periods.add("本周");
        periods.add("上周");
        periods.add("本月");
        periods.add("上月");
        periods.add("昨天");
        periods.add("前天");
        periods.add("近2个月");
        periods.add("近3个月");
        periods.add("近6个月");
        gridView.setAdapter(new PeriodAdapter(activity, periods));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener) {
                    // The listener runs before dismissal; a null listener still lets the tap close
                    // the popup.
                    listener.onPeriodSelected(position, periods.get(position));
                }
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
        return contentView;
    }

    public void showAtLocation(View parent, int gravity, int offsetX, int offsetY) {
        // Shows only when a window exists and is not already showing; failures are logged rather
        // than thrown.
        if (null != popupWindow && !popupWindow.isShowing()) {
            try {
                popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
            } catch (Exception e) {
                LogUtils.logError("showAtLocation: " + e.getMessage());
            }
        }
    }


    public PopupWindow createPopup() {
        // Uses the activity stored by show, so show must be called before this method.
        popupWindow = new PopupWindow(createContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置软键盘弹出时调整窗口大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_pop_bottombar);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity window to 0.4 alpha while the popup is open; the dismiss listener
        // below restores it to 1.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        return popupWindow;
    }


    /**
     * Inner, not static, so getView can read the enclosing instance's selectedValue.
     */
    class PeriodAdapter extends BaseAdapter {
        private Context context;
        List<String> periods;

        public PeriodAdapter(Context context, List<String> periods) {
            this.context = context;
            this.periods = periods;
        }

        @Override
        public int getCount() {
            return null == periods ? 0 : periods.size();
        }

        @Override
        public String getItem(int position) {
            return periods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PeriodViewHolder viewHolder;
            // A new row gets a holder that tags itself onto the row view; a recycled row gets its
            // holder back from that tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_quick_period, null);
                viewHolder = new PeriodViewHolder(convertView);
            } else {
                viewHolder = (PeriodViewHolder) convertView.getTag();
            }
            String period = periods.get(position);
            LogUtils.logError("time:" + period);
            viewHolder.label.setText(period);
            // Selection is reset on every bind, so a recycled cell does not keep another label's
            // highlight.
            viewHolder.label.setSelected(TextUtils.equals(period, selectedValue));

            return viewHolder.root;
        }

        class PeriodViewHolder {
            public View root;
            public TextView label;

            public PeriodViewHolder(View root) {
                this.root = root;
                this.root.setTag(this);
                label = (TextView) root.findViewById(R.id.tv_period);
            }
        }
    }

    public interface PeriodListener {
        void onPeriodSelected(int position, String value);
    }
}
