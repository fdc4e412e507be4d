package com.alvolio.heritage.ui.live.setting;

import android.support.annotation.NonNull;
import android.view.View;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.widget.swipe.SwipeLayout;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.response.LiveGroupModel;

public class GroupSwipeItem extends b.b.a.e.c_2<LiveGroupModel> implements b.b.a.e.b_2 {
    /**
     * This field is static, so one listener serves every GroupSwipeItem and the last
     * setDeleteListener call wins. It must be set before any delete tap, because onClick calls it
     * without a null check.
     */
    private static GroupDeleteListener deleteListener;

    @Override
    public void a(@NonNull ViewHolder holder) {
        holder.a(R.id.tv_class_name, a.getGroupName());

    }

    @Override
    public SwipeLayout.f_2 b() {
        return SwipeLayout.f_2.Right;
    }

    @Override
    public int a(int screenWidth) {
        // Integer division: 1080 gives 180, and 1000 gives 166.
        return screenWidth / 6;
    }

    @Override
    public void b(ViewHolder holder) {
        super.b(holder);
    }

    @Override
    public void a(@NonNull ViewHolder holder, int type, final com.baozi.treerecyclerview.widget.swipe.a_2 swipeItem) {
        holder.a(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeItem.a();
                deleteListener.onGroupDelete(c());
            }
        });
    }

    @Override
    public int a() {
        return 2131493098;
    }

    @Override
    public int e() {
        return R.layout.item_group_title;
    }

    public static void setDeleteListener(GroupDeleteListener listener) {
        deleteListener = listener;
    }

    public interface GroupDeleteListener {
        void onGroupDelete(LiveGroupModel groupModel);
    }
}
