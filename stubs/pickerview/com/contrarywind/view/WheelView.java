// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (not served by Maven Central): a wheel
// of the items of an adapter (the app's wheel.adapter.WheelAdapter), on the framework's NumberPicker.
// The label follows every item's text; the current item survives a new adapter (clamped to its size).
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.alvolio.heritage.wheel.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    private WheelAdapter adapter;
    private String label;
    private boolean cyclic = true;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentItem = newVal;
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(newVal);
            }
        });
        refresh();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setLabel(String label) {
        this.label = label;
        refresh();
    }

    /** The label is drawn after each item here, wherever the real wheel would put it. */
    public void isCenterLabel(boolean isCenterLabel) {
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        setValue(Math.max(0, Math.min(currentItem, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void refresh() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            values[i] = (item == null ? "" : item.toString()) + (label == null ? "" : label);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, Math.min(currentItem, values.length - 1)));
        setWrapSelectorWheel(cyclic);
    }
}
