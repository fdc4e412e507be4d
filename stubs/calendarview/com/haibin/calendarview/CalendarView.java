// Stand-in for haibin CalendarView's com.haibin.calendarview.CalendarView (not served by Maven
// Central): a month grid (Sunday first, six weeks) in which the user picks a start and an end day;
// a horizontal fling or a tap on a greyed day of the next or previous month turns the page.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the real haibin CalendarView, which pages months in a ViewPager and draws them with
 * configurable month views, this one rebuilds a fixed 42-cell TextView grid on each refresh(),
 * always selects ranges, and jumps a month per horizontal fling without animation.
 */
public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        /** The grid now shows month (1-based) of year. */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarRangeSelectListener {
        /** A tapped day lies outside setRange's bounds. */
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** The picked range would break a minimum or maximum length (no such limits are set here). */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        /** calendar became the start (isEnd false) or the end (isEnd true) of the range. */
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    /**
     * The week here always starts on Sunday, whereas the real view can start it on Sunday, Monday
     * or Saturday through its week-start setting.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_SELECTED = 0xFF3F8CFF;
    private static final int COLOR_IN_RANGE = 0xFFD6E6FF;

    private final Calendar today;
    private Calendar minCalendar = new Calendar(1900, 1, 1);
    private Calendar maxCalendar = new Calendar(2099, 12, 31);
    private Calendar selectedCalendar;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private int shownYear;
    private int shownMonth;
    private final TextView[] cells = new TextView[42];
    private final GestureDetector gestureDetector;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarRangeSelectListener rangeSelectListener;

    /**
     * Only LinearLayout sees attrs: the real view reads its own XML attributes (select mode, week
     * start, colours, year bounds), but here none of them take effect.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selectedCalendar = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            weekBar.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        OnClickListener cellClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick((Calendar) v.getTag());
            }
        };
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(cellClick);
                cells[row * 7 + col] = cell;
                week.addView(cell, new LayoutParams(0, cellHeight, 1f));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int offset = velocityX < 0 ? 1 : -1;
                int index = shownYear * 12 + shownMonth - 1 + offset;
                showMonth(index / 12, index % 12 + 1);
                return true;
            }
        });
        refresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** The last day tapped or set as a start; today until then. */
    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    /** Days outside min..max (months 1-based) cannot be picked; the grid cannot leave their months. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minCalendar = new Calendar(minYear, minYearMonth, minYearDay);
        maxCalendar = new Calendar(maxYear, maxYearMonth, maxYearDay);
        refresh();
    }

    /** Starts a new range at the given day and shows its month. */
    public void setSelectStartCalendar(int startYear, int startMonth, int startDay) {
        Calendar start = new Calendar(startYear, startMonth, startDay);
        if (!isInRange(start)) {
            return;
        }
        rangeStart = start;
        rangeEnd = null;
        selectedCalendar = start;
        showMonth(startYear, startMonth);
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(start, false);
        }
    }

    /** Selects start..end (reported to the listener as a start, then an end) and shows the start's month. */
    public void setSelectCalendarRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        Calendar start = new Calendar(startYear, startMonth, startDay);
        Calendar end = new Calendar(endYear, endMonth, endDay);
        if (!isInRange(start) || !isInRange(end) || end.compareTo(start) < 0) {
            return;
        }
        rangeStart = start;
        rangeEnd = end;
        selectedCalendar = start;
        showMonth(startYear, startMonth);
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(start, false);
            rangeSelectListener.onCalendarRangeSelect(end, true);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    /**
     * A tap starts a new range, unless a start is waiting for its end: then a later (or the same)
     * day ends the range and an earlier day becomes the new start.
     */
    private void onDayClick(Calendar day) {
        if (!isInRange(day)) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(day);
            }
            return;
        }
        selectedCalendar = day;
        boolean isEnd = rangeStart != null && rangeEnd == null && day.compareTo(rangeStart) >= 0;
        if (isEnd) {
            rangeEnd = day;
        } else {
            rangeStart = day;
            rangeEnd = null;
        }
        showMonth(day.getYear(), day.getMonth());
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(day, isEnd);
        }
    }

    private boolean isInRange(Calendar day) {
        return day.compareTo(minCalendar) >= 0 && day.compareTo(maxCalendar) <= 0;
    }

    private void showMonth(int year, int month) {
        int index = year * 12 + month - 1;
        int minIndex = minCalendar.getYear() * 12 + minCalendar.getMonth() - 1;
        int maxIndex = maxCalendar.getYear() * 12 + maxCalendar.getMonth() - 1;
        index = Math.max(minIndex, Math.min(maxIndex, index));
        boolean changed = index != shownYear * 12 + shownMonth - 1;
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        refresh();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    private void refresh() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (TextView cell : cells) {
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            cell.setTag(day);
            cell.setText(String.valueOf(day.getDay()));
            boolean isEdge = (rangeStart != null && day.compareTo(rangeStart) == 0)
                    || (rangeEnd != null && day.compareTo(rangeEnd) == 0);
            boolean inside = rangeStart != null && rangeEnd != null
                    && day.compareTo(rangeStart) > 0 && day.compareTo(rangeEnd) < 0;
            boolean otherMonth = day.getMonth() != shownMonth;
            // Colours here are fixed constants, while the real view takes them from its attributes
            // and draws each day in a custom MonthView.
            cell.setBackgroundColor(isEdge ? COLOR_SELECTED : inside ? COLOR_IN_RANGE : Color.TRANSPARENT);
            cell.setTextColor(isEdge ? Color.WHITE : (otherMonth || !isInRange(day)) ? Color.LTGRAY : Color.BLACK);
            cell.setTypeface(null, day.compareTo(today) == 0 ? Typeface.BOLD : Typeface.NORMAL);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }
}
