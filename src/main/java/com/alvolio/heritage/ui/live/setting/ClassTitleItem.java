/*
 * Renders one class as a title row with an expand arrow and no checkbox, and builds GroupSwipeItem
 * children so each group under it can be swiped to reveal a delete action.
 */
package com.alvolio.heritage.ui.live.setting;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.item.TreeItemGroup;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.response.LiveClassModel;

import java.util.List;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;

public class ClassTitleItem extends TreeItemGroup<LiveClassModel> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // onBindViewHolder() and onClick() must choose the arrow the same way, or it flips depending on which one last
        // updated the row.
        if (isExpand()) {
            holder.setImageResource(R.id.imgRight, R.drawable.img_down_arrow);
        } else {
            holder.setImageResource(R.id.imgRight, R.drawable.img_right_arrow);
        }
        holder.setText(R.id.tv_class_name, getData().getClassName());
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
        // Checked after super.onClick so the arrow reflects the expansion state the superclass
        // left: expanded shows the down arrow, collapsed the right arrow.
        if (isExpand()) {
            holder.setImageResource(R.id.imgRight, R.drawable.img_down_arrow);
        } else {
            holder.setImageResource(R.id.imgRight, R.drawable.img_right_arrow);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, RecyclerView.LayoutParams layoutParams, int childAdapterPosition) {
        // Adds a 10 pixel gap above every class title except the one at adapter position 0.
        super.getItemOffsets(rect, layoutParams, childAdapterPosition);
        rect.top = 10;
        if(childAdapterPosition==0){
            rect.top = 0;
        }
    }

    @Nullable
    @Override
    protected List<TreeItem> initChild(LiveClassModel data) {
        // GroupSwipeItem children have no checkbox, so nothing under this row changes selection
        // flags or invite counts.
        return ItemHelperFactory.createItems(data.getGroupList(), GroupSwipeItem.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_title;
    }
}
