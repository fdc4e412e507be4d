package com.alvolio.heritage.ui.live.setting;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import b.b.a.e.e_2;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.ui.live.choose.ClassListChooseActivity;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox row for a class, with GroupSelectItem rows as its children. A tap gives every group the
 * class's new checked state.
 */
public class ClassSelectItem extends e_2<LiveClassModel> {

    private List<String> selectedClassIds = new ArrayList<>();

    @Override
    public void a(@NonNull final ViewHolder holder) {
        // This arrow mapping is the reverse of ClassTitleItem's for the same k() result. a() and
        // b() here have to stay in step.
        if (k()) {
            holder.a(R.id.imgRight, R.drawable.img_right_arrow);
        } else {
            holder.a(R.id.imgRight, R.drawable.img_down_arrow);
        }
        holder.a(R.id.tv_class_name, c().getClassName());

        TextView numText = holder.c(R.id.tv_num);
        final CheckBox checkBox = holder.c(R.id.checkBox);
        checkBox.setTag(this.a.getClassId());
        checkBox.setChecked(this.a.isSelected());

        // With inviteCount 2 and count 5 this shows "2/5 组", with the 2 in #1C1C1E. With
        // inviteCount 0 it shows plain "0/5 组".
        numText.setText(Html.fromHtml(a.getInviteCount()>0?"<font color='#1C1C1E'>"+a.getInviteCount()+"</font>/" + this.a.getCount() + " 组": "0/" + this.a.getCount() + " 组"));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logError("isChecked:" + checkBox.isChecked());
                if (checkBox.isChecked()) {
                    selectedClassIds.add(a.getClassId());
                } else {
                    for (int i = 0; i < selectedClassIds.size(); i++) {
                        if (TextUtils.equals(a.getClassId(), selectedClassIds.get(i))) {
                            selectedClassIds.remove(i);
                        }
                    }
                }
                a.setSelected(checkBox.isChecked());
                // Checking makes count equal the number of groups, and unchecking gives 0. A null
                // group list leaves the invite count unchanged, and the host's initBase still
                // runs.
                int count=0;
                if (a.getGroupList() != null) {
                    for (LiveGroupModel groupModel : a.getGroupList()) {
                        groupModel.setSelected(checkBox.isChecked());
                        if(checkBox.isChecked()){
                            count++;
                        }
                    }
                    a.setInviteCount(count);
                }
                ((ClassListChooseActivity) holder.itemView.getContext()).initBase();
            }
        });


    }

    @Override
    public void b(ViewHolder holder) {
        super.b(holder);
        if (k()) {
            holder.a(R.id.imgRight, R.drawable.img_right_arrow);
        } else {
            holder.a(R.id.imgRight, R.drawable.img_down_arrow);
        }
    }

    @Override
    public void a(@NonNull Rect rect, RecyclerView.LayoutParams layoutParams, int childAdapterPosition) {
        super.a(rect, layoutParams, childAdapterPosition);

        rect.top = 10;
        if (childAdapterPosition == 0) {
            rect.top = 0;
        }
    }

    @Nullable
    @Override
    protected List<b.b.a.e.c_2> b(LiveClassModel data) {
        return b.b.a.d.b_2.a(data.getGroupList(), GroupSelectItem.class, this);
    }

    @Override
    public int e() {
        return R.layout.item_class_select;
    }
}
