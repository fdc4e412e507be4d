/*
 * Gives every grid item a left inset of spacing and a right inset of half of it, using integer
 * division, so spacing 5 yields 5 and 2.
 */
package com.alvolio.heritage.recyclertview.recyclerviewAdapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    protected int spacing;

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException here.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int pos = (parent.getChildLayoutPosition(view) + 1) % spanCount;
        outRect.left = this.spacing;
        outRect.right = this.spacing / 2;
    }
}
