/*
 * Callback given a holder, its item and that item's adapter position.
 */
package com.alvolio.heritage.recyclertview.listener;

import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;

public interface ItemUpdater<T> {
    void update(BaseViewHolder holder, T item, int position);
}
