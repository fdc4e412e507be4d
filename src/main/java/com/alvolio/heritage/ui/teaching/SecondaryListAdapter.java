/*
 * Lays out a two-level list in a RecyclerView, where each group is a header row followed by its
 * sub rows and a collapsed group shows at most visibleCount of them. groups and expandStates are
 * parallel lists that setGroupData fills together. getItemCount and getItemStatus walk them in the
 * same order to turn a flat adapter position into a group index, a sub index and a view type (0
 * header, 1 sub row). onBindViewHolder hands both row kinds to the subclass. On the last shown sub
 * row of a group longer than visibleCount it also shows an expand or collapse label, whose click
 * flips the group's flag and rebinds the whole list.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SecondaryListAdapter<GVH, SVH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {


    /**
     * One flag per group, at the same index as groups; true means every sub row is shown. It is
     * rebuilt from defaultExpanded on each setGroupData.
     */
    protected List<Boolean> expandStates = new ArrayList<>();

    /**
     * The adapter's own list: replaceGroups copies the caller's elements into it, so later changes
     * to the caller's list are not seen until setGroupData runs again. A group whose items are
     * null counts as zero sub rows.
     */
    private List<Group2> groups = new ArrayList<>();

    /**
     * Starts at 0, so a collapsed group shows only its header until setVisibleCount is called.
     */
    protected int visibleCount = 0;

    /**
     * Value given to every entry of expandStates; it is false unless set before setGroupData.
     */
    protected boolean defaultExpanded;

    public SecondaryListAdapter() {
        new HashMap<>();
    }


    /**
     * groups must be refilled before initExpandStates, which adds one flag per entry of groups;
     * the full refresh then makes RecyclerView ask for counts and types again.
     */
    private void replaceGroups(List data) {
        groups.clear();
        groups.addAll(data);
        expandStates.clear();
        initExpandStates(expandStates);
        notifyDataSetChanged();
    }


    public void setGroupData(List data) {
        replaceGroups(data);
    }

    /**
     * Only stores the value and posts no refresh, so call it before setGroupData or follow it with
     * a notify call.
     */
    public void setVisibleCount(int count) {
        this.visibleCount = count;
    }

    // 折叠的分组只计算前 visibleCount 条子项
    @Override
    public final int getItemCount() {
        // With no flags, as before the first setGroupData or with no groups, the list is empty.
        if (expandStates.size() == 0) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < groups.size(); i++) {
            int subCount;
            List subItems = groups.get(i).getItems();

            // Example: a collapsed group of 5 items with visibleCount 2 adds 1 + 2 = 3 rows;
            // expanded, or holding 2 or fewer items, it adds 1 plus its item count.
            if (expandStates.get(i) == false && subItems != null && visibleCount < subItems.size()) {
                subCount = visibleCount;
            } else {
                subCount = subItems == null ? 0 : subItems.size();
            }

            size += 1;
            size += subCount;
        }
        return size;
    }

    @Override
    public final int getItemViewType(int position) {
        ItemStatus itemStatus = getItemStatus(position);
        return itemStatus.getViewType();
    }

    /**
     * Appends only, so the caller clears result first, as replaceGroups does.
     */
    private void initExpandStates(List result) {
        for (int i = 0; i < groups.size(); i++) {
            result.add(defaultExpanded);
        }
    }

    @Override
    public final void onBindViewHolder(final BaseViewHolder holder, int position) {
        final ItemStatus status = getItemStatus(position);
        // Captured so the click listener below works on the group bound here.
        final Group2 group = groups.get(status.getGroupItemIndex());
        if (status.getViewType() == 0) {
            onBindGroupViewHolder(holder, status.getGroupItemIndex(), position);
        } else if (status.getViewType() == 1) {
            final int groupItemIndex = status.getGroupItemIndex();
            int subCount = 0;
            int mSum = 0;
            int oSum = 0;
            List items = groups.get(groupItemIndex).items;
            // Only a group with more sub rows than visibleCount can need an expand or collapse
            // label; rows of other groups just hide it.
            if (items != null && items.size() > visibleCount) {
                // 累计到当前分组末尾的列表位置，用于判断是否为分组最后一条
                for (int i = 0; i < groups.size() && groupItemIndex >= i; i++) {

                    // Walks groups 0 through groupItemIndex adding each group's shown sub rows
                    // plus its header, so the total is the position just past this group's last
                    // row; both sums get the same amount in each branch.
                    List subItems = groups.get(i).getItems();
                    if (expandStates.get(i) == false && subItems != null) {
                        int itemCount;
                        if (visibleCount < subItems.size()) {
                            itemCount = visibleCount;
                            mSum += itemCount + 1;
                        } else {
                            itemCount = subItems.size();
                            mSum += itemCount + 1;
                        }
                        oSum += itemCount + 1;
                    } else if (expandStates.get(i) == true && subItems != null) {
                        subCount = subItems.size();
                        mSum += subCount + 1;
                        oSum += subCount + 1;
                    }
                }
                final int innerSum = oSum;
                final int outSum = mSum;
                final TextView moreView = (TextView) holder.getView(R.id.tv_total_reply);
                LogUtils.logError("groupItemIndex:" + groupItemIndex + ", position: " + position + ", outSize:" + outSum + ", size:" + innerSum);
                // Example: group 0 collapsed with 5 items and visibleCount 2 takes rows 0 to 2,
                // innerSum is 3, so row 2 shows "展开更多3条回复"; once expanded, outSum is 6 and row 5
                // shows "收起".
                if (expandStates.get(groupItemIndex) == false && position == innerSum - 1) {
                    moreView.setText("展开更多" + (items.size() - visibleCount)
                            + "条回复");
                    holder.setVisibility2(R.id.tv_total_reply, View.VISIBLE);
                    holder.setVisibility2(R.id.view_reply, View.VISIBLE);
                } else if (expandStates.get(groupItemIndex) == true
                        && position == outSum - 1) {
                    moreView.setText("收起");
                    holder.setVisibility2(R.id.tv_total_reply, View.VISIBLE);
                    holder.setVisibility2(R.id.view_reply, View.VISIBLE);
                } else {
                    // Recycled holders may still show a label bound for another group, so every
                    // other row hides it outright.
                    holder.setVisibility2(R.id.tv_total_reply, View.GONE);
                    holder.setVisibility2(R.id.view_reply, View.GONE);
                    holder.setVisibility2(R.id.iv_transparent, View.GONE);
                }
                // Set on every bind whether or not the label is visible; it reads expandStates
                // when clicked, not when bound.
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreView.setVisibility(View.GONE);
                        holder.setVisibility2(R.id.view_reply, View.GONE);
                        holder.setVisibility2(R.id.iv_transparent, View.GONE);
                        // onGroupExpandChanged receives the state before the toggle: false when
                        // expanding, true when collapsing.
                        int subItemIndex = status.getGroupItemIndex();
                        if (expandStates.get(subItemIndex) == false) {
                            onGroupExpandChanged(false, (GVH) holder, subItemIndex);
                            expandStates.set(subItemIndex, true);
                            if (group.getItems() != null) {
                                // Announces the hidden rows, the group's size minus visibleCount,
                                // counted from this holder's adapter position.
                                notifyItemRangeInserted(holder.getAdapterPosition() + visibleCount + 1,
                                        group.getItems().size() - visibleCount);
                            }
                        } else {
                            onGroupExpandChanged(true, (GVH) holder, subItemIndex);
                            expandStates.set(subItemIndex, false);
                            if (group.getItems() != null) {
                                notifyItemRangeRemoved(holder.getAdapterPosition() + visibleCount + 1,
                                        group.getItems().size() - visibleCount);
                            }
                        }
                        // The full refresh rebinds every row, so positions are worked out again
                        // through getItemStatus and the label moves to the group's new last row.
                        SecondaryListAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                holder.setVisibility2(R.id.tv_total_reply, View.GONE);
                holder.setVisibility2(R.id.view_reply, View.GONE);
                holder.setVisibility2(R.id.iv_transparent, View.GONE);
            }
            // The sub index from getItemStatus counts from the group's first sub row.
            onBindSubViewHolder(holder, status.getGroupItemIndex(), status.getSubItemIndex(), position);
        }
    }


    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemStatus yields only 0 or 1, so the null return is not reached through
        // getItemViewType.
        if (viewType == 0) {
            return onCreateGroupViewHolder(parent);
        } else if (viewType == 1) {
            return onCreateSubViewHolder(parent);
        }
        return null;
    }

    public abstract void onGroupExpandChanged(Boolean expanded, GVH holder, int groupItemIndex);

    public abstract void onBindGroupViewHolder(BaseViewHolder holder, int groupItemIndex, int position);

    public abstract BaseViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract void onBindSubViewHolder(BaseViewHolder holder, int groupItemIndex, int subItemIndex, int position);

    public abstract BaseViewHolder onCreateSubViewHolder(ViewGroup parent);

    /**
     * Result of getItemStatus: viewType 0 is a header and 1 a sub row; subItemIndex stays -1 until
     * set.
     */
    public static class ItemStatus {
        private int viewType;
        private int groupItemIndex = 0;
        private int subItemIndex = -1;

        public int getGroupItemIndex() {
            return groupItemIndex;
        }

        public int getSubItemIndex() {
            return subItemIndex;
        }

        public int getViewType() {
            return viewType;
        }

        @Override
        public String toString() {
            return "ItemStatus{" +
                    "viewType=" + viewType +
                    ", groupItemIndex=" + groupItemIndex +
                    ", subItemIndex=" + subItemIndex +
                    '}';
        }

        public void setGroupItemIndex(int groupItemIndex) {
            this.groupItemIndex = groupItemIndex;
        }

        public void setSubItemIndex(int subItemIndex) {
            this.subItemIndex = subItemIndex;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }


    /**
     * Pairs a group's key object with its sub items, both fixed at construction.
     */
    public static final class Group2<K, V> {
        private K key;
        private List<V> items;

        public Group2(K key, List<V> values) {
            this.key = key;
            this.items = values;
        }

        public List<V> getItems() {
            return items;
        }

        public K getKey() {
            return key;
        }
    }

    // 将列表位置换算为所属分组及子项位置
    protected ItemStatus getItemStatus(int rawPosition) {
        // At the start of each pass sum is the position of group i's header.
        ItemStatus status = new ItemStatus();
        int sum = 0;
        for (int i = 0; i < expandStates.size(); i++) {
            Group2 group = groups.get(i);

            // Earlier groups break out once they match, so this only fires for a negative
            // position, on the first pass.
            if (rawPosition < sum) {
                throw new RuntimeException("position < 0 error");
            }
            if (rawPosition == sum) {
                status.setGroupItemIndex(i);
                status.setViewType(0);

                // For a header, the sub index is filled with sum plus the group's item count;
                // onBindViewHolder does not pass it on for headers.
                if (group != null && group.getItems() != null) {
                    status.setSubItemIndex(sum + group.getItems().size());
                } else {
                    status.setSubItemIndex(sum);
                }
                break;
            }
            boolean isIn = rawPosition > sum;
            // Same row-count rule as getItemCount, so the two agree; afterwards sum is the
            // position of the next header.
            if (expandStates.get(i) == false && group != null && group.items != null && group.items.size() > visibleCount) {
                sum += visibleCount + 1;
            } else {
                sum += (group.items == null ? 0 : group.items.size()) + 1;
            }
            if (rawPosition < sum && isIn) {
                status.setGroupItemIndex(i);
                status.setViewType(1);
                if (expandStates.get(i) == false && group != null && group.items.size() > visibleCount) {
                    // sum is now one past the group's last shown row. Example: header at 0, 5
                    // items, visibleCount 2, collapsed gives sum 3, so position 1 maps to 1 + 2 -
                    // 3 = 0 and position 2 to 1; expanded gives sum 6, and position 4 maps to 4 +
                    // 5 - 6 = 3.
                    status.setSubItemIndex(rawPosition + visibleCount - sum);
                } else {
                    status.setSubItemIndex(rawPosition + group.items.size() - sum);
                }
                break;
            }
        }

        // A position past the last row keeps the default, a header of group 0.
        return status;
    }

}
