/*
 * Fragment that inflates the fragment_individual layout and binds its list and empty-state view
 * through ButterKnife. WaitAdapter, its inner list adapter, fills item_consult_call_bottom rows
 * from IndividualWaitDetailModel: two avatars, joined names, start time and active duration. Each
 * row also has a count that minus and plus buttons adjust locally.
 */
package com.alvolio.heritage.ui.consult;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.dialog.InvdividualSumbitFailDialog;
import com.alvolio.heritage.model.IndividualWaitDetailModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.DateUtils2;

public class ConsultPendingFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    @BindView(R.id.rl_empty_view)
    public RelativeLayout rl_empty_view;

    private void initView() {
        InvdividualSumbitFailDialog invdividualSumbitFailDialog=new InvdividualSumbitFailDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_individual, container, false);
        // Assigns rv_list and rl_empty_view from rootView, so they are usable from
        // onActivityCreated on.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so bound views already exist here.
        initView();
    }

    public class WaitAdapter extends CommonBaseAdapter<IndividualWaitDetailModel> {
        /**
         * Outer fragment, used as the Glide context through getActivity.
         */
        ConsultPendingFragment fragment = ConsultPendingFragment.this;

        protected WaitAdapter() {
            super(null, null, false);
        }

        @Override
        protected void convert(final BaseViewHolder holder, IndividualWaitDetailModel data, int position) {
            // A one-element array lets the anonymous click listeners change the count, since they
            // may capture only effectively final locals. It restarts at 1 on every bind, so a
            // rebound row loses any count set before.
            final int[] count = {1};
            ((RequestBuilder) Glide.with(fragment.getActivity()).load(data.getUserImage()).placeholder(R.drawable.default_head)).into((ImageView) holder.getView(R.id.iv_head));
            ((RequestBuilder) Glide.with(fragment.getActivity()).load(data.getCoachImage()).placeholder(R.drawable.default_head)).into((ImageView) holder.getView(R.id.iv_right));
            holder.setText2(R.id.tv_name, data.getUserName() + "/" + data.getCoachName());
            holder.setText2(R.id.tv_time, DateUtils.formatDateTimeWithPeriod(data.getStartTime()));

            holder.setText2(R.id.tv_count, count[0] + "");
            holder.setOnClickListener2(R.id.iv_cut, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus button stops at 1; plus has no upper bound.
                    if (count[0] > 1) {
                        count[0]--;
                        holder.setText2(R.id.tv_count, count[0] + "");
                    }
                }
            });
            holder.setOnClickListener2(R.id.iv_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count[0]++;
                    holder.setText2(R.id.tv_count, count[0] + "");
                }
            });
            // getActiveLong is multiplied by 1000 before formatting; for example, 90 becomes
            // 90000.
            holder.setText2(R.id.tv_long, "时长：" + DateUtils2.formatDuration(Long.valueOf(data.getActiveLong()) * 1000));
            holder.setOnClickListener2(R.id.ll_create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_consult_call_bottom;
        }
    }

}
