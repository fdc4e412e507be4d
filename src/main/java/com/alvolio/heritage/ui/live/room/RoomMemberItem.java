package com.alvolio.heritage.ui.live.room;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import b.b.a.d.b_2;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.RoomMemberModel;

import java.util.List;

/**
 * Tree row for one RoomMemberModel. Its child rows are built from the model's user list.
 */
public class RoomMemberItem extends b.b.a.e.e_2<RoomMemberModel> {
    private RefreshListener listener;

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * When a listener is set it replaces the inherited m() completely. Without one, the base
     * version runs.
     */
    @Override
    protected void m() {
        if (listener != null) {
            listener.onRefresh();
        } else {
            super.m();
        }
    }

    /**
     * Always runs the inherited m(), even when a listener is set.
     */
    public void refreshDefault() {
        super.m();
    }

    @Override
    public void a(@NonNull ViewHolder holder) {

        // A null class name is shown as an empty string.
        holder.a(R.id.id_tree_tv_profession_name, c().getClassName() == null ? "" : c().getClassName());

        if (k()) {
            holder.a(R.id.tv_children_num, true);
        }
        // Shown as "in/total". For example, 3 in of 10 gives "3/10".
        holder.a(R.id.tv_children_num, c().getClassIn() + "/" + c().getClassNum());
        if (k()) {
            holder.a(R.id.iv_right, R.drawable.ic_arrow_down);
        } else {
            holder.a(R.id.iv_right, R.drawable.ic_arrow_grey);
        }
    }

    /**
     * Updates only the arrow icon, using the same k() check as a(holder).
     */
    @Override
    public void b(ViewHolder holder) {
        if (k()) {
            holder.a(R.id.iv_right, R.drawable.ic_arrow_down);
        } else {
            holder.a(R.id.iv_right, R.drawable.ic_arrow_grey);
        }
    }

    @Override
    public void a(@NonNull Rect rect, RecyclerView.LayoutParams params, int position) {
        super.a(rect, params, position);
    }

    @Nullable
    @Override
    protected List<b.b.a.e.c_2> b(RoomMemberModel model) {
        // Each user in the list becomes a RoomMemberAdapter row, with this item passed along.
        return b_2.a(model.getUserList(), RoomMemberAdapter.class, this);
    }

    @Override
    public int e() {
        return R.layout.item_room_member;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
