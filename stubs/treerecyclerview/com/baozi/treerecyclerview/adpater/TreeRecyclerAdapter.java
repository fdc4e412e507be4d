// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter (not served by
// Maven Central): shows a tree of TreeItems as a flat list. Each row binds itself, handles its click
// (a group opens or closes) and gives its offsets and grid span.
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {
    private final TreeRecyclerType type;
    private final ItemManager<TreeItem> itemManager;

    public TreeRecyclerAdapter() {
        this(TreeRecyclerType.SHOW_DEFAULT);
    }

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
        itemManager = new ItemManager<TreeItem>(this) {
            @Override
            protected List<TreeItem> onAddItems(List<TreeItem> items) {
                List<TreeItem> rows = new ArrayList<>();
                addRows(this, items, rows);
                return rows;
            }
        };
    }

    /** Each item, and below each open group (every group with SHOW_ALL) its children. */
    private void addRows(ItemManager<TreeItem> manager, List<TreeItem> items, List<TreeItem> rows) {
        for (TreeItem item : items) {
            item.setItemManager(manager);
            rows.add(item);
            if (item instanceof TreeItemGroup) {
                TreeItemGroup group = (TreeItemGroup) item;
                if (type == TreeRecyclerType.SHOW_ALL && !group.isExpand()) {
                    group.setExpand(true);
                }
                if (group.isExpand()) {
                    addRows(manager, group.getChild(), rows);
                }
            }
        }
    }

    @Override
    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    @Override
    public int getItemViewType(int position) {
        return getData(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        getData(position).onBindViewHolder(holder);
    }

    @Override
    protected void onItemClick(ViewHolder holder, int position) {
        // A group opens or closes before its onClick runs, so an onClick that only redraws its
        // arrow (RoomMemberItem) reads the new state.
        TreeItem item = getData(position);
        if (item instanceof TreeItemGroup) {
            ((TreeItemGroup) item).setExpand(!((TreeItemGroup) item).isExpand());
        }
        item.onClick(holder);
        super.onItemClick(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < getItemCount()) {
                    getData(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = getData(position).getSpanSize(grid.getSpanCount());
                    return span <= 0 || span > grid.getSpanCount() ? grid.getSpanCount() : span;
                }
            });
        }
    }
}
