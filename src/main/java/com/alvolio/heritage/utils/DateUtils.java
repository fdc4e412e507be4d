/*
 * Turns date-time strings into Chinese display labels and answers simple questions about them:
 * time of day, whether they fall today or in the current year, and how long ago they were. Each
 * method parses with its own pattern. Most parse failures are printed and mapped to a fallback
 * such as an empty string or false instead of being thrown. formatDateWithPeriod depends on
 * isInCurrentYear, and formatDayLabel on isToday. Helpers for Chinese numerals up to 99 and
 * minute-second durations sit alongside.
 */
package com.alvolio.heritage.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 将日期时间转换为带上午/下午/晚上的格式，当年的日期省略年份
     */
    public static String formatDateWithPeriod(String dateTime) {
        // The label stays empty if parsing or formatting throws, since the catch below only
        // prints.
        String time = "";
        try {

            SimpleDateFormat _formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            Date date = _formatter.parse(dateTime);
            String period="";
            // Hours 0–11 map to 上午, 12–17 to 下午 and 18–23 to 晚上.
            if (date.getHours()<12){
                period="上午";
            }else if (date.getHours()<18){
                period="下午";
            }else if (date.getHours()<24){
                period="晚上";
            }else {
                period="";
            }
            // hh is the 12-hour clock, so 14:05 prints as 02点05分 and the period word tells which
            // half of the day it is.
            _formatter = new SimpleDateFormat("yyyy年MM月dd日 hh点mm分");
            time = _formatter.format(date);
            // For the current year everything up to and including 年 is cut. Both branches then put
            // the period before the space, so 14:05 ends as 日下午 02点05分.
            if (isInCurrentYear(dateTime)) {
                time = time.substring(time.indexOf("年") + 1);
                time=time.substring(0,time.indexOf(" "))+period+time.substring(time.indexOf(" "));
            } else {
                time=time.substring(0,time.indexOf(" "))+period+time.substring(time.indexOf(" "));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 将日期时间转换为 yyyy年MM月dd日 上午/下午/晚上hh:mm 的格式
     */
    public static String formatDateTimeWithPeriod(String dateTime) {
        String time = "";
        try {

            SimpleDateFormat _formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            Date date = _formatter.parse(dateTime);
            String period="";
            if (date.getHours()<12){
                period=" 上午";
            }else if (date.getHours()<18){
                period=" 下午";
            }else if (date.getHours()<24){
                period=" 晚上";
            }else {
                period="";
            }
            _formatter = new SimpleDateFormat("yyyy年MM月dd日 hh:mm");
            time = _formatter.format(date);

                // period already starts with a space and the text after the original space begins
                // at indexOf+1, so 14:05 ends as 日 下午02:05.
                time=time.substring(0,time.indexOf(" "))+period+time.substring(time.indexOf(" ")+1);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 格式化日期
     */
    public static String formatDayLabel(String dateTime) {
        String day="";
        // For today the label is 今天 plus everything from the first space, keeping that space, so
        // "今天 14:05". Otherwise the month and day between the first '-' and the first space become
        // 月 and 日 with leading zeros kept. The input must contain a space, or substring throws.
        if (isToday(dateTime)){
            day="今天"+dateTime.substring(dateTime.indexOf(" "), dateTime.length());
        }else {
            day=dateTime.substring(dateTime.indexOf("-")+1, dateTime.indexOf(" ")).replace("-", "月")+"日";
        }
        return day;
    }

    /**
     * 时间格式化
     * · 1分钟内：10秒前
     * <p>
     * · 1小时内：10分钟前
     * <p>
     * · 1天内：1小时前
     * <p>
     * · 1周内：2天前
     * <p>
     * · 更早：x周前、x月前、x年前
     *
     * @param time yyyy-MM-dd HH:mm:ss 格式的时间
     * @return 时间，解析失败时返回空字符串
     */
    public static String getTimeAgo(String time) {

        long ct = 0;
        // This default is returned when the time is now or in the future, since only a positive
        // difference is graded.
        String msg = "1秒前";
        try {

            SimpleDateFormat _formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = _formatter.parse(time);
            ct = date.getTime();
            long oCreateTime = ct;
            long currentTime = System.currentTimeMillis();
            long howLong = currentTime - oCreateTime;
            if (howLong > 0) {
                // From here howLong is in whole seconds, and each band divides by its unit and
                // truncates, so 90 s gives 1分钟前.
                howLong = howLong / 1000;
                // 刚刚
                if (howLong < 60) {
                    msg = (int) (howLong) + "秒前";
                }
                // 1小时内
                else if (howLong < 60 * 60) {
                    msg = ((int) (howLong / (60))) + "分钟前";
                }
                // 1天内
                else if (howLong < 24 * 60 * 60) {
                    msg = ((int) (howLong / (60 * 60))) + "小时前";
                }

                // 1~7天
                else if (howLong < 24 * 60 * 60 * 7) {
                    msg = ((int) (howLong / (24 * 60 * 60))) + "天前";
                }
                // 1~4周内
                else if (howLong < 24 * 60 * 60 * 30) {
                    msg = ((int) (howLong / (24 * 60 * 60 * 7))) + "周前";
                }
                // 1~12个月
                else if (howLong < 24 * 60 * 60 * 30 * 12) {
                    msg = ((int) (howLong / (24 * 60 * 60 * 30))) + "月前";
                }
                // 1年～
                else {
                    if (howLong >= 24 * 60 * 60 * 30 * 12) {
                        msg = ((int) (howLong / (24 * 60 * 60 * 30 * 12))) + "年前";
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return msg;
    }

    public static boolean isPastOneMinute(String dateString){
        boolean isOneMiniteOlder = false;
        try {
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date=format.parse(dateString);
            Date nowDate=new Date();
            // True only when now is more than 60000 ms past the parsed minute; a parse failure
            // leaves false.
            isOneMiniteOlder=nowDate.getTime()>date.getTime()+60*1000;
        }catch (Exception e){
            e.printStackTrace();
        }
        return isOneMiniteOlder;
    }

    public static boolean isInCurrentYear(String dateTime) {
        boolean mInCurrentYear = true;
        SimpleDateFormat _formatter = new SimpleDateFormat("yyyy");
        Date dateNow = new Date();
        String currentYear = _formatter.format(dateNow);
        // True when the current four-digit year appears anywhere in the string, not only at its
        // start; null gives false.
        if (dateTime == null || !dateTime.contains(currentYear))
            mInCurrentYear = false;
        return mInCurrentYear;
    }

    /**
     * yyyy-MM-dd formatter per thread
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 判断是否为今天
     *
     * @param day 传入的时间
     * @return true今天 false不是
     */
    public static boolean isToday(String day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date today = new Date();


        // Both sides are reformatted as yyyy-MM-dd, so the time of day is ignored; an unparsable
        // input leaves date null and gives false.
        if (date != null && dateFormatThreadLocal.get().format(today).equals(dateFormatThreadLocal.get().format(date))) {
            return true;
        } else {
            return false;
        }
    }

    public static String toChineseNumber(int i){
        String string= String.valueOf(i);
        String[] one={"一","二","三","四","五","六","七","八","九"};
        String[] ten={"十"};
        // Only 0–99 are converted, and negative values or 100 and up give "". For example 10 gives
        // 十, 15 gives 十五, 23 gives 二十三 and 0 gives "".
        if (string.length()<3){
            int tenDigit=i / 10;
            int unit=i % 10;
            if (tenDigit>0){
                if (tenDigit==1){
                    string=ten[0];
                }else {
                    string=one[tenDigit-1]+ten[0];
                }
                if (unit>0){
                    string+=one[unit-1];
                }
            }else if (unit>0){
                string=one[unit-1];
            }else {
                string="";
            }
        }else {
            string="";
        }
        return string;
    }

    /**
     * 将总时间（单位：秒）转换至xx分xx秒
     */
    public static String formatMinutesSeconds(int totalTime) {
        // 125 gives 2分5秒, and under a minute only seconds are shown, so 45 gives 45秒.
        int minutes = totalTime / 60;
        int seconds = totalTime % 60;
        return minutes == 0 ? (seconds + "秒") : (minutes + "分" + seconds + "秒");
    }
}
