// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.adpater.wrapper.SwipeWrapper (not served by
// Maven Central): shows an adapter's rows, putting each SwipeItem row in a SwipeLayout with its menu
// (getSwipeLayoutId) at its drag edge, and handing the row a way to close the open rows.
package com.baozi.treerecyclerview.adpater.wrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.SwipeItem;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.baozi.treerecyclerview.widget.swipe.SwipeItemMangerInterface;
import com.baozi.treerecyclerview.widget.swipe.SwipeLayout;

public class SwipeWrapper extends BaseRecyclerAdapter<TreeItem> {
    private final BaseRecyclerAdapter<TreeItem> mAdapter;
    /** view type -> the swipe row of that type, for building its view. */
    private final SparseArray<SwipeItem> mSwipeTypes = new SparseArray<>();
    private RecyclerView mRecyclerView;

    private final SwipeItemMangerInterface mSwipeManager = new SwipeItemMangerInterface() {
        @Override
        public void closeAllItems() {
            if (mRecyclerView == null) return;
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                if (child instanceof SwipeLayout) ((SwipeLayout) child).close();
            }
        }
    };

    public SwipeWrapper(BaseRecyclerAdapter<TreeItem> adapter) {
        mAdapter = adapter;
        adapter.getItemManager().setAdapter(this);
    }

    @Override
    public ItemManager<TreeItem> getItemManager() {
        return mAdapter.getItemManager();
    }

    @Override
    public int getItemViewType(int position) {
        int type = mAdapter.getItemViewType(position);
        TreeItem item = getData(position);
        if (item instanceof SwipeItem) mSwipeTypes.put(type, (SwipeItem) item);
        return type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SwipeItem swipeItem = mSwipeTypes.get(viewType);
        if (swipeItem == null) {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SwipeLayout swipeLayout = new SwipeLayout(parent.getContext());
        swipeLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SwipeLayout.DragEdge edge = swipeItem.getDragEdge();
        swipeLayout.setDragEdge(edge);
        View menu = inflater.inflate(swipeItem.getSwipeLayoutId(), swipeLayout, false);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(menu.getLayoutParams().width,
                ViewGroup.LayoutParams.MATCH_PARENT, edge == SwipeLayout.DragEdge.Left ? Gravity.START : Gravity.END);
        swipeLayout.addView(menu, menuParams);
        View content = inflater.inflate(viewType, swipeLayout, false);
        swipeLayout.addView(content);
        ViewHolder holder = new ViewHolder(swipeLayout);
        mAdapter.onBindViewHolderClick(holder, content);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
        TreeItem item = getData(position);
        if (item instanceof SwipeItem && holder.itemView instanceof SwipeLayout) {
            ((SwipeLayout) holder.itemView).close();
            ((SwipeItem) item).onBindSwipeView(holder, position, mSwipeManager);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }
}
