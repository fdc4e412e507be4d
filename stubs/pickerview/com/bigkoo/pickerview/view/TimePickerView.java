// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served by Maven
// Central): wheels for year, month, day, hour, minute and second (those the type asks for are shown),
// kept within the range dates (default 1900-01-01 to 2100-12-31); the day wheel follows the month.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final WheelView[] wheels = new WheelView[6];
    /** The value of each wheel's first item. */
    private final int[] firstValues = new int[6];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(PickerOptions options) {
        super(options);
        startDate = options.startDate != null ? options.startDate : calendar(1900, 1, 1);
        endDate = options.endDate != null ? options.endDate : calendar(2100, 12, 31);
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(options.timeLabels[i], options.cyclic);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    setTime(value(0), value(1), value(2), value(3), value(4), value(5));
                    if (mPickerOptions.timeSelectChangeListener != null) {
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                }
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public void setDate(Calendar date) {
        setTime(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
    }

    /** Shows this time (month 1-12), its date kept within the range. */
    private void setTime(int year, int month, int day, int hour, int minute, int second) {
        int startYear = startDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH) + 1;
        int endYear = endDate.get(Calendar.YEAR);
        int endMonth = endDate.get(Calendar.MONTH) + 1;
        year = clamp(year, startYear, endYear);
        int minMonth = year == startYear ? startMonth : 1;
        int maxMonth = year == endYear ? endMonth : 12;
        month = clamp(month, minMonth, maxMonth);
        int minDay = year == startYear && month == startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = calendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) maxDay = Math.min(maxDay, endDate.get(Calendar.DAY_OF_MONTH));
        fill(0, startYear, endYear, year);
        fill(1, minMonth, maxMonth, month);
        fill(2, minDay, maxDay, clamp(day, minDay, maxDay));
        fill(3, 0, 23, hour);
        fill(4, 0, 59, minute);
        fill(5, 0, 59, second);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private void fill(int wheel, int min, int max, int value) {
        List<String> items = new ArrayList<>();
        for (int i = min; i <= max; i++) items.add(String.valueOf(i));
        firstValues[wheel] = min;
        wheels[wheel].setAdapter(new ArrayWheelAdapter(items));
        wheels[wheel].setCurrentItem(value - min);
    }

    private int value(int wheel) {
        return firstValues[wheel] + wheels[wheel].getCurrentItem();
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        return calendar.getTime();
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), v);
        }
    }
}
