// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.widget.TreeSortAdapter (not served by Maven
// Central): the tree adapter the app uses; the rows keep the order they are given in.
package com.baozi.treerecyclerview.widget;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;

public class TreeSortAdapter extends TreeRecyclerAdapter {

    public TreeSortAdapter() {
        super();
    }

    public TreeSortAdapter(TreeRecyclerType type) {
        super(type);
    }
}
