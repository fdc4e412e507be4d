// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.manager.ItemManager (not served by Maven
// Central): the list of rows an adapter shows; changes are told to the adapter, as item animations
// (insert/remove) when setOpenAnim(true), otherwise as a whole-list change.
package com.baozi.treerecyclerview.manager;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemManager<T> {
    private final List<T> mItems = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private boolean mOpenAnim;

    public ItemManager(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    /** The adapter the RecyclerView shows (a wrapper, when the rows are wrapped). */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setOpenAnim(boolean openAnim) {
        mOpenAnim = openAnim;
    }

    public void clean() {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void replaceAllItem(List<T> items) {
        mItems.clear();
        if (items != null) mItems.addAll(onAddItems(items));
        mAdapter.notifyDataSetChanged();
    }

    public void addItems(int position, List<T> items) {
        List<T> rows = onAddItems(items);
        mItems.addAll(position, rows);
        if (mOpenAnim) {
            mAdapter.notifyItemRangeInserted(position, rows.size());
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Removes those of items that are shown. */
    public void removeItems(List<T> items) {
        for (T item : items) {
            int position = mItems.indexOf(item);
            if (position >= 0) {
                mItems.remove(position);
                if (mOpenAnim) mAdapter.notifyItemRemoved(position);
            }
        }
        if (!mOpenAnim) mAdapter.notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public int getItemPosition(T item) {
        return mItems.indexOf(item);
    }

    public int getItemCount() {
        return mItems.size();
    }

    /** The rows to show for items being added; a tree adds the shown children of groups. */
    protected List<T> onAddItems(List<T> items) {
        return items;
    }
}
