/*
 * Adapts a List to WheelAdapter. A null list reports zero items, while getItem indexes the list
 * directly.
 */
package com.alvolio.heritage.wheel.adapter;

import java.util.List;

/**
 * @description 列表适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    // items
    private List<T> items;

    /**
     * Constructor
     *
     * @param items the items
     */
    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // The index must lie in 0..getItemsCount()-1. Bounds are checked only by the list's own
        // get.
        return items.get(index);
    }
}
