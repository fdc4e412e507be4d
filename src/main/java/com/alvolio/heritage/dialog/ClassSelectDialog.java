/*
 * Full-screen dialog for picking a class group, set up in onStart from its arguments bundle.
 * SHOW_TYPE 10 shows a flat list of ClassModel items with a check on the current one; a tap posts
 * that item on the default EventBus and closes. Any other value treats GROUP_LIST as StageContent
 * stages and flattens them into header and group rows for ClassItemAdapter. A tapped group is
 * recorded in selectedGroup, and on confirm the ClassModel whose group id matches it is posted.
 * The result reaches the caller only through EventBus.
 */
package com.alvolio.heritage.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ClassGroupModel;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.response.StageContent;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.GridItemDecoration;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择班组
 */
public class ClassSelectDialog extends DialogFragment {
    @BindView(R.id.classContent)
    RecyclerView classContent;
    @BindView(R.id.baseTitleBar)
    BaseTitleBar baseTitleBar;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private View rootView;
    private List<ClassModel> classList;
    private List<StageContent> stageList;
    /**
     * The row chosen in stage mode; it holds only a name and an id copied from a ClassModel, and
     * null means nothing has been picked yet.
     */
    private ClassGroupModel selectedGroup;
    private int showType;
    private GroupClickListener groupClickListener;
    /**
     * Flattened stage rows; ClassItemAdapter holds this same list, so click positions index it
     * directly.
     */
    List<ClassGroupModel> groupItems;
    ClassItemAdapter itemAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root layout parameters are not applied; the window
        // size is set in onStart instead.
        rootView = inflater.inflate(R.layout.dialog_class_select, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * onStart runs each time the dialog becomes visible again, so the window setup and the list
     * binding below repeat on every start, not just the first.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Both dimensions match the parent, so the dialog fills the screen on a white background.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        StatusBarUtil.setTransparentForImageView(getActivity(), null);
        baseTitleBar.setTitle("筛选班组");
        baseTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // A missing key yields 0, which selects stage mode; the arguments bundle itself must be
        // present.
        showType = getArguments().getInt(PreferenceKey.SHOW_TYPE.name(), 0);

        if (showType == 10) {
            classContent.setHasFixedSize(true);
            classContent.setLayoutManager(new LinearLayoutManager(getContext()));
            classList = (List<ClassModel>) getArguments().getSerializable(PreferenceKey.GROUP_LIST.name());
            ClassModel selectGroup = (ClassModel) getArguments().getSerializable("selectedGroup");

            // Flags are recomputed on each start: only items whose group id equals the passed
            // selection are marked, e.g. ids A, B, C with B selected marks just B. Without a
            // selection or a list the flags stay as they were passed in.
            if (selectGroup != null && classList != null) {
                for (ClassModel group : classList) {
                    if (TextUtils.equals(group.getGroupId(), selectGroup.getGroupId())) {
                        group.setSelect(true);
                    } else {
                        group.setSelect(false);
                    }
                }
            }
            GroupItemAdapter groupAdapter = new GroupItemAdapter(getContext(), classList, false);
            View emptyView = RecyclerViewUtils.inflateView(getContext(), R.layout.view_empty_class, (ViewGroup) classContent.getRootView(), false);
            groupAdapter.setEmptyView(emptyView);
            groupAdapter.setOnItemClickListener(new OnItemClickListener<ClassModel>() {
                @Override
                public void onItemClick(BaseViewHolder holder, ClassModel data, int position) {
                    // Subscribers receive the tapped ClassModel itself; this mode has no confirm
                    // step, so the confirm button is hidden below.
                    EventBus.getDefault().post(data);
                    dismissAllowingStateLoss();
                }
            });
            classContent.setAdapter(groupAdapter);
            tv_confirm.setVisibility(View.GONE);
        } else {
            classContent.setHasFixedSize(true);
            // With one span, the header span size (all spans) and the group span size (one) both
            // equal a full row, so headers and groups each take their own line.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(App.getAppContext(), 1);
            classContent.setLayoutManager(gridLayoutManager);
            groupClickListener = new GroupClickListener() {
                @Override
                public void onGroupSelected(View v, int position) {
                    // Positions come from the adapter's last bind; notifyDataSetChanged then
                    // rebinds every row, so only the row with the new id is drawn selected.
                    selectedGroup = groupItems.get(position);
                    itemAdapter.notifyDataSetChanged();
                    LogUtils.logInfo("select group: " + selectedGroup.getName() + selectedGroup.getId());
                }
            };
            stageList = (List<StageContent>) getArguments().getSerializable(PreferenceKey.GROUP_LIST.name());
            groupItems = new ArrayList<>();
            // The adapter is null only before bindStages has set one, normally on the first start,
            // so a selection made earlier survives later restarts of the dialog.
            if (classContent.getAdapter() == null) {
                selectedGroup = null;
            }
            classList = new ArrayList<>();
            bindStages(stageList);

            // Confirm maps the selected row back to its source: stages are searched in order and
            // the first ClassModel with the same group id wins. Without a selection nothing is
            // posted, and the dialog closes either way.
            tv_confirm.setOnClickListener(view -> {
                if (selectedGroup != null) {
                    LogUtils.logInfo("select group: " + selectedGroup.getName() + selectedGroup.getId());
                    ClassModel selectClassModel = null;
                    for (StageContent stageContent : stageList) {
                        String id = null;
                        if (stageContent.getGroupList() != null) {
                            for (ClassModel classModel : stageContent.getGroupList()) {
                                if (TextUtils.equals(selectedGroup.getId(), classModel.getGroupId())) {
                                    selectClassModel = classModel;
                                    id = classModel.getGroupId();
                                    break;
                                }
                            }
                        }
                        // A non-empty id means the inner loop found the match, so later stages are
                        // not searched.
                        if (!TextUtils.isEmpty(id)) {
                            break;
                        }
                    }
                    EventBus.getDefault().post(selectClassModel);
                }
                dismissAllowingStateLoss();
            });

        }

    }

