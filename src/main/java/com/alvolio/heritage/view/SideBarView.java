/*
 * Draws a centred vertical list of letters and maps finger positions on that list to a letter,
 * reporting the letter and the popup visibility through LetterTouchListener. onDraw derives the
 * content height and top offset from the view height. onTouchEvent reuses those values, so each
 * touch is mapped against the layout of the last draw.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.utils.DensityUtils;

public class SideBarView extends View {
    private boolean touching;
    /**
     * A value of -1 means no row is highlighted; a touch sets it to the touched row, and a release
     * sets it back to -1.
     */
    private int selectedIndex = -1;
    private int touchIndex;//触摸到字母的 索引
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
    private int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
    private Paint paint;
    private int topOffset;//内容距离顶端 的距离（当 View高度 > 内容高度 的时候为整体偏移量）
    private String[] letters;//显示的 字母排序；
    private int viewWidth;
    private int contentHeight;// 内容高度
    private LetterTouchListener letterTouchListener;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(getResources().getColor(R.color.color_989898));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(letters == null || letters.length == 0) return;

        viewWidth = getWidth();
        final int extraSpacing = DensityUtils.dp2px(App.getAppContext(), 5.0F);
        // Each row is itemHeight plus 5 dp of extra spacing. Content is letters.length rows, but
        // never taller than the view.
        int rowHeight = itemHeight + extraSpacing;
        // For example, with itemHeight 30 px and spacing 15 px, 26 letters need 1170 px. A 1500 px
        // view keeps 1170 and gets topOffset (1500 - 1170) / 2 = 165, while a 1000 px view is
        // filled completely with topOffset 0.
        contentHeight = getHeight() > letters.length * rowHeight ? letters.length * rowHeight : getHeight();
        topOffset = getHeight() == contentHeight ? 0 : (getHeight() - contentHeight) / 2;
        // This is integer division: 1000 px for 26 letters gives 38 px rows, so the last row ends
        // at 988, a little above the content height.
        float itemHeight = contentHeight / letters.length;
        for (int i = 0; i < letters.length; i++) {
            float textWidth = paint.measureText(letters[i]);
            float x = viewWidth / 2 - textWidth / 2;
            // Each row's baseline sits one row height down per row, shifted by topOffset.
            float y = itemHeight + i * itemHeight + topOffset;
            if (selectedIndex == i) {
                paint.setColor(getResources().getColor(R.color.colorAccent));
            }else {
                paint.setColor(getResources().getColor(R.color.color_444444));
            }
            canvas.drawText(letters[i], x, y, paint);
        }

        invalidate();
    }

    public void setLetterTouchListener(LetterTouchListener letterTouchListener) {
        this.letterTouchListener = letterTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // The position is measured from the top of the letter block; anything above it or past
        // contentHeight counts as outside.
        float allTop = y - topOffset;
        if(allTop > contentHeight || allTop < 0) {
            // Outside the block the popup is hidden on every event, but the highlight is cleared
            // only when the finger lifts.
            letterTouchListener.onPopupVisibility(GONE);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                selectedIndex = -1;
                touching = false;
            }
            return true;
        }

        // Maps the position proportionally: with contentHeight 1170, 26 letters and allTop 100,
        // 100 / 1170 * 26 = 2.2, which truncates to row 2.
        touchIndex = (int) (allTop / contentHeight * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                letterTouchListener.onPopupVisibility(VISIBLE);
                letterTouchListener.onLetterSelected(letters[touchIndex]);
                selectedIndex = touchIndex;
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchIndex > -1 && touchIndex < letters.length) {
                    letterTouchListener.onLetterSelected(letters[touchIndex]);
                    selectedIndex = touchIndex;
                    touching = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                letterTouchListener.onPopupVisibility(GONE);
                selectedIndex = -1;
                touching = false;
                break;
        }
        // Returning true claims every event of the gesture, including those outside the letters.
        return true;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        // With the height zeroed, any touch below the offset falls in the outside branch until
        // onDraw lays out the new list.
        contentHeight = 0;
        invalidate();
    }

    public interface LetterTouchListener {
        void onLetterSelected(String letter);

        void onPopupVisibility(int visibility);
    }
}
