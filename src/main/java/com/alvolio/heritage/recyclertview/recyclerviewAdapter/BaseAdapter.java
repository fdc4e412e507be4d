package com.alvolio.heritage.recyclertview.recyclerviewAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items with optional header views, footer views, an empty
 * view (shown instead of the rows while the list is empty) and a load-more footer. Rows are built
 * and bound by the subclass; the adapter keeps the list it was given and changes it in place.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    // Far from the small view types subclasses return (including -1 and positions).
    private static final int TYPE_HEADER = 0x10000000;
    private static final int TYPE_FOOTER = 0x20000000;
    private static final int TYPE_EMPTY = 0x30000000;
    private static final int TYPE_LOAD_MORE = 0x30000001;

    protected Context mContext;
    protected List<T> mDatas;
    private boolean mOpenLoadMore;

    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private View mEmptyView;
    private FrameLayout mLoadMoreLayout;
    private boolean mLoadMoreFired;
    private OnToggleListener mLoadMoreListener;

    public BaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
    }

    /** Builds the holder of a data row for the given view type. */
    protected abstract BaseViewHolder createItemHolder(ViewGroup parent, int viewType);

    /** Binds a data row; position is the index in the data list. */
    protected abstract void bindItemHolder(BaseViewHolder holder, T data, int position);

    /** View type of a data row; 0 unless a subclass overrides getItemViewType. */
    protected int getViewType(int position, T data) {
        return 0;
    }

    public List<T> getAllData() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public int getDataCount() {
        return mDatas.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    private boolean isShowEmpty() {
        return mEmptyView != null && mDatas.isEmpty();
    }

    /** True for a row after the data (a footer or the load-more row), whose type the base assigns. */
    protected boolean isFooterView(int position) {
        return !isShowEmpty() && position >= headerViews.size() + mDatas.size();
    }

    private boolean isShowLoadMore() {
        return mOpenLoadMore && !isShowEmpty() && mLoadMoreLayout != null && mLoadMoreLayout.getChildCount() > 0;
    }

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            return headerViews.size() + 1;
        }
        return headerViews.size() + mDatas.size() + footerViews.size() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        if (isShowEmpty()) {
            return TYPE_EMPTY;
        }
        int index = position - headers;
        if (index < mDatas.size()) {
            return getViewType(index, mDatas.get(index));
        }
        index -= mDatas.size();
        if (index < footerViews.size()) {
            return TYPE_FOOTER + index;
        }
        return TYPE_LOAD_MORE;
    }

    private boolean isSpecialType(int viewType) {
        return viewType >= TYPE_HEADER && viewType <= TYPE_LOAD_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            view = mEmptyView;
        } else if (viewType == TYPE_LOAD_MORE) {
            view = mLoadMoreLayout;
        } else if (viewType >= TYPE_FOOTER) {
            view = footerViews.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = headerViews.get(viewType - TYPE_HEADER);
        } else {
            return createItemHolder(parent, viewType);
        }
        // A view shown by an earlier holder (or another RecyclerView) must leave its old parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return BaseViewHolder.create(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isSpecialType(holder.getItemViewType())) {
            return;
        }
        int index = position - headerViews.size();
        bindItemHolder(holder, mDatas.get(index), index);
    }

    /** Header, footer, empty and load-more rows span the whole width of a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isSpecialType(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return lookup == null ? 1 : lookup.getSpanSize(position);
                }
            });
        }
        if (mOpenLoadMore) {
            recyclerView.addOnScrollListener(loadMoreScrollListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(loadMoreScrollListener);
    }

    /** Asks for more once the load-more row has been scrolled into view (or laid out in view). */
    private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!isShowLoadMore() || mLoadMoreFired || mLoadMoreListener == null) {
                return;
            }
            int last = RecyclerViewUtils.findLastVisiblePosition(recyclerView.getLayoutManager());
            if (last == getItemCount() - 1) {
                // Fired once per loading view: setLoadingView or new rows arm it again.
                mLoadMoreFired = true;
                mLoadMoreListener.onToggle(false);
            }
        }
    };

    public void setOnLoadMoreListener(OnToggleListener listener) {
        mLoadMoreListener = listener;
    }

    private void showInLoadMore(View view) {
        if (mLoadMoreLayout == null) {
            mLoadMoreLayout = new FrameLayout(mContext);
            mLoadMoreLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mLoadMoreLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mLoadMoreLayout.addView(view);
        }
        mLoadMoreFired = false;
        notifyDataSetChanged();
    }

    /** Shows the view as the load-more row; reaching it by scrolling asks the listener for more. */
    public void setLoadingView(View loadingView) {
        showInLoadMore(loadingView);
    }

    /** Shows the view as the load-more row; a click on it asks the listener to reload. */
    public void setReloadView(View reloadView) {
        showInLoadMore(reloadView);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onToggle(true);
                }
            }
        });
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void addHeaderView(View headerView) {
        if (headerView == null) {
            return;
        }
        headerViews.add(headerView);
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        if (footerView == null) {
            return;
        }
        footerViews.add(footerView);
        notifyDataSetChanged();
    }

    /** Replaces the rows with a copy of the given list (null clears them). */
    public void setData(List<T> datas) {
        if (datas != mDatas) {
            mDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        }
        mLoadMoreFired = false;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> datas) {
        setData(datas);
    }

    public void refreshData(List<T> datas) {
        setData(datas);
    }

    /** Appends a further page of rows. */
    public void setLoadMoreData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mLoadMoreFired = false;
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** Empties the rows and the load-more row, as before the first page. */
    public void reset() {
        mDatas.clear();
        if (mLoadMoreLayout != null) {
            mLoadMoreLayout.removeAllViews();
        }
        mLoadMoreFired = false;
        notifyDataSetChanged();
    }
}
