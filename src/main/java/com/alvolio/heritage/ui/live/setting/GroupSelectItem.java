/*
 * Shows one group's name, a status label with its icon, and a checkbox whose taps feed back into
 * the parent class. ClassSelectItem creates these rows with itself as parent and can set every
 * group's flag at once; this row reverses that by writing its own group flag and then scanning the
 * class's whole group list. Both paths end by calling the host ClassListChooseActivity's
 * updateSelectAllState, so the activity sees the flags after each change.
 */
package com.alvolio.heritage.ui.live.setting;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.ui.live.choose.ClassListChooseActivity;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import com.baozi.treerecyclerview.item.TreeItem;

/**
 * Checkbox row for one group. A tap stores the new state on the group. When getParentItem() is a
 * ClassSelectItem, it also recomputes that class's selected flag and invite count from all its
 * groups.
 */
public class GroupSelectItem extends TreeItem<LiveGroupModel> {


    /**
     * Records this group's id when its box is checked and drops matching entries when it is
     * unchecked; each row keeps its own list.
     */
    private List<String> selectedGroupIds = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder) {
        holder.setText(R.id.tv_class_name, data.getGroupName());
        final CheckBox checkBox = holder.getView(R.id.checkBox);
        TextView textView=holder.getView(R.id.tv_status);
        // Status 0, 1 and 2 each get their own label text and icon; any other value leaves
        // tv_status's text and icon as they were.
        if(data.getGroupStatus()==0){
            textView.setText("未开营");
            Drawable dra=App.getAppContext().getResources().getDrawable(R.drawable.ic_green_circle_whilte);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first; otherwise the bounds stay empty and the icon does not show.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            textView.setCompoundDrawables(dra, null, null, null);
        }else if(data.getGroupStatus()==1){
            textView.setText("在营");
            Drawable dra=App.getAppContext().getResources().getDrawable(R.drawable.ic_circle_green);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            textView.setCompoundDrawables(dra, null, null, null);
        }else if(data.getGroupStatus()==2){
            textView.setText("结营");
            Drawable dra=App.getAppContext().getResources().getDrawable(R.drawable.ic_live_finish);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            textView.setCompoundDrawables(dra, null, null, null);
        }
        checkBox.setTag(data.getGroupId());
        // Setting the checked state here does not trigger the click listener, so binding never
        // changes the model.
        checkBox.setChecked(data.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logError("isChecked:" + checkBox.isChecked());
                if (checkBox.isChecked()) {
                    selectedGroupIds.add(data.getGroupId());
                } else {
                    for (int i = 0; i < selectedGroupIds.size(); i++) {
                        if (TextUtils.equals(data.getGroupId(), selectedGroupIds.get(i))) {
                            selectedGroupIds.remove(i);
                        }
                    }
                }
                // Written before the scan below, which reads the selected flags from the class's
                // group list.
                data.setSelected(checkBox.isChecked());
                TreeItem parent = getParentItem();

                if (parent instanceof ClassSelectItem) {


                    LiveClassModel classModel = (LiveClassModel) parent.getData();
                    if (classModel != null && classModel.getGroupList() != null) {
                        // isTotalSelect stays true only if no group is unselected, and
                        // slectedCount counts the selected ones; e.g. groups selected, unselected,
                        // selected give false and 2, and an empty group list gives true and 0.
                        boolean isTotalSelect = true;
                        int slectedCount = 0;
                        for (LiveGroupModel groupModel : classModel.getGroupList()) {
                            if (groupModel.isSelected() == false) {
                                isTotalSelect = false;
                            } else {
                                slectedCount++;
                            }
                        }
                        // After the totals change, the host's updateSelectAllState is called. The item's
                        // context must be a ClassListChooseActivity, or the cast throws
                        // ClassCastException.
                        classModel.setSelected(isTotalSelect);
                        classModel.setInviteCount(slectedCount);
                        ((ClassListChooseActivity) holder.itemView.getContext()).updateSelectAllState();
                    }
                }
            }
        });
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, RecyclerView.LayoutParams layoutParams, int childAdapterPosition) {
        super.getItemOffsets(rect, layoutParams, childAdapterPosition);
        // Leaves a 1 pixel gap under every group row.
        rect.bottom = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_select;
    }
}
