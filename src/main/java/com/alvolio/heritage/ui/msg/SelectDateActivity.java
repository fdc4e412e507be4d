/*
 * Lets the user pick a date on a calendar and returns it to the caller. start launches this screen
 * for result with request code 1 and the current time, and initViews shows that date. A selection
 * disables the calendar, waits 300 ms, then finishes with result code 1 and the chosen timestamp
 * under the same extra key.
 */
package com.alvolio.heritage.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.view.CalendarView;

public class SelectDateActivity extends BaseActivity {

    @BindView(R.id.cv_date_select)
    CalendarView cvDateSelect;
    private long selectedDate;

    /**
     * context must be an Activity, since it is cast to one to start for result.
     */
    public static void start(Context context, long selectedTime) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra("select_date_time", selectedTime);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_date;
    }

    @Override
    public void initViews() {
        // Without the extra, the calendar starts at timestamp 0.
        selectedDate = getIntent().getLongExtra("select_date_time", 0);
        cvDateSelect.setCurrentDate(selectedDate);
        cvDateSelect.setSelectListener(timestamp -> {
            cvDateSelect.setEnabled(false);
            mainHandler.postDelayed(() -> {
                selectedDate = timestamp;
                Intent intent = new Intent();
                intent.putExtra("select_date_time", selectedDate);
                setResult(1, intent);
                finish();
            }, 300);
        });
    }
}
