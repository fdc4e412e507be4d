/*
 * Renders one group header of a tree-style clock list by binding the group's clock type text. Its
 * children are built from the model's group list as ClockListItemDelegate rows, with this group as
 * their parent.
 */
package com.alvolio.heritage.ui.msg;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.ClockListModel;

import java.util.List;

public class ClockListGroupDelegate extends TreeItemGroup<ClockListModel> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_clock_list_gourp_view;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        ClockListModel listModel = getData();
        holder.setText(R.id.tv_clock_type, listModel.getClockType());
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, RecyclerView.LayoutParams layoutParams, int itemPosition) {
        super.getItemOffsets(rect, layoutParams, itemPosition);
        // Every group after the first gets a gap of 10 above it, and the group at itemPosition 0
        // is reset to 0 so the list starts flush; super runs first so these values replace
        // whatever top offset it set.
        rect.top = 10;
        if (itemPosition == 0) {
            rect.top = 0;
        }
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
    }

    @Nullable
    @Override
    protected List<TreeItem> initChild(ClockListModel itemModel) {
        return ItemHelperFactory.createItems(itemModel.getGroupList(), ClockListItemDelegate.class, this);
    }
}