    /**
     * Turns stages into one row list: each stage becomes a type-1 header followed by a type-2 row
     * per group, e.g. stage S1 with groups g1, g2 and stage S2 with none give S1, g1, g2, S2. Null
     * or empty input returns early, and the list view gets no new adapter.
     */
    private void bindStages(List<StageContent> stageList) {
        if (stageList == null || stageList.size() == 0) {
            return;
        }
        groupItems.clear();
        for (StageContent stageContent : stageList) {
            ClassGroupModel header = new ClassGroupModel();
            header.setName(stageContent.getStageName());
            // Headers get no id and no click listener, so they can never become the selection.
            header.setType(1);
            groupItems.add(header);
            if (stageContent.getGroupList() == null) {
                continue;
            }
            for (ClassModel classModel : stageContent.getGroupList()) {
                ClassGroupModel groupModel = new ClassGroupModel();
                groupModel.setName(classModel.getGroupName());
                groupModel.setId(classModel.getGroupId());
                groupModel.setType(2);
                groupItems.add(groupModel);
            }
        }
        // A decoration with 15dp spacing, converted to pixels, is added once per list view.
        if (classContent.getAdapter() == null) {
            classContent.addItemDecoration(new GridItemDecoration(DensityUtils.dp2px(App.getAppContext(), 15.0F)));
        }
        // A new adapter is built on every call, but it wraps the same groupItems list.
        itemAdapter = new ClassItemAdapter(getActivity(), groupItems);
        classContent.setAdapter(itemAdapter);
    }

    private interface GroupClickListener {
        void onGroupSelected(View v, int position);
    }

    /**
     * Two-type adapter: type 1 rows are stage headers, type 2 rows are selectable groups.
     */
    class ClassItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ClassGroupModel> items;
        private final LayoutInflater inflater;

        public ClassItemAdapter(Activity context, List<ClassGroupModel> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than 1 is treated as a group row.
            if (items.get(position).getType() == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Span sizes are set only when the list uses a GridLayoutManager; headers then take
            // every span, so they always start and fill their own row.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (items.get(position).getType() == 1) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 根据positon绑定不同的ViewHolder到不同布局

            LogUtils.logInfo("position:" + position);
            if (holder instanceof ContentViewHolder) {
                bindContentItem((ContentViewHolder) holder, position);
            } else if (holder instanceof HeaderViewHolder) {
                bindHeaderItem((HeaderViewHolder) holder, position);
            }
        }

        /**
         * getItemViewType returns only 1 or 2, so one of the two cases always matches.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建不同的ViewHolder
            switch (viewType) {
                case 1:
                    return new HeaderViewHolder(inflater.inflate(R.layout.item_class_select_header, parent, false));
                case 2:
                    return new ContentViewHolder(inflater.inflate(R.layout.item_class_select_content, parent, false));
            }
            return null;
        }

        public class ContentViewHolder extends RecyclerView.ViewHolder {

            private TextView contentText;

            public ContentViewHolder(View itemView) {
                super(itemView);
                contentText = (TextView) itemView.findViewById(R.id.contentText);
            }
        }


        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            private TextView headerText;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                headerText = (TextView) itemView.findViewById(R.id.headerText);
            }
        }

        public class MultiViewHolder extends RecyclerView.ViewHolder {
            protected MultiViewHolder() {
                super(null);
            }
        }

        /**
         * Selection is by id equality with selectedGroup, never by position, so a row stays
         * highlighted only while its id matches. The click listener captures the position at bind
         * time, which stays valid because every selection change rebinds all rows.
         */
        private void bindContentItem(ContentViewHolder holder, final int position) {
            ClassGroupModel groupModel = items.get(position);
            holder.contentText.setText(groupModel.getName());
            if (!TextUtils.isEmpty(groupModel.getId()) && selectedGroup != null && TextUtils.equals(groupModel.getId(), selectedGroup.getId())) {
                holder.contentText.setSelected(true);
            } else {
                holder.contentText.setSelected(false);
            }
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logInfo("setContentItemValues " + v + ", position:" + position);
                    if (groupClickListener != null) {
                        groupClickListener.onGroupSelected(v, position);
                    }
                }
            });
        }

        /**
         * Header rows only show the stage name and get no click listener.
         */
        private void bindHeaderItem(HeaderViewHolder holder, final int position) {
            ClassGroupModel groupModel = items.get(position);
            holder.headerText.setText(groupModel.getName());
            LogUtils.logInfo("setHeaderItemValues 重新测量");
        }
    }


    /**
     * Row adapter for SHOW_TYPE 10: each row shows the group name and shows the check icon only
     * when the item's select flag is set.
     */
    public class GroupItemAdapter extends CommonBaseAdapter<ClassModel> {
        public GroupItemAdapter(Context mContext, List<ClassModel> dataList, boolean isOpenLoadMore) {
            super(mContext, dataList, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_class_group_select;
        }

        @Override
        protected void convert(BaseViewHolder holder, final ClassModel beanDto, int position) {
            if (showType == 10) {
                holder.setText2(R.id.contentText, beanDto.getGroupName());
            } else {
                holder.setText2(R.id.contentText, beanDto.getGroupName());

            }
            holder.setVisibility2(R.id.iv_check, beanDto.isSelect() ? View.VISIBLE : View.GONE);
        }
    }

}
