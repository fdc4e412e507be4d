/*
 * Static date helpers built on SimpleDateFormat and Calendar in the device's default time zone.
 * formatDuration is the exception: it formats in UTC so that a millisecond count reads as elapsed
 * time. Most methods build a new formatter for each call; isToday also uses a per-thread
 * yyyy-MM-dd formatter. buildMonthDays and getMonthLastDay fill DateEntity records field by field
 * using padTwoDigits, weekdayFullName and isToday. Parse failures are mostly caught and turned
 * into null, an empty string, false or 0, depending on the method.
 */
package com.alvolio.heritage.utils;

import android.text.TextUtils;

import com.alvolio.heritage.model.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日期相关的工具类
 */
public class DateUtils2 {

    /**
     * Gives each thread its own instance, because one SimpleDateFormat cannot be shared across
     * threads.
     */
    private static final ThreadLocal<SimpleDateFormat> threadLocalDayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * @param ms 时间 毫秒为单位
     * @return 时：分：秒  或 分： 秒 的格式化
     */
    public static String formatDuration(long ms) {
        // The hour field appears only above one hour, so exactly 3,600,000 ms takes the short
        // pattern and prints 00分00秒. 3,725,000 ms prints 01小02分05秒. HH is the hour of the day, so
        // 25 hours prints as 01.
        String formater = ms > 1000 * 60 * 60 ? "HH小mm分ss秒" : "mm分ss秒";
        Date date = new Date(ms);
        SimpleDateFormat durationFormat = new SimpleDateFormat(formater);
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return durationFormat.format(date);
    }

    /**
     * @param dateStr 要解析的日期
     * @param pattern 日期格式
     * @return 解析失败时返回 null
     */
    public static Date parseDate(String dateStr, String pattern) {
        // Every exception is caught, including one raised by a null dateStr, and each one becomes
        // null.
        SimpleDateFormat dfs = new SimpleDateFormat(pattern);
        Date begin;
        try {
            begin = dfs.parse(dateStr);
        } catch (Exception e) {
            LogUtils.logError("输入的日期格式有误！");
            e.printStackTrace();
            return null;
        }
        return begin;
    }

    /**
     * @param times  毫秒的时间
     * @return  返回 "XX秒前","XX分钟前" 等字符串
     */
    public static String getRelativeTime(long times){
        // Months count as 30 days and years as 360 days. For example, a gap of 90,000 ms is 90 s,
        // which gives 1分钟前. A zero or negative gap (a time now or in the future) falls through to
        // 1秒前.
        long gap = System.currentTimeMillis() - times;
        LogUtils.logError("时间：" + times + ", gap:" + gap);
        if(gap > 0){
            long secondGap = gap/1000;
            if((secondGap < 60 ) && (secondGap >= 0)){
                return (int) secondGap + "秒前";
            }
            if((secondGap < 60*60) && (secondGap >= 60)){
                return (int) (secondGap/60) + "分钟前";
            }
            if((secondGap < 60*60*24) && (secondGap >= 60*60)){
                return (int)(secondGap/(60*60)) + "小时前";
            }
            if((secondGap < 60*60*24*30) && (secondGap >= 60*60*24)){
                return (int)(secondGap/(60*60*24)) + "天前";
            }
            if((secondGap < 60*60*24*30*12) && (secondGap >= 60*60*24*30)){
                return (int)(secondGap/(60*60*24*30)) + "月前";
            }
            if(secondGap>= 60*60*24*30*12){
                return (int)(secondGap/(60*60*24*30*12)) + "年前";
            }
        }
        return "1秒前";
    }

    /**
     * Times under 10 s print as 00:0N. Above that, minutes are not wrapped into hours: 754,000 ms
     * gives 12:34, and 3,700 s gives 61:40.
     */
    public static String formatSeconds(long millis) {
        String theTime = "";
        int time =(int)(millis/1000);
        if(time <10){
            theTime = "00:0"+time;
        }else{
            //分钟
            int minute = time /60;
            //秒
            int second = time % 60;
            String minuteStr = minute+"";
            String secondStr = second+"";
            //时间组成
            theTime = (minute<10)?"0"+minuteStr:minuteStr;
            theTime += ":";
            theTime += (second<10)?"0"+secondStr:secondStr;
        }
        return theTime;
    }

