/*
 * A tree-list group row for one class of room members: it shows the class name, an in/total count
 * and an arrow that points down while expanded. Its children are built lazily from the model's
 * user list. An optional RefreshListener takes the place of default expansion, and
 * refreshDefault() runs the inherited expansion directly.
 */
package com.alvolio.heritage.ui.live.room;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.RoomMemberModel;

import java.util.List;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

public class RoomMemberItem extends TreeItemGroup<RoomMemberModel> {
    private RefreshListener listener;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * When a listener is set it replaces the inherited onExpand() completely. Without one, the base
     * version runs.
     */
    @Override
    protected void onExpand() {
        if (listener != null) {
            listener.onRefresh();
        } else {
            super.onExpand();
        }
    }

    /**
     * Always runs the inherited onExpand(), even when a listener is set.
     */
    public void refreshDefault() {
        super.onExpand();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {

        // A null class name is shown as empty text.
        holder.setText(R.id.id_tree_tv_profession_name, getData().getClassName() == null ? "" : getData().getClassName());

        // The count view is only forced visible while expanded; collapsed, it keeps whatever
        // visibility the layout or a recycled holder left.
        if (isExpand()) {
            holder.setVisible(R.id.tv_children_num, true);
        }
        // The count text is in/total, for example classIn 3 and classNum 10 show "3/10".
        holder.setText(R.id.tv_children_num, getData().getClassIn() + "/" + getData().getClassNum());
        if (isExpand()) {
            holder.setImageResource(R.id.iv_right, R.drawable.ic_arrow_down);
        } else {
            holder.setImageResource(R.id.iv_right, R.drawable.ic_arrow_grey);
        }
    }

    /**
     * Updates only the arrow icon, using the same isExpand() check as onBindViewHolder(holder).
     */
    @Override
    public void onClick(ViewHolder holder) {
        if (isExpand()) {
            holder.setImageResource(R.id.iv_right, R.drawable.ic_arrow_down);
        } else {
            holder.setImageResource(R.id.iv_right, R.drawable.ic_arrow_grey);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, RecyclerView.LayoutParams params, int position) {
        super.getItemOffsets(rect, params, position);
    }

    @Nullable
    @Override
    protected List<TreeItem> initChild(RoomMemberModel model) {
        // Each user in the model becomes a RoomMemberAdapter item with this group as parent.
        return ItemHelperFactory.createItems(model.getUserList(), RoomMemberAdapter.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_room_member;
    }

    /**
     * Called from onExpand() instead of the inherited expansion whenever a listener is set.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
