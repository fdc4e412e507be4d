/*
 * Builds and shows three bottom option pickers from the bigkoo pickerview library. The first has
 * independent hour, minute and second columns. The second offers dates from today up to 60 days
 * ahead, with no time earlier than now on the first day. The third covers 120 days either side of
 * today. Each method builds its column lists up front. In the linked pickers the second and third
 * lists are nested by the index of the first column, so a selection of (i, j, k) is looked up as
 * dates[i], hours[i][j], minutes[i][j][k]. The chosen values are formatted into one string and
 * handed to OnTimeSelectListener; the class keeps no state between calls.
 */
package com.alvolio.heritage.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * 选择器-工具类
 */
public class PickerUtils {

    /**
     * Receives the selection already formatted as a single string; each picker method defines its
     * own format.
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(String time);
    }

    //时分秒-选择器
    public void showTimePicker(Context context, final OnTimeSelectListener listener) {

        List<String> hours = new ArrayList<String>();
        List<String> minutes = new ArrayList<String>();
        List<String> seconds = new ArrayList<String>();

        // A single loop over 0 to 59 fills all three columns. Hours get 0 to 24 (25 entries),
        // minutes get 0 to 59, and seconds get 1 to 59. No value is zero-padded.
        for (Integer i = 0; i < 60; i++) {
            if (i <= 24) {
                hours.add(String.valueOf(i));
            }
            minutes.add(String.valueOf(i));
            if (i > 0) {
                seconds.add(String.valueOf(i));
            }
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsTime1, int optionsTime2, int options3, View v) {
                // 选择后的操作
                String tx1 = hours.get(optionsTime1) + "时";
                String tx2 = minutes.get(optionsTime2) + "分";
                String tx3 = seconds.get(options3) + "秒";
                String selectedTime = tx1 + tx2 + tx3;
                listener.onTimeSelected(selectedTime);
            }
        });

        // This styling block is repeated unchanged in all three picker methods, so a change to one
        // needs copying to the others.
        optionsPickerBuilder
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        // 滑动后的操作
                    }
                })
                .setSubmitText("确定") // 设置确定按钮文字
                .setCancelText("取消") // 设置取消按钮文字
                .setTitleText("") // 设置标题文字
                .setSubCalSize(15)
                .setTitleSize(20)
                .setTitleColor(Color.TRANSPARENT)
                .setSubmitColor(0xFF157EFB)
                .setCancelColor(0xFF157EFB)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18);

        com.bigkoo.pickerview.view.OptionsPickerView pickerView = optionsPickerBuilder
                .setLabels("时", "分", "秒")
                .isCenterLabel(true)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .isDialog(false)
                .setOutSideCancelable(false)
                .isRestoreItem(false)
                .build();
        // setNPicker treats the three lists as independent columns, so moving one column does not
        // rebuild the others.
        pickerView.setNPicker(hours, minutes, seconds);
        pickerView.show();
    }

    /**
     * 年月日 时分 选择器
     */
    public void showDateTimePicker(Context context, final OnTimeSelectListener listener) {

        // Index 0 of dates is today, because getFutureDates starts from the current moment. The
        // list for index 0 is built separately below, and the loop after it starts at index 1.
        List<String> dates = getFutureDates();
        final ArrayList<ArrayList<String>> hourOptions = new ArrayList<ArrayList<String>>();
        final ArrayList<ArrayList<ArrayList<String>>> minuteOptions = new ArrayList<ArrayList<ArrayList<String>>>();
        // 初始化当天的小时和分钟数据
        ArrayList<String> todayHours = new ArrayList<>();
        ArrayList<ArrayList<String>> todayMinutes = new ArrayList<ArrayList<String>>();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Today's hours run from the current hour to 23. Only the current hour's minutes start at
        // the current minute, so nothing earlier than now can be picked. For example, at 22:47 the
        // hours are "22" and "23", "22" offers "47" to "59", and "23" offers "00" to "59".
        for (int i = hour; i < 24; i++) {
            // A number above 9 is used as is; anything else gets a leading "0", so every entry has
            // two digits.
            todayHours.add(i > 9 ? i + "" : "0" + i);
            ArrayList<String> minutes = new ArrayList<>();
            if (i == hour) {
                int a = 0;
                for (a = minute; a < 60; a++) {
                    minutes.add(a > 9 ? a + "" : "0" + a);
                }
            } else {
                for (int a = 0; a < 60; a++) {
                    minutes.add(a > 9 ? a + "" : "0" + a);
                }
            }
            todayMinutes.add(minutes);
        }
        hourOptions.add(todayHours);
        minuteOptions.add(todayMinutes);

        // Every later date gets the full 24 hours of 60 minutes. This keeps hourOptions and
        // minuteOptions the same length as dates, which the index lookups in the handler depend
        // on.
        for (int i = 1; i < dates.size(); i++) {
            ArrayList<String> hours = new ArrayList<>();
            ArrayList<ArrayList<String>> minutesList = new ArrayList<ArrayList<String>>();
            for (int j = 0; j < 24; j++) {
                hours.add(j > 9 ? j + "" : "0" + j);
                ArrayList<String> minutes = new ArrayList<>();
                for (int a = 0; a < 60; a++) {
                    minutes.add(a > 9 ? a + "" : "0" + a);
                }
                minutesList.add(minutes);
            }
            hourOptions.add(hours);
            minuteOptions.add(minutesList);
        }


        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsTime1, int optionsTime2, int options3, View v) {
                // 选择后的操作
                String tx1 = dates.get(optionsTime1);
                // The nested lists are indexed by the date index first, so today's shortened lists
                // are used when the first column is today. For example, hour "09" and minute "05"
                // give "<date> 09:05".
                String tx2 = hourOptions.get(optionsTime1).get(optionsTime2);
                String tx3 = minuteOptions.get(optionsTime1).get(optionsTime2).get(options3);
                String selectedTime = tx1 + " " + tx2 + ":" + tx3;
                listener.onTimeSelected(selectedTime);
            }
        });

        optionsPickerBuilder
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        // 滑动后的操作
                    }
                })
                .setSubmitText("确定") // 设置确定按钮文字
                .setCancelText("取消") // 设置取消按钮文字
                .setTitleText("") // 设置标题文字
                .setSubCalSize(15)
                .setTitleSize(20)
                .setTitleColor(Color.TRANSPARENT)
                .setSubmitColor(0xFF157EFB)
                .setCancelColor(0xFF157EFB)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18);

        com.bigkoo.pickerview.view.OptionsPickerView pickerView = optionsPickerBuilder
                .setLabels("", "", "")
                .isCenterLabel(true)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .isDialog(false)
                .setOutSideCancelable(false)
                .isRestoreItem(false)
                .build();
        // setPicker with nested lists makes the columns linked: changing the date swaps in that
        // date's hour and minute lists.
        pickerView.setPicker(dates, hourOptions, minuteOptions);
        pickerView.show();
    }

    // 日期范围为今天前后120天，默认选中今天的当前时分
    public void showDateTimeRangePicker(Context context, final OnTimeSelectListener listener) {

        // dates runs from 120 days before today up to 120 days after, and index 120 is today.
        List<String> dates = getDatesAroundToday(120);
        final ArrayList<ArrayList<String>> hourOptions = new ArrayList<ArrayList<String>>();
        final ArrayList<ArrayList<ArrayList<String>>> minuteOptions = new ArrayList<ArrayList<ArrayList<String>>>();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);


        // Every date, including past ones and today, gets the full 24 by 60 grid. Because each
        // list starts at 0, an hour or minute value equals its index.
        for (int i = 0; i < dates.size(); i++) {
            ArrayList<String> hours = new ArrayList<>();
            ArrayList<ArrayList<String>> minutesList = new ArrayList<ArrayList<String>>();
            for (int j = 0; j < 24; j++) {
                hours.add(j > 9 ? j + "" : "0" + j);
                ArrayList<String> minutes = new ArrayList<>();
                for (int a = 0; a < 60; a++) {
                    minutes.add(a > 9 ? a + "" : "0" + a);
                }
                minutesList.add(minutes);
            }
            hourOptions.add(hours);
            minuteOptions.add(minutesList);
        }


        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsTime1, int optionsTime2, int options3, View v) {
                // 选择后的操作
                String tx1 = dates.get(optionsTime1);
                String tx2 = hourOptions.get(optionsTime1).get(optionsTime2);
                String tx3 = minuteOptions.get(optionsTime1).get(optionsTime2).get(options3);
                // A fixed ":00" seconds part is appended, which gives "<date> HH:mm:00".
                String selectedTime = tx1 + " " + tx2 + ":" + tx3 + ":00";
                listener.onTimeSelected(selectedTime);
            }
        });

        optionsPickerBuilder
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        // 滑动后的操作
                    }
                })
                .setSubmitText("确定") // 设置确定按钮文字
                .setCancelText("取消") // 设置取消按钮文字
                .setTitleText("") // 设置标题文字
                .setSubCalSize(15)
                .setTitleSize(20)
                .setTitleColor(Color.TRANSPARENT)
                .setSubmitColor(0xFF157EFB)
                .setCancelColor(0xFF157EFB)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18);


        // The later setSelectOptions call replaces the one-argument call. Because value equals
        // index, (120, hour, minute) preselects today at the current time; at 14:07, for example,
        // the indexes are (120, 14, 7).
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = optionsPickerBuilder
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(120)
                .setSelectOptions(120, hour, minute)
                .isDialog(false)
                .setOutSideCancelable(false)
                .isRestoreItem(false)
                .build();
        pickerView.setPicker(dates, hourOptions, minuteOptions);
        pickerView.show();
    }

    /**
     * Builds zero-padded year-month-day strings from now up to the moment 60 days ahead. Both ends
     * are compared as full timestamps, including the time of day.
     */
    private List<String> getFutureDates() {
        // 获取60天后的日期
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DATE, 60);

        int endYear = endCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added before formatting; March comes out as
        // "03".
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        LogUtils.logInfo("endTime:" + endYear + "-" + endMonth + "-" + endDay);
        Calendar calendar = Calendar.getInstance();
        List<String> dateList = new ArrayList<String>();

        // The loop keeps adding one day while the cursor is not after endCalendar. endCalendar is
        // taken first, so the cursor can start a few milliseconds later than it, and the last day
        // is then left out.
        while (calendar.before(endCalendar) || calendar.equals(endCalendar)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String date = year + "-" + (month > 9 ? month : "0" + month)
                    + "-" + (day > 9 ? day : "0" + day);
            dateList.add(date);
            calendar.add(Calendar.DATE, 1); // 增加一天
            LogUtils.logInfo("time:" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        }
        return dateList;
    }


    /**
     * Same walk as getFutureDates, but it starts day days before now and stops at day days after
     * now. The entry for today sits at index day.
     */
    private List<String> getDatesAroundToday(int day) {
        // 获取day天后的日期
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DATE, day);

        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        LogUtils.logInfo("endTime:" + endYear + "-" + endMonth + "-" + endDay);
        Calendar calendar = Calendar.getInstance();
        // Going back day days from now puts today at index day, which showDateTimeRangePicker
        // relies on when it preselects index 120.
        calendar.add(Calendar.DATE, -day);
        List<String> dateList = new ArrayList<String>();

        while (calendar.before(endCalendar) || calendar.equals(endCalendar)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dayofmonth = calendar.get(Calendar.DAY_OF_MONTH);
            String date = year + "-" + (month > 9 ? month : "0" + month)
                    + "-" + (dayofmonth > 9 ? dayofmonth : "0" + dayofmonth);
            dateList.add(date);
            calendar.add(Calendar.DATE, 1); // 增加一天
            LogUtils.logInfo("time:" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        }
        return dateList;
    }

}
