/*
 * Draws a month grid and turns taps into a day selection. month (first of the shown month) and
 * selected (a day at midnight) are shared by onDraw and onTouchEvent. Both map positions through
 * cellWidth and cellHeight, so drawing and hit testing use the same grid. setCurrentDate sets both
 * fields, and the constructor calls it with 0, so the view starts on today. Changing the month
 * never changes the selection; only a tap on a day or setCurrentDate does.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Month view for picking a day. The top row shows "‹ yyyy年M月 ›" (a tap on either arrow third
 * changes the month), then the week day names from Sunday, then six weeks of days. A tap on a day
 * of the shown month selects it and reports local midnight of that day in milliseconds. Taps are
 * ignored while the view is disabled.
 */
public class CalendarView extends View {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 8; // title, week days, six weeks
    private static final int COLOR_ACCENT = Color.parseColor("#2C8BFF");

    public interface OnSelectListener {
        void onSelect(long timestamp);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** First day of the shown month. */
    private final Calendar month = Calendar.getInstance();
    /** Selected day at midnight. */
    private final Calendar selected = Calendar.getInstance();
    private OnSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(COLOR_ACCENT);
        setCurrentDate(0);
    }

    /** Selects the day of the given time and shows its month; 0 means today. */
    public void setCurrentDate(long timeMillis) {
        // Any value at or below 0, not only 0, falls back to the current time.
        selected.setTimeInMillis(timeMillis > 0 ? timeMillis : System.currentTimeMillis());
        toMidnight(selected);
        month.setTimeInMillis(selected.getTimeInMillis());
        // Copying selected first keeps month at midnight, which onTouchEvent relies on when it
        // builds the reported time.
        month.set(Calendar.DAY_OF_MONTH, 1);
        invalidate();
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    private static void toMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        // Cells are capped at their width, so a tall view leaves empty space below the grid. At
        // 700 x 1000 px, w = 100 and h = min(125, 100) = 100.
        return Math.min(getHeight() / (float) ROWS, cellWidth());
    }

    /** Column of the first day of the shown month, 0 = Sunday. */
    private int firstColumn() {
        // Calendar.SUNDAY is 1, so Sunday maps to 0 and Saturday to 6.
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = cellWidth();
        float h = cellHeight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts by half of ascent plus descent so the text sits centred in a row of height h.
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;

        textPaint.setColor(Color.parseColor("#333333"));
        canvas.drawText("‹", w / 2f, baseline, textPaint);
        canvas.drawText("›", getWidth() - w / 2f, baseline, textPaint);
        canvas.drawText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
                getWidth() / 2f, baseline, textPaint);

        textPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], w * i + w / 2f, h + baseline, textPaint);
        }

        // Read on each draw, so the highlight for today follows the clock without outside calls.
        Calendar today = Calendar.getInstance();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = firstColumn();
        boolean selectedMonth = isSameMonth(selected, month);
        boolean todayMonth = isSameMonth(today, month);
        for (int day = 1; day <= days; day++) {
            // Worked example: a month whose first day is a Wednesday has first = 3, so day 10
            // falls in cell 12, column 5, and row 2 + 1 = 3.
            int cell = first + day - 1;
            float cx = w * (cell % 7) + w / 2f;
            float top = h * (2 + cell / 7);
            // The selected circle wins over the today colour when both fall on the same day.
            if (selectedMonth && day == selected.get(Calendar.DAY_OF_MONTH)) {
                canvas.drawCircle(cx, top + h / 2f, Math.min(w, h) * 0.4f, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else if (todayMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                textPaint.setColor(COLOR_ACCENT);
            } else {
                textPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(day), cx, top + baseline, textPaint);
        }
    }

    private static boolean isSameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Accepting ACTION_DOWN is what makes the view receive the matching ACTION_UP, where the
        // tap is handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int column = (int) (event.getX() / cellWidth());
        int row = (int) (event.getY() / cellHeight());
        // A tap at or past the right edge gives column 7, which is ignored here.
        if (column < 0 || column > 6) {
            return true;
        }
        if (row == 0) {
            // The two left columns go back a month and the two right columns go forward; the
            // middle three columns, under the title, do nothing. Adding to month keeps it on day
            // 1.
            if (column <= 1) {
                month.add(Calendar.MONTH, -1);
                invalidate();
            } else if (column >= 5) {
                month.add(Calendar.MONTH, 1);
                invalidate();
            }
            return true;
        }
        // This reverses the cell mapping in onDraw: with first = 3, row 3 and column 5 give 7 + 5
        // - 3 + 1 = 10.
        int day = (row - 2) * 7 + column - firstColumn() + 1;
        // row >= 2 excludes the week-day row. The day bounds drop the blank cells before day 1 and
        // after the last day, as well as the rows below the grid.
        if (row >= 2 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // month is always at midnight, so the reported time is local midnight of the tapped
            // day.
            selected.setTimeInMillis(month.getTimeInMillis());
            selected.set(Calendar.DAY_OF_MONTH, day);
            invalidate();
            if (selectListener != null) {
                selectListener.onSelect(selected.getTimeInMillis());
            }
        }
        return true;
    }
}
