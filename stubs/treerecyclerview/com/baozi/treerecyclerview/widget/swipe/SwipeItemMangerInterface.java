// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.widget.swipe.SwipeItemMangerInterface (not
// served by Maven Central): what a swipe row's menu may do with the open rows.
package com.baozi.treerecyclerview.widget.swipe;

public interface SwipeItemMangerInterface {
    void closeAllItems();
}
