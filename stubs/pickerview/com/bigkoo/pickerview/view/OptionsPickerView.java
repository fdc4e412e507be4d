// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served by Maven
// Central): up to three wheels of options, either linked (the second wheel lists the children of the
// first one's item, the third those of the second's) or not; a wheel with no list is hidden.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.alvolio.heritage.wheel.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private boolean linked;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private List<T> noLinkItems2;
    private List<T> noLinkItems3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels[0] = addWheel(options.label1, options.cyclic1);
        wheels[1] = addWheel(options.label2, options.cyclic2);
        wheels[2] = addWheel(options.label3, options.cyclic3);
        for (int i = 0; i < 3; i++) {
            final int wheel = i;
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelSelected(wheel);
                }
            });
        }
    }

    /** Linked lists: options2.get(i) under item i of options1, options3.get(i).get(j) under item j of that. */
    public void setPicker(List<T> options1, List<? extends List<T>> options2, List<? extends List<? extends List<T>>> options3) {
        linked = true;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        select(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Three independent lists. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        items1 = options1;
        noLinkItems2 = options2;
        noLinkItems3 = options3;
        select(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    private void select(int option1, int option2, int option3) {
        setItems(0, items1, option1);
        int first = wheels[0].getCurrentItem();
        setItems(1, linked ? get(items2, first) : noLinkItems2, option2);
        int second = wheels[1].getCurrentItem();
        setItems(2, linked ? get(get(items3, first), second) : noLinkItems3, option3);
    }

    private static <L> L get(List<? extends L> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private void setItems(int wheel, List<?> items, int index) {
        wheels[wheel].setVisibility(items == null ? View.GONE : View.VISIBLE);
        List<String> texts = new ArrayList<>();
        if (items != null) {
            // Each item is shown as String.valueOf(item); the library's wheel shows
            // getPickerViewText() for items that implement IPickerViewData, which this stub never
            // calls.
            for (Object item : items) texts.add(String.valueOf(item));
        }
        wheels[wheel].setAdapter(new ArrayWheelAdapter(texts));
        wheels[wheel].setCurrentItem(index);
    }

    private void onWheelSelected(int wheel) {
        int option1 = wheels[0].getCurrentItem();
        int option2 = wheels[1].getCurrentItem();
        int option3 = wheels[2].getCurrentItem();
        if (linked && wheel < 2) {
            boolean restore = mPickerOptions.isRestoreItem;
            select(option1, wheel == 0 && restore ? 0 : option2, restore ? 0 : option3);
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
        }
    }
}
