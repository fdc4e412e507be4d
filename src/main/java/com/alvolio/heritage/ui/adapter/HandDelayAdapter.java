/*
 * Fills one row of the adapter_hand_delay layout per IndividualExtendDetailModel. The base adapter
 * inflates the row from getItemLayoutId, then calls convert. Convert loads the user image with a
 * placeholder and writes the user/coach names and the extension count and reason behind fixed
 * labels.
 */
package com.alvolio.heritage.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.IndividualExtendDetailModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;

import java.util.List;

/**
 * 功能描述：是否延时
 */
public class HandDelayAdapter extends CommonBaseAdapter<IndividualExtendDetailModel> {
    public HandDelayAdapter(Context context, List<IndividualExtendDetailModel> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }

    @Override
    protected void convert(BaseViewHolder holder, IndividualExtendDetailModel item, int position) {


        ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
        // Glide ties the load to mContext, and icon_no_photo shows until the image arrives.
        Glide.with(mContext)
                .load(item.getUserImage())
                .placeholder(R.drawable.icon_no_photo)
                .into(img_icon);
        // String concatenation prints a null user or coach name as the text "null", for example
        // "null/Coach".
        holder.setText(R.id.txt_name, item.getUserName() + "/" + item.getCoachName());
        holder.setText(R.id.txt_extend, "延长次数：" + item.getCount() + "次");
        holder.setText(R.id.txt_extend_cause, "延长原因：" + item.getCause());


    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_hand_delay;
    }
}