    /**
     * The parsed date is midnight local time, and the 24L keeps the product in long arithmetic.
     * Dates in the future give a negative difference, so they count as within range.
     */
    public static boolean isWithinDays(String content, int days){
        if(TextUtils.isEmpty(content)){
            return false;
        }
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        Date formatDate = null;
        try {
            formatDate = sdf.parse(content);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long formatTime = formatDate.getTime();
        if(currentTime - formatTime <= days * 24L * 60 * 60 * 1000){
            return true;
        }
        return false;
    }

    public static String formatTime(long millis, String pattern) {
        Date date = new Date(millis);
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 建立基本的月日历列表 (当月，上月，下月)
     *
     * @param monthStr yyyy-MM 格式的月份
     */
    public static ArrayList<DateEntity> buildMonthDays(String monthStr) {
        // A yyyy-MM string parses to midnight on the first of that month. If parsing fails, the
        // error is only logged and the calendar keeps the current time.
        ArrayList<DateEntity> days = new ArrayList<>();
        Calendar firstDay = Calendar.getInstance();
        try {
            // 当月第一天
            String formatFirstDay = monthStr;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date date = sdf.parse(formatFirstDay);
            firstDay.setTime(date);
        }catch (ParseException e) {
            e.printStackTrace();
        }

        // 获取当月最大天数
        int calMaxDateOfMonth = firstDay.getActualMaximum(Calendar.DATE);
        // 遍历并建立 DateEntity 对象入List
        for (int i = 1; i <= calMaxDateOfMonth; i++) {
            DateEntity dateEntity = new DateEntity();
            dateEntity.date = padTwoDigits(firstDay.get(Calendar.YEAR))
                    + "-" + padTwoDigits(firstDay.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(firstDay.get(Calendar.DATE));
            dateEntity.million = firstDay.getTimeInMillis();
            dateEntity.weekNum = firstDay.get(Calendar.DAY_OF_WEEK);
            dateEntity.day = padTwoDigits(firstDay.get(Calendar.DATE));
            dateEntity.month = firstDay.get(Calendar.MONTH) + 1;
            dateEntity.year = firstDay.get(Calendar.YEAR);
            dateEntity.weekName = weekdayFullName(dateEntity.weekNum);
            dateEntity.isToday = isToday(dateEntity.date);
            dateEntity.isMonth = true;
            days.add(dateEntity);
            firstDay.add(Calendar.DATE, 1);
        }
        // 检查第一天是星期几，把星空补齐（星空对象的日期为空）
        int leadingDays = days.get(0).weekNum - 1;// 周日第一个，周六最后一个

        // After the loop the calendar sits on the first of the next month. Stepping back the month
        // length plus one lands on the last day of the previous month; for a 30-day month that is
        // 31 days back.
        firstDay.add(Calendar.DATE, - (calMaxDateOfMonth + 1));
        // 补上月（备注：该for循环不会触发当 leadingDays = 0）
        for (int i = 0; i < leadingDays ; i++) {// 周日第一个，周六最后一个
            DateEntity dateEntity = new DateEntity();
            dateEntity.date = padTwoDigits(firstDay.get(Calendar.YEAR))
                    + "-" + padTwoDigits(firstDay.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(firstDay.get(Calendar.DATE));
            dateEntity.million = firstDay.getTimeInMillis();
            dateEntity.weekNum = firstDay.get(Calendar.DAY_OF_WEEK);
            dateEntity.day = padTwoDigits(firstDay.get(Calendar.DATE));
            dateEntity.weekName = weekdayFullName(dateEntity.weekNum);
            dateEntity.year = firstDay.get(Calendar.YEAR);
            dateEntity.month = firstDay.get(Calendar.MONTH) + 1;
            dateEntity.isToday = isToday(dateEntity.date);
            dateEntity.isMonth = false;
            // Each cell is inserted at the front while the calendar steps backward, so the leading
            // cells end up in date order.
            days.add(0, dateEntity);
            firstDay.add(Calendar.DATE, -1);
        }
        // 补下月
        int endSize = 7 - days.size() % 7;// 周日第一个，周六最后一个
        if(endSize < 7){
            for (int i = 1; i <= endSize; i++) {
                DateEntity dateEntity = new DateEntity();
                dateEntity.day = String.valueOf(i);
                dateEntity.isToday = false;
                dateEntity.isMonth = false;
                days.add(dateEntity);
            }
        }
        return days;
    }

    /**
     * @param timeMillis 毫秒的时间
     * @param month 当前月份 + month
     * @return 返回 yyyy-MM-dd 的日期
     */
    public static String getMonthFirstDay(long timeMillis, int month){
        Calendar firstDay = Calendar.getInstance();
        // 当月第一天
        firstDay.setTime(new Date(timeMillis));
        // Day 1 is set before the month is shifted so that a 31st cannot roll into the following
        // month. Calendar carries month overflow into the year, so a January time with month -1
        // yields the first of December of the previous year.
        firstDay.set(Calendar.DATE, 1);
        firstDay.set(Calendar.MONTH, firstDay.get(Calendar.MONTH)+month);

        Date date = firstDay.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Expects yyyy-MM-dd HH:mm input and returns the short weekday name, or an empty string when
     * parsing fails.
     */
    public static String getWeekdayName(String dateStr){
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int weekday = cal.get(Calendar.DAY_OF_WEEK);
            return weekdayShortName(weekday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isToday(String dateStr) {
        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date todayDate = new Date();
        // Compares both values as yyyy-MM-dd strings, so any time on the current local day
        // matches. When parsing fails, date stays null and the result is false.
        if (date != null && threadLocalDayFormat.get().format(todayDate).equals(threadLocalDayFormat.get().format(date))) {
            return true;
        }
        return false;
    }

    /**
     * @param dateStr 要进行转换的时间格式
     * @param sourcePattern  源时间的格式
     * @param targetPattern 最后显示的格式
     * @return 返回需要的时间模式
     */
    public static String convertDateFormat(String dateStr, String sourcePattern, String targetPattern){
        SimpleDateFormat spf = new SimpleDateFormat(sourcePattern); //设置源时间格式
        SimpleDateFormat tpf = new SimpleDateFormat(targetPattern); //设置目标时间格式
        try {
            return tpf.format(spf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getCurrentYear(){
        // Date.getYear counts years from 1900.
        return new Date(System.currentTimeMillis()).getYear() + 1900;
    }

    /**
     * @return  "yyyy-MM" 的时间：2017-09 转化为long型，注意时区
     */
    public static long getCurrentTimeInFormat(String pattern){
        try {
            // 自动匹配时区
            return reparseTime(System.currentTimeMillis(), pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param dateStr  支持模式匹配的日志格式
     * @param pattern(yyyy-MM-dd hh:mm:ss)
     */
    public static Date parseDateLogged(String dateStr, String pattern){
        // Same as parseDate, except that only ParseException is caught and the message goes to
        // standard output.
        SimpleDateFormat dfs = new SimpleDateFormat(pattern);
        Date begin;
        try {
            begin = dfs.parse(dateStr);
        } catch (ParseException e) {
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
            return null;
        }
        return begin;
    }

    /**
     * @param times 要配的时间
     * @param timePattern  时间模式
     * @return 返回 timePattern 时间模式误的时间
     */
    public static long reparseTime(long times, String timePattern){
        try {
            // 自动匹配时区
            SimpleDateFormat sdfSelfPattern = new SimpleDateFormat(timePattern);
            // Formatting and then parsing with the same pattern drops every field the pattern
            // omits. When the parse fails, calling getTime on null throws, the exception is
            // caught, and the result is 0.
            String theTime = sdfSelfPattern.format(new Date(times));
            return parseDateLogged(theTime, timePattern).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @return 生成 startYear 到现在的列表
     */
    public static List<String> listYearsFrom(int startYear){
        // Both ends are inclusive; a startYear after the current year gives an empty list.
        List<String> years = new ArrayList<>();
        while(startYear <= getCurrentYear()){
            years.add(startYear + "");
            startYear++;
        }
        return years;
    }


    /**
     * @return 指定时间所在日期的 DateEntity
     */
    public static DateEntity getMonthLastDay(long millis) {
        DateEntity dateEntity = null;
        Calendar firstDay = Calendar.getInstance();
        try {
            firstDay.setTime(new Date(millis));
        }catch (Exception e) {
            e.printStackTrace();
        }
        int calMaxDateOfMonth = firstDay.getActualMaximum(Calendar.DATE);
        // Each pass rebuilds the entity from the same unchanged calendar, so the result describes
        // the day that contains millis.
        for (int i = 1; i <= calMaxDateOfMonth; i++) {
            dateEntity = new DateEntity();
            dateEntity.date = padTwoDigits(firstDay.get(Calendar.YEAR))
                            + "-" + padTwoDigits(firstDay.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(firstDay.get(Calendar.DATE));
            dateEntity.million = firstDay.getTimeInMillis();
            dateEntity.weekNum = firstDay.get(Calendar.DAY_OF_WEEK);
            dateEntity.day = padTwoDigits(firstDay.get(Calendar.DATE));
            dateEntity.month = firstDay.get(Calendar.MONTH) + 1;
            dateEntity.year = firstDay.get(Calendar.YEAR);
            dateEntity.weekName = weekdayFullName(dateEntity.weekNum);
            dateEntity.isToday = isToday(dateEntity.date);
            dateEntity.isMonth = true;
        }
        return dateEntity;
    }

    public static String padTwoDigits(int day){
        // Values below 10 get a leading zero, so 7 becomes 07; larger values such as a year are
        // unchanged.
        return String.valueOf(day > 9 ? day : "0" + day);
    }

    public static boolean isSameYear(String firstTime, String endTime, String pattern){
        // Only the year fields of the two parsed values are compared; a parse failure in either
        // one returns false.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date firstDate = sdf.parse(firstTime);
            Date endDate = sdf.parse(endTime);
            int firstYear = firstDate.getYear();
            int endYear = endDate.getYear();
            if(firstYear == endYear){
                return true;
            }else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 周-全称
     */
    private static String weekdayFullName(int day){
        // Expects a Calendar DAY_OF_WEEK value from 1 to 7; any other value gives an empty string.
        switch (day){
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            default:
                return "";
        }
    }

    /**
     * @return 周-简称
     */
    private static String weekdayShortName(int day){
        switch (day){
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                return "";
        }
    }
}
