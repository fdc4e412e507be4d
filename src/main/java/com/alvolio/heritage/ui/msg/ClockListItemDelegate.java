/*
 * Renders one clock entry inside a group of the tree list as a swipeable row. The normal layout
 * shows the title, the start time and how many people have checked in. Swiping from the right edge
 * reveals a layout whose delete control hands the row's model to a listener, shared by all rows
 * and set through setClickListener.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.NonNull;
import android.view.View;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.SwipeItem;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.widget.swipe.SwipeItemMangerInterface;
import com.baozi.treerecyclerview.widget.swipe.SwipeLayout;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.ClockListItemModel;

public class ClockListItemDelegate extends TreeItem<ClockListItemModel> implements SwipeItem {

    /**
     * Static, so it is shared by every row and the last setClickListener call wins for all of
     * them; it must be set before any delete control is tapped, because onBindSwipeView calls it
     * directly.
     */
    private static ItemActionListener clickListener;

    public interface ItemActionListener {
        //侧滑 操作按钮
        void onItemAction(ClockListItemModel itemModel);
    }

    @Override
    public int getSwipeLayoutId() {
        return R.layout.layout_clock_list_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_clock_list_child_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        ClockListItemModel itemModel = data;
        // The end-time view is hidden only when the repeat type is 1; every other value shows it.
        holder.setVisible(R.id.tv_clock_end, itemModel.getRepeatType() != 1);
        holder.setText(R.id.tv_clock_title, itemModel.getTitle());//打卡标题
        holder.setText(R.id.tv_clock_time, itemModel.getStartTime());//起始时间
        // The count is joined with a fixed suffix, so a count of 5 shows as "5人已打卡".
        holder.setText(R.id.tv_clock_people, itemModel.getClockNum() + "人已打卡");//打卡人数
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
    }

    @Override
    public int getSpanSize(int childPosition) {
        // Integer division by 6: child positions 0–5 give 0, 6–11 give 1, and so on.
        return childPosition / 6;
    }

    @Override
    public void onBindSwipeView(@NonNull final ViewHolder holder, final int groupPosition, SwipeItemMangerInterface swipe) {
        holder.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData() is read when the tap happens, so the listener receives whatever model
                // is bound to the row at that moment.
                clickListener.onItemAction(getData());
            }
        });
    }

    public static void setClickListener(ItemActionListener clickListener) {
        ClockListItemDelegate.clickListener = clickListener;
    }

    @Override
    public SwipeLayout.DragEdge getDragEdge() {
        return SwipeLayout.DragEdge.Right;
    }
}
