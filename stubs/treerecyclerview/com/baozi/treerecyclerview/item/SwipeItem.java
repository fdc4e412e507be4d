// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.item.SwipeItem (not served by Maven Central):
// a row that can be dragged aside to show a menu (getSwipeLayoutId) from one edge, inside a SwipeWrapper.
package com.baozi.treerecyclerview.item;

import android.support.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.widget.swipe.SwipeItemMangerInterface;
import com.baozi.treerecyclerview.widget.swipe.SwipeLayout;

public interface SwipeItem {

    int getSwipeLayoutId();

    SwipeLayout.DragEdge getDragEdge();

    void onBindSwipeView(@NonNull ViewHolder viewHolder, int position, SwipeItemMangerInterface swipeManger);
}
