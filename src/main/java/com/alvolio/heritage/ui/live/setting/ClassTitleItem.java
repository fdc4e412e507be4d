package com.alvolio.heritage.ui.live.setting;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import b.b.a.e.e_2;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.response.LiveClassModel;

import java.util.List;

/**
 * Header row for a class. Its children are GroupSwipeItem rows built from the class's group list.
 */
public class ClassTitleItem extends e_2<LiveClassModel> {

    @Override
    public void a(@NonNull ViewHolder holder) {
        // a() and b() must choose the arrow the same way, or it flips depending on which one last
        // updated the row.
        if (k()) {
            holder.a(R.id.imgRight, R.drawable.img_down_arrow);
        } else {
            holder.a(R.id.imgRight, R.drawable.img_right_arrow);
        }
        holder.a(R.id.tv_class_name, c().getClassName());
    }

    @Override
    public void b(ViewHolder holder) {
        super.b(holder);
        if (k()) {
            holder.a(R.id.imgRight, R.drawable.img_down_arrow);
        } else {
            holder.a(R.id.imgRight, R.drawable.img_right_arrow);
        }
    }

    @Override
    public void a(@NonNull Rect rect, RecyclerView.LayoutParams layoutParams, int childAdapterPosition) {
        super.a(rect, layoutParams, childAdapterPosition);
        // The row at adapter position 0 gets a top of 0, and every other row gets 10.
        rect.top = 10;
        if(childAdapterPosition==0){
            rect.top = 0;
        }
    }

    @Nullable
    @Override
    protected List<b.b.a.e.c_2> b(LiveClassModel data) {
        return b.b.a.d.b_2.a(data.getGroupList(), GroupSwipeItem.class, this);
    }

    @Override
    public int e() {
        return R.layout.item_class_title;
    }
}
