// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.base.BaseRecyclerAdapter (not served by Maven
// Central): a RecyclerView adapter over the rows of an ItemManager; the view type is the row's layout
// id, and a tap on a row goes to onItemClick (and the OnItemClickListener).
package com.baozi.treerecyclerview.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baozi.treerecyclerview.manager.ItemManager;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(@NonNull ViewHolder viewHolder, int position);
    }

    public abstract ItemManager<T> getItemManager();

    public T getData(int position) {
        return getItemManager().getItem(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return getItemManager().getItemCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder holder = new ViewHolder(view);
        onBindViewHolderClick(holder, view);
        return holder;
    }

    /** Makes a tap on view a tap on the holder's row. */
    public void onBindViewHolderClick(final ViewHolder holder, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (position >= 0 && position < getItemCount()) {
                    onItemClick(holder, position);
                }
            }
        });
    }

    protected void onItemClick(ViewHolder holder, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder, position);
        }
    }
}
