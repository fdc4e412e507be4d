/*
 * Builds each data row from the layout id that the subclass returns. On every bind it attaches new
 * click listeners that capture that bind's holder, data and position, then calls convert. Child
 * click binders are kept by view id and applied to every row bound after they are registered.
 */
package com.alvolio.heritage.recyclertview.recyclerviewAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.heritage.recyclertview.listener.ItemBinder;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;

import java.util.List;

/**
 * Adapter whose rows are inflated from getItemLayoutId(viewType) and filled by convert. A click on
 * a row goes to the item click listener; a click on a child view registered with
 * setOnItemChildClickListener goes to that view's binder.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter<T> {
    private OnItemClickListener<T> mItemClickListener;
    /**
     * Registering the same view id again replaces the earlier binder.
     */
    private SparseArray<ItemBinder<T>> mChildClickBinders = new SparseArray<>();

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(BaseViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setOnItemChildClickListener(int viewId, ItemBinder<T> binder) {
        mChildClickBinders.put(viewId, binder);
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(mContext, getItemLayoutId(viewType), parent);
    }

    @Override
    protected void bindItemHolder(final BaseViewHolder holder, final T data, final int position) {
        // Holders are recycled, so listeners are set again on each bind. This way a click reports
        // the row the holder shows now, not the one it first showed.
        if (mItemClickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index in the data list, with header rows already subtracted
                    // by BaseAdapter.
                    mItemClickListener.onItemClick(holder, data, position);
                }
            });
        }
        for (int i = 0; i < mChildClickBinders.size(); i++) {
            final ItemBinder<T> binder = mChildClickBinders.valueAt(i);
            View child = holder.getView(mChildClickBinders.keyAt(i));
            // When the row's holder yields no view for this id, this row gets no binder for it.
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binder.bind(holder, data, position);
                    }
                });
            }
        }
        // convert runs last, so any click listener it sets on the same views replaces the ones set
        // above.
        convert(holder, data, position);
    }
}
