// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.adpater.TreeRecyclerType (not served by Maven
// Central): which rows of a tree are shown when items are put in: the items as they are (groups open
// only if expanded), or every group opened.
package com.baozi.treerecyclerview.adpater;

public enum TreeRecyclerType {
    SHOW_DEFAULT, SHOW_ALL
}
