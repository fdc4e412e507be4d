// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.FuncLayout (not served by Maven Central):
// the panel under the input bar that holds the function views, shown and hidden as a whole, telling
// its listeners when it pops up or closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {

    public interface OnFuncKeyBoardListener {
        /** The panel popped up; height is its height in pixels. */
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    private final List<OnFuncKeyBoardListener> mListenerList = new ArrayList<>();

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener l) {
        mListenerList.add(l);
    }

    public boolean isFuncShown() {
        return getVisibility() == VISIBLE;
    }

    public void toggleFuncView() {
        if (isFuncShown()) {
            hideAllFuncView();
        } else {
            showFuncView();
        }
    }

    public void showFuncView() {
        if (isFuncShown()) {
            return;
        }
        setVisibility(VISIBLE);
        View parent = (View) getParent();
        int width = parent != null ? parent.getWidth() : 0;
        measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = getMeasuredHeight();
        for (OnFuncKeyBoardListener l : new ArrayList<>(mListenerList)) {
            l.OnFuncPop(height);
        }
    }

    public void hideAllFuncView() {
        if (!isFuncShown()) {
            return;
        }
        setVisibility(GONE);
        for (OnFuncKeyBoardListener l : new ArrayList<>(mListenerList)) {
            l.OnFuncClose();
        }
    }
}
