/*
 * Shows one page of the class statistics: the rows of a shared reply whose success status matches
 * this page's "type" argument. onCreateView reads the "type", "lesson_type" and "data" arguments
 * and filters the reply into dataList before any list view exists. onActivityCreated then sets up
 * the RecyclerView with the inner adapter, an empty view and a footer. Each row shows an avatar, a
 * name and a score, and the score is visible only on type 1 pages when lessonType is not 1.
 */
package com.alvolio.heritage.ui.teaching;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContinueStudentGradeModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.view.CircleImageView;


import java.util.ArrayList;
import java.util.List;

public class ClassPassDetailFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    /**
     * Filled once in onCreateView and handed to the adapter, which displays this same list.
     */
    private List<ContinueStudentGradeModel> dataList;
    private ClassPassFragmentAdapter adapter;
    /**
     * 1 or 2, taken from the arguments set by the activity; any other value leaves the page empty.
     */
    private int type;
    private int lessonType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_choice, container, false);
        ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        lessonType = getArguments().getInt("lesson_type");
        dataList = new ArrayList<>();
        ResultResponse<ContinueStudentGradeModel> result = (ResultResponse<ContinueStudentGradeModel>) getArguments().getSerializable("data");
        // Type 1 keeps success status 1 and type 2 keeps status 0; entries with any other status
        // appear on neither page, and null data gives an empty list.
        if (result.getData() != null) {
            for (ContinueStudentGradeModel resultModel : result.getData()) {
                if (type == 1 && resultModel.getSuccessStatus() == 1) {
                    dataList.add(resultModel);
                } else if (type == 2 && resultModel.getSuccessStatus() == 0) {
                    dataList.add(resultModel);
                }

            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is set up only after onCreateView has filtered dataList, so the adapter starts
        // with the final rows.
        initView();
    }

    private void initView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(layoutManager);
        adapter = new ClassPassFragmentAdapter(App.getAppContext(), dataList, true);
        // The empty view's message is set before it is attached, and it shows when dataList has no
        // rows.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_item_nodata, (ViewGroup)recycler_view.getRootView(),false);
        TextView tv_message = (TextView) emptyView.findViewById(R.id.tv_message);
        tv_message.setText("暂无数据");
        adapter.setEmptyView(emptyView);
        View footerView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.survey_item_list_data_footer);
        adapter.addFooterView(footerView);
        recycler_view.setAdapter(adapter);
    }

    public class ClassPassFragmentAdapter extends CommonBaseAdapter<ContinueStudentGradeModel> {

        public ClassPassFragmentAdapter(Context context, List<ContinueStudentGradeModel> dataList, boolean resetListOnUpdate) {
            super(context, dataList, resetListOnUpdate);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final ContinueStudentGradeModel model, int position) {
            final CircleImageView avatar = (CircleImageView) holder.getView(R.id.iv_headPic);
            // Glide shows the default user icon while the image loads.
            Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.icon_user_default).into(avatar);
            holder.setText2(R.id.tv_name, model.getUserName());
            // The score gets a unit suffix, so a workScore of 85 is shown as "85分".
            holder.setText2(R.id.tv_grade, model.getWorkScore()+"分");
            // Scores are shown on type 1 pages unless lessonType is 1; lessonType 1 pages and all
            // type 2 pages hide them.
            holder.setVisibility2(R.id.tv_grade,(type == 1&&lessonType!=1)?View.VISIBLE:View.GONE);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_class_pass;
        }
    }
}
