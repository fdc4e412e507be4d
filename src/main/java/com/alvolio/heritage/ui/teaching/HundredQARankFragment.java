/*
 * Shows one ranked list of a RankDetailModel in a RecyclerView with a footer. newInstance stores a
 * type and the model in the fragment's arguments. onCreateView binds the views, and
 * onActivityCreated reads the arguments back and builds the adapter. It picks the time list for
 * type 1, the share list for 2 and the good list for anything else. The inner adapter reads the
 * same type to format each row's count, and it marks the first three rows with medal icons.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.RankDetailModel;
import com.alvolio.heritage.model.RankDetailTimeItemModel;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import com.bumptech.glide.Glide;

public class HundredQARankFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;

    /**
     * 1 means time, 2 means share, and any other value means good. Set only from the arguments.
     */
    private int type;
    private ClassPassFragmentAdapter adapter;
    /**
     * The full model, shared by all three pages, of which only one list is shown here.
     */
    private RankDetailModel rankDetail;

    /**
     * Needs recycler_view bound and both type and rankDetail read, so it runs from
     * onActivityCreated, after onCreateView.
     */
    private void initView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        if (type == 1) {
            adapter = new ClassPassFragmentAdapter(App.getAppContext(), rankDetail.getTimeList(), true);
        } else if (type == 2) {
            adapter = new ClassPassFragmentAdapter(App.getAppContext(), rankDetail.getShareList(), true);
        } else {
            adapter = new ClassPassFragmentAdapter(App.getAppContext(), rankDetail.getGoodList(), true);
        }
        // The adapter is built with its footer flag set, and the footer layout is attached before
        // the adapter goes to the RecyclerView.
        View footerView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_rank_detail_footer);
        adapter.addFooterView(footerView);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Values come from the arguments that newInstance set, which the fragment keeps across
        // recreation, rather than from fields.
        type = getArguments().getInt("type");
        rankDetail = (RankDetailModel) getArguments().getSerializable("data");
        // Logs the time list size whatever type this page has.
        LogUtils.logError("datas size:" + rankDetail.getTimeList().size());
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.layout_rank_detail_fragment, container, false);
        // Binding here makes recycler_view usable by the time onActivityCreated calls initView.
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    /**
     * Stores the arguments under the keys "type" and "data" that onActivityCreated reads. data
     * must be a RankDetailModel, since it is cast back to that type.
     */
    public static HundredQARankFragment newInstance(int type, Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("data", data);
        HundredQARankFragment f = new HundredQARankFragment();
        f.setArguments(bundle);
        return f;

    }

    /**
     * An inner, non-static class, so convert can read the fragment's type field. All three lists
     * share the item type RankDetailTimeItemModel.
     */
    public class ClassPassFragmentAdapter extends CommonBaseAdapter<RankDetailTimeItemModel> {

        public ClassPassFragmentAdapter(Context context, List<RankDetailTimeItemModel> list, boolean useFooter) {
            super(context, list, useFooter);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.layout_rank_detail_fragment_item;
        }

        @Override
        protected void convert(BaseViewHolder holder, RankDetailTimeItemModel model, int position) {
            CircleImageView iv_head_icon = (CircleImageView) holder.getView(R.id.iv_head_icon);
            ((RequestBuilder) Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.ic_author_default)).into(iv_head_icon);
            holder.setText2(R.id.tv_user_name, model.getUserName());
            // For the time list, values over 59 are shown as hours with two decimals. For example,
            // 90 gives 90 / 60 = 1.5, shown as "1.50小时", while 45 stays "45分钟".
            if (type == 1) {
                DecimalFormat df = new DecimalFormat("0.00");
                if (model.getNum() > 59) {
                    holder.setText2(R.id.tv_count, df.format(model.getNum() / 60f) + "小时");
                } else {
                    holder.setText2(R.id.tv_count, model.getNum() + "分钟");
                }
            } else {
                // Type 2 gets the share suffix, and any other type the 嘉许 suffix.
                holder.setText2(R.id.tv_count, model.getNum() + (type == 2 ? "次分享" : "次嘉许"));
            }

            // Rows from index 3 on show their rank number, so position 3 shows "4". Rows 0 to 2
            // hide the number and show a medal icon instead.
            holder.setText2(R.id.tv_top_number, (position >= 3 ? ("" + (position + 1)) : ""));
            holder.setVisibility2(R.id.tv_top_number, position >= 3 ? View.VISIBLE : View.GONE);
            holder.setVisibility2(R.id.iv_sort_icon, (position >= 3 ? View.GONE : View.VISIBLE));
            ImageView iv_sort_icon = (ImageView) holder.getView(R.id.iv_sort_icon);
            // The top three rows get their medal and the highlight color, and later rows get the
            // default color. Every branch sets the color because row views are reused.
            if (position == 0) {
                iv_sort_icon.setImageResource(R.drawable.icon_rank_1);
                holder.setTextColor2(R.id.tv_count, App.getAppContext().getResources().getColor(R.color.color_F05D55));
            } else if (position == 1) {
                iv_sort_icon.setImageResource(R.drawable.icon_rank_2);
                holder.setTextColor2(R.id.tv_count, App.getAppContext().getResources().getColor(R.color.color_F05D55));
            } else if (position == 2) {
                iv_sort_icon.setImageResource(R.drawable.icon_rank_3);
                holder.setTextColor2(R.id.tv_count, App.getAppContext().getResources().getColor(R.color.color_F05D55));
            } else {
                holder.setTextColor2(R.id.tv_count, App.getAppContext().getResources().getColor(R.color.color_1A1A1A));
            }
        }
    }
}
