/*
 * Plain, non-serializable record for one calendar day, with year, month, day text, date text, a
 * long value, week data and four flags. Most fields are public, so code may set them without the
 * accessors.
 */
package com.alvolio.heritage.model;

public class DateEntity {
    public int year;
    public int month;
    public String day; //哪一天
    /**
     * isEnable and isSelect have package access, unlike the public fields, so code outside this
     * package reaches them only through isEnable/setEnable and isSelect/setSelect.
     */
    boolean isEnable;//点击有效性
    boolean isSelect;//选中状态

    public String date;//日期字符串
    public long million;//时间戳
    public String weekName;//星期几名称
    public int weekNum;//星期

    /**
     * isMonth is read by isMonth() and written only by the boolean overload setMonth(boolean),
     * never by setMonth(int).
     */
    public boolean isMonth;

    public boolean isToday;//是否为今日,true为是，false为否

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public long getMillion() {
        return million;
    }

    public int getMonth() {
        return month;
    }

    public String getWeekName() {
        return weekName;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public int getYear() {
        return year;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isMonth() {
        return isMonth;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setMillion(long million) {
        this.million = million;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Overload chosen by argument type: setMonth(true) sets isMonth, while setMonth(3) sets month
     * to 3.
     */
    public void setMonth(boolean month) {
        isMonth = month;
    }
}
