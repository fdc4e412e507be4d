/*
 * Renders one group's name in a row that swipes in from the right edge to reveal a delete button.
 * Tapping delete closes all open swipe rows and then hands the group to the one delete listener
 * shared by every row.
 */
package com.alvolio.heritage.ui.live.setting;

import android.support.annotation.NonNull;
import android.view.View;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.widget.swipe.SwipeLayout;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.SwipeItem;

public class GroupSwipeItem extends TreeItem<LiveGroupModel> implements SwipeItem {
    /**
     * Static, so every GroupSwipeItem reports to the last listener passed to setDeleteListener; it
     * must be set before a delete tap, since the tap calls it without a null check.
     */
    private static GroupDeleteListener deleteListener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_class_name, data.getGroupName());

    }

    @Override
    public SwipeLayout.DragEdge getDragEdge() {
        return SwipeLayout.DragEdge.Right;
    }

    @Override
    public int getSpanSize(int screenWidth) {
        // One sixth of the screen width, e.g. 180 for a width of 1080.
        return screenWidth / 6;
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
    }

    @Override
    public void onBindSwipeView(@NonNull ViewHolder holder, int type, final com.baozi.treerecyclerview.widget.swipe.SwipeItemMangerInterface swipeItem) {
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeItem.closeAllItems();
                deleteListener.onGroupDelete(getData());
            }
        });
    }

    @Override
    public int getSwipeLayoutId() {
        return R.layout.item_group_swipe_menu;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_title;
    }

    public static void setDeleteListener(GroupDeleteListener listener) {
        deleteListener = listener;
    }

    public interface GroupDeleteListener {
        void onGroupDelete(LiveGroupModel groupModel);
    }
}
