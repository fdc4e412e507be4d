/*
 * Callback that fills a holder's views for one item at its position.
 */
package com.alvolio.heritage.recyclertview.listener;

import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;

public interface ItemBinder<T> {

    void bind(BaseViewHolder holder, T item, int position);
}
