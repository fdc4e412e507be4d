/*
 * Callback receiving the holder, its item and its position on click.
 */
package com.alvolio.heritage.recyclertview.listener;

import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;

public interface OnItemClickListener<T> {
    void onItemClick(BaseViewHolder baseViewHolder, T t, int position);
}
