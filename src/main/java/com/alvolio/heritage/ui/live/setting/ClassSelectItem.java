/*
 * Renders one class as an expandable tree row with a checkbox, and builds GroupSelectItem rows for
 * its groups as children. Checking or unchecking the class writes the new flag to the class and,
 * when it has a group list, to every group in it, and sets the invite count. It then asks the host
 * ClassListChooseActivity to refresh its select-all state. GroupSelectItem goes the other way,
 * deriving the class flag and count from the group flags, so the LiveClassModel and its
 * LiveGroupModel list are the state both row types share.
 */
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

import com.baozi.treerecyclerview.item.TreeItemGroup;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.ui.live.choose.ClassListChooseActivity;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;

public class ClassSelectItem extends TreeItemGroup<LiveClassModel> {

    /**
     * Per-row record of this class's id: added when the box is checked, matching entries removed
     * when it is unchecked; each ClassSelectItem instance has its own list.
     */
    private List<String> selectedClassIds = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder) {
        // This arrow mapping is the reverse of ClassTitleItem's for the same isExpand() result. onBindViewHolder() and
        // onClick() here have to stay in step.
        if (isExpand()) {
            holder.setImageResource(R.id.imgRight, R.drawable.img_right_arrow);
        } else {
            holder.setImageResource(R.id.imgRight, R.drawable.img_down_arrow);
        }
        holder.setText(R.id.tv_class_name, getData().getClassName());

        TextView numText = holder.getView(R.id.tv_num);
        final CheckBox checkBox = holder.getView(R.id.checkBox);
        checkBox.setTag(this.data.getClassId());
        // setChecked fires no click listener, so binding only shows the model's flag; the model
        // changes only in the listener below.
        checkBox.setChecked(this.data.isSelected());

        // Shows invited groups over total groups, e.g. invite count 3 and count 5 give "3/5 组"
        // with the 3 wrapped in a font tag, while an invite count of 0 or less shows a plain "0/5
        // 组".
        numText.setText(Html.fromHtml(data.getInviteCount()>0?"<font color='#1C1C1E'>"+data.getInviteCount()+"</font>/" + this.data.getCount() + " 组": "0/" + this.data.getCount() + " 组"));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logError("isChecked:" + checkBox.isChecked());
                // A CheckBox has already toggled when its click listener runs, so isChecked() here
                // is the new state.
                if (checkBox.isChecked()) {
                    selectedClassIds.add(data.getClassId());
                } else {
                    for (int i = 0; i < selectedClassIds.size(); i++) {
                        if (TextUtils.equals(data.getClassId(), selectedClassIds.get(i))) {
                            selectedClassIds.remove(i);
                        }
                    }
                }
                data.setSelected(checkBox.isChecked());
                // Checking makes count equal the number of groups, and unchecking gives 0. A null
                // group list leaves the invite count unchanged, and the host's updateSelectAllState still
                // runs.
                int count=0;
                if (data.getGroupList() != null) {
                    for (LiveGroupModel groupModel : data.getGroupList()) {
                        groupModel.setSelected(checkBox.isChecked());
                        if(checkBox.isChecked()){
                            count++;
                        }
                    }
                    data.setInviteCount(count);
                }
                ((ClassListChooseActivity) holder.itemView.getContext()).updateSelectAllState();
            }
        });


    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
        // Read after super.onClick so the arrow follows the isExpand() state the superclass left,
        // using the same mapping as onBindViewHolder.
        if (isExpand()) {
            holder.setImageResource(R.id.imgRight, R.drawable.img_right_arrow);
        } else {
            holder.setImageResource(R.id.imgRight, R.drawable.img_down_arrow);
        }
    }

    /**
     * Puts 10 pixels above each row except the one at adapter position 0.
     */
    @Override
    public void getItemOffsets(@NonNull Rect rect, RecyclerView.LayoutParams layoutParams, int childAdapterPosition) {
        super.getItemOffsets(rect, layoutParams, childAdapterPosition);

        rect.top = 10;
        if (childAdapterPosition == 0) {
            rect.top = 0;
        }
    }

    /**
     * The children are GroupSelectItem rows with this item as parent, which is what lets a group
     * tap reach this class through getParentItem() and recompute its totals.
     */
    @Nullable
    @Override
    protected List<TreeItem> initChild(LiveClassModel data) {
        return ItemHelperFactory.createItems(data.getGroupList(), GroupSelectItem.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_select;
    }
}
