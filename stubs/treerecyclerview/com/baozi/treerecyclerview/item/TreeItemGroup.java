// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.item.TreeItemGroup (not served by Maven
// Central): a row with child rows made from its data (initChild). A click (the adapter) opens or closes
// it; opening shows the children below it (onExpand), closing hides them and their children (onCollapse).
package com.baozi.treerecyclerview.item;

import android.support.annotation.Nullable;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child = new ArrayList<>();
    private boolean isExpand;

    @Nullable
    protected abstract List<TreeItem> initChild(D data);

    /** New data makes new children; the old ones leave the list (onExpand shows the new ones). */
    @Override
    public void setData(D data) {
        super.setData(data);
        hideChildren();
        List<TreeItem> items = initChild(data);
        child = items == null ? new ArrayList<TreeItem>() : items;
        for (TreeItem item : child) {
            item.setParentItem(this);
        }
    }

    public List<TreeItem> getChild() {
        return child;
    }

    /** The children and, under them, their children, however deep. */
    public List<TreeItem> getAllChild() {
        List<TreeItem> all = new ArrayList<>();
        for (TreeItem item : child) {
            all.add(item);
            if (item instanceof TreeItemGroup) all.addAll(((TreeItemGroup) item).getAllChild());
        }
        return all;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        if (expand == isExpand) {
            return;
        }
        isExpand = expand;
        if (expand) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    /** Puts the children (with the open groups among them) below this row, once. */
    protected void onExpand() {
        ItemManager<TreeItem> manager = getItemManager();
        if (manager == null || manager.getItemPosition(this) < 0) {
            return;
        }
        hideChildren();
        manager.addItems(manager.getItemPosition(this) + 1, child);
    }

    protected void onCollapse() {
        hideChildren();
    }

    private void hideChildren() {
        ItemManager<TreeItem> manager = getItemManager();
        if (manager != null && !child.isEmpty()) {
            manager.removeItems(getAllChild());
        }
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
    }
}
