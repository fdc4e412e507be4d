package com.alvolio.heritage.recyclertview.recyclerviewAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items with optional header views, an empty view (shown
 * instead of the rows while the list is empty) and one footer row after the rows, holding the
 * footer view and, with load-more open, the loading view. Rows are built and bound by the
 * subclass; the adapter keeps the list it was given and changes it in place.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    // Far from the small view types subclasses return (including -1 and positions). A subclass
    // that picks its own row types returns TYPE_FOOTER for the footer row.
    private static final int TYPE_HEADER = 0x10000000;
    private static final int TYPE_EMPTY = 0x30000000;
    private static final int TYPE_FOOTER = 100002;

    protected Context mContext;
    protected List<T> mDatas;
    private boolean mOpenLoadMore;

    private List<View> headerViews = new ArrayList<>();
    private View mEmptyView;
    private LinearLayout mFooterLayout;
    private View mFooterView;
    private View mLoadingView;
    private boolean mLoadMoreFired;
    // A fired load-more answered with no new rows: nothing more comes, and the footer row goes.
    private boolean mLoadMoreEnded;
    private List<T> mLastData;
    private OnToggleListener mLoadMoreListener;

    public BaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
        mLastData = new ArrayList<T>(mDatas);
        // Callers that change the list themselves tell the adapter through notifyDataSetChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChanged();
            }
        });
    }

    /**
     * Changed rows (a further page, or a reload that brings other rows) arm load-more again;
     * unchanged ones after a fired load-more end it, and otherwise leave it as it was.
     */
    private void onDataChanged() {
        if (!mDatas.equals(mLastData)) {
            mLoadMoreFired = false;
            mLoadMoreEnded = false;
            mLastData = new ArrayList<T>(mDatas);
        } else if (mLoadMoreFired) {
            mLoadMoreFired = false;
            mLoadMoreEnded = true;
        }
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

    private boolean isShowEmpty() {
        return mEmptyView != null && mDatas.isEmpty();
    }

    /** True for the footer row after the data, whose type is TYPE_FOOTER. */
    protected boolean isFooterView(int position) {
        return !isShowEmpty() && position >= headerViews.size() + mDatas.size();
    }

    private boolean isShowFooter() {
        return !isShowEmpty() && !mLoadMoreEnded && mFooterLayout != null && mFooterLayout.getChildCount() > 0;
    }

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            return headerViews.size() + 1;
        }
        return headerViews.size() + mDatas.size() + (isShowFooter() ? 1 : 0);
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
        return TYPE_FOOTER;
    }

    private boolean isSpecialType(int viewType) {
        return viewType == TYPE_FOOTER || viewType >= TYPE_HEADER && viewType <= TYPE_EMPTY;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            view = mEmptyView;
        } else if (viewType == TYPE_FOOTER) {
            view = mFooterLayout;
        } else if (viewType >= TYPE_HEADER) {
            view = headerViews.get(viewType - TYPE_HEADER);
        } else {
            return createItemHolder(parent, viewType);
        }
        // A view shown by an earlier holder (or another RecyclerView) must leave its old parent.
        detach(view);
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

    /** Header, footer and empty rows span the whole width of a grid. */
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

    /**
     * Asks for more once the last row (the footer row, if any) has been scrolled into view (or laid
     * out in view).
     */
    private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (isShowEmpty() || mLoadMoreFired || mLoadMoreEnded || mLoadMoreListener == null) {
                return;
            }
            int last = RecyclerViewUtils.findLastVisiblePosition(recyclerView.getLayoutManager());
            if (last >= 0 && last == getItemCount() - 1) {
                // Fired once per answer: setLoadingView or changed rows arm it again.
                mLoadMoreFired = true;
                mLoadMoreListener.onToggle(false);
            }
        }
    };

    public void setOnLoadMoreListener(OnToggleListener listener) {
        mLoadMoreListener = listener;
    }

    /** The footer row: the footer view, then the loading view. */
    private LinearLayout footerLayout() {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(mContext);
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mFooterLayout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Replaces the loading view (null removes it); shown only with load-more open. */
    private void showInLoadMore(View view) {
        if (mLoadingView != null) {
            footerLayout().removeView(mLoadingView);
        }
        mLoadingView = mOpenLoadMore ? view : null;
        if (mLoadingView != null) {
            detach(mLoadingView);
            footerLayout().addView(mLoadingView);
        }
        mLoadMoreFired = false;
        mLoadMoreEnded = false;
        notifyDataSetChanged();
    }

    /** Shows the view at the end of the footer row; reaching that row asks the listener for more. */
    public void setLoadingView(View loadingView) {
        showInLoadMore(loadingView);
    }

    /** Shows the view as setLoadingView does; a click on it asks the listener to reload. */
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
        // One footer view: a later one replaces the earlier, before the loading view, which stays last.
        if (mFooterView != null) {
            footerLayout().removeView(mFooterView);
        }
        mFooterView = footerView;
        detach(footerView);
        footerLayout().addView(footerView, 0);
        notifyDataSetChanged();
    }

    /** Replaces the rows with a copy of the given list (null clears them), as a first page. */
    public void setData(List<T> datas) {
        if (datas != mDatas) {
            mDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        }
        mLoadMoreFired = false;
        mLoadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> datas) {
        setData(datas);
    }

    public void refreshData(List<T> datas) {
        setData(datas);
    }

    /** Appends a further page of rows; an empty page after a fired load-more ends it. */
    public void setLoadMoreData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** Empties the rows and drops the loading view, as before the first page. */
    public void reset() {
        mDatas.clear();
        showInLoadMore(null);
    }
}
