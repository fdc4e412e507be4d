/*
 * Fills one row of the adapter_hand_individual layout per IndividualManualDetailModel. The base
 * adapter inflates from getItemLayoutId and then calls convert. Convert loads both the user and
 * the coach image with the same placeholder, then writes six labelled text fields. Two of those
 * fields hold timestamps, which are formatted through DateUtils.formatDateTimeWithPeriod.
 */
package com.alvolio.heritage.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.IndividualManualDetailModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DateUtils;

import java.util.List;

/**
 * 功能描述：手工单
 */
public class HandIndividualAdapter extends CommonBaseAdapter<IndividualManualDetailModel> {


    public HandIndividualAdapter(Context context, List<IndividualManualDetailModel> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }

    @Override
    protected void convert(BaseViewHolder holder, IndividualManualDetailModel item, int position) {


        //设置图片
        ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);

        // Each image view gets its own Glide request, so a missing coach image does not affect the
        // user image; both fall back to icon_no_photo.
        Glide.with(mContext)
                .load(item.getUserImage())
                .placeholder(R.drawable.icon_no_photo)
                .into(img_icon);
        // 教练图片
        ImageView img_coach = (ImageView) holder.getView(R.id.img_coach);

        Glide.with(mContext)
                .load(item.getCoachImage())
                .placeholder(R.drawable.icon_no_photo)
                .into(img_coach);

        holder.setText(R.id.txt_name, item.getUserName() + "/" + item.getCoachName());
        // The start time and the creation time go through the same formatter, so both columns
        // share one date style. Active time and count are concatenated as they are.
        holder.setText(R.id.txt_time, "服务时间：" + DateUtils.formatDateTimeWithPeriod(item.getStartTime()));
        holder.setText(R.id.item_tv_time, "服务时长：" + item.getActiveTime());
        holder.setText(R.id.txt_service_time, "销课时间：" + DateUtils.formatDateTimeWithPeriod(item.getCreatedAt()));
        holder.setText(R.id.txt_platform, "咨询平台：" + item.getConsultPlat());
        // A null count prints as "null" between the label and the unit, because of string
        // concatenation.
        holder.setText(R.id.txt_numbe, "消耗次数：" + item.getCount() + "次");


    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_hand_individual;
    }
}
