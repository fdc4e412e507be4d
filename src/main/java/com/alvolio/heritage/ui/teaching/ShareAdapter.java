/*
 * Shows a question's shares as group rows and their replies as sub rows on top of
 * SecondaryListAdapter, binding QAShareDetailModel keys and SubShareDetailModel items. Group rows
 * let the user toggle comfort and good marks. Each tap updates the model and the view at once,
 * then posts a request carrying the stored user id and shows a toast from the response. Reply taps
 * hand the row's view, model and position to HundredQADetailActivity to open an input.
 * highlightShare expands the group whose share id matches, then refreshes.
 */
package com.alvolio.heritage.ui.teaching;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.QAShareDetailModel;
import com.alvolio.heritage.model.SubShareDetailModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.QAShareConfortRequest;
import com.alvolio.heritage.model.request.QAShareGoodRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ShareAdapter extends SecondaryListAdapter<ShareAdapter.GroupItemViewHolder, ShareAdapter.SubItemViewHolder> {

    /**
     * The caller's list, kept for binding; the base class holds its own copy of the same elements,
     * so index i here matches expandStates index i as long as data only changes through setData.
     */
    private List<Group2<QAShareDetailModel, SubShareDetailModel>> items;
    private HundredQADetailActivity activity;

    public ShareAdapter(HundredQADetailActivity activity) {
        items = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Binding reads this list, while setGroupData rebuilds the base lists and resets every flag to
     * defaultExpanded, closing any group opened by highlightShare.
     */
    public void setData(List<Group2<QAShareDetailModel, SubShareDetailModel>> items) {
        this.items = items;
        setGroupData(this.items);
    }


    @Override
    public BaseViewHolder onCreateSubViewHolder(ViewGroup parent) {
        // Reply rows are built as GroupItemViewHolder with the reply layout, which also suits the
        // base class's cast to GVH in its expand click.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_hundred_qa, parent, false);
        return new GroupItemViewHolder(itemView);
    }

    public static class GroupItemViewHolder extends BaseViewHolder {
        public GroupItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Fills only the SVH type argument; this adapter builds no instance of it.
     */
    public static class SubItemViewHolder extends BaseViewHolder {
        protected SubItemViewHolder() {
            super(null);
        }
    }

    private String selectedId = "";

    /**
     * Expands only the first group whose share id matches; with no match, or before setData, the
     * list is just refreshed. The flag stays set until the next setData.
     */
    public void highlightShare(String id) {
        selectedId = id;
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getKey().getId(), selectedId)) {
                expandStates.set(i, true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    private void sendGoodRequest(final String shareId, final int type) {
        QAShareGoodRequest request = new QAShareGoodRequest();
        // Falls back to an empty user id when none is stored.
        String currentUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(),
                PreferenceKey.USER_ID.name(), "");
        request.setUserId(currentUserId);
        request.setShareId(shareId);
        request.setType(type);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(activity, "百问百答嘉许接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                // Status 1 means success; type 1 means the mark was just added, any other type
                // that it was removed.
                if (response != null && response.getStatus() == 1) {
                    if (type == 1) {
                        ToastUtils.showCenterToast(activity, "你嘉许了TA");
                    } else {
                        ToastUtils.showCenterToast(activity, "你取消了嘉许");
                    }
                } else {
                    ToastUtils.showShort(getContext(), "嘉许失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // e may be null, so the message part is guarded.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "嘉许失败");
            }
        });
    }

    @Override
    public BaseViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_hundred_qa, parent, false);
        return new GroupItemViewHolder(itemView);
    }

    @Override
    public void onBindGroupViewHolder(BaseViewHolder holder, final int groupIndex, final int position) {
        // groupIndex indexes this list directly because the base class copied the same list in
        // order.
        final QAShareDetailModel model = items.get(groupIndex).getKey();
        CircleImageView headImageView = (CircleImageView) holder.getView(R.id.iv_head_image);
        ((RequestBuilder) Glide.with(activity).load(model.getUserImage()).placeholder(R.mipmap.default_bg)).into(headImageView);
        holder.setText2(R.id.tv_name, model.getUserName());
        Date shareDate = DateUtils2.parseDate(model.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
        // If the date cannot be parsed, tv_time is left as it was.
        if (shareDate != null) {
            holder.setText2(R.id.tv_time, DateUtils2.getRelativeTime(shareDate.getTime()));
        }
        LogUtils.logError("姓名: " + model.getUserName() + "时间：" + model.getCreatedAt());

        //第一条隐藏顶部连线
        if (groupIndex == 0 && position == 0) {
            holder.setVisibility2(R.id.iv_head_line, View.GONE);
        } else {
            holder.setVisibility2(R.id.iv_head_line, View.VISIBLE);
        }
        holder.setText2(R.id.tv_content, model.getShareContent());

        final TextView comfortView = (TextView) holder.getView(R.id.tv_comfort);
        comfortView.setText("" + model.getComfortCount());
        // Selected state marks status 1, so the view shows whether the current user has already
        // comforted.
        comfortView.setSelected(model.getComfortStatus() == 1);

        holder.setOnClickListener2(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comfort view, share model, group index and adapter position let the activity
                // place its reply input and target it.
                activity.showShareReplyInput(comfortView, model, groupIndex, position);
            }
        });
        comfortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status flips first and the count follows the new status. Example: count 3,
                // status 0 becomes status 1, count 4, and sends type 1; a second tap gives status
                // 0, count 3, type 0.
                model.setComfortStatus(model.getComfortStatus() == 1 ? 0 : 1);
                comfortView.setSelected(!comfortView.isSelected());
                model.setComfortCount(model.getComfortStatus() == 1 ? model.getComfortCount() + 1 : model.getComfortCount() - 1);
                comfortView.setText("" + model.getComfortCount());
                sendComfortRequest(model.getId(), model.getComfortStatus());
            }
        });

        final TextView goodView = (TextView) holder.getView(R.id.tv_good);
        goodView.setText("" + model.getGoodCount());
        goodView.setSelected(model.getGoodStatus() == 1);
        goodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as comfort, applied to the good fields and request.
                model.setGoodStatus(model.getGoodStatus() == 1 ? 0 : 1);
                goodView.setSelected(!goodView.isSelected());
                model.setGoodCount(model.getGoodStatus() == 1 ? model.getGoodCount() + 1 : model.getGoodCount() - 1);
                goodView.setText("" + model.getGoodCount());
                sendGoodRequest(model.getId(), model.getGoodStatus());
            }
        });

    }

    @Override
    public void onBindSubViewHolder(BaseViewHolder holder, final int groupIndex, final int subIndex, final int position) {
        // subIndex counts from the group's first reply, as getItemStatus works it out.
        final SubShareDetailModel model = items.get(groupIndex).getItems().get(subIndex);
        holder.setText2(R.id.tv_name, model.getUserName());
        Date shareDate = DateUtils2.parseDate(model.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
        if (shareDate != null) {
            holder.setText2(R.id.tv_time, DateUtils2.getRelativeTime(shareDate.getTime()));
        }
        LogUtils.logError("姓名: " + model.getUserName() + ",时间：" + model.getCreatedAt());
        final TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        holder.setOnClickListener2(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply to a reply targets the parent share model plus this reply's index and
                // position.
                activity.showSubReplyInput(tvContent, items.get(groupIndex).getKey(), subIndex, position);
            }
        });
        CircleImageView headImageView = (CircleImageView) holder.getView(R.id.iv_head_image);
        ((RequestBuilder) Glide.with(activity).load(model.getUserImage()).placeholder(R.mipmap.default_bg)).into(headImageView);
        // Text between the first "|" and "]@" is shown highlighted after "回复", and text after "]@"
        // follows. Example: "@[x|Ann]@hi" shows @Ann then hi. Without "|", the highlight starts at
        // the content's first character, as it does when the first "|" comes after "]@".
        if (model.getShareContent() != null && model.getShareContent().contains("@[") && model.getShareContent().contains("]@")) {
            int closeIndex = model.getShareContent().indexOf("]@");
            int pipeIndex = model.getShareContent().indexOf("|");
            if (pipeIndex > closeIndex) {
                pipeIndex = -1;
            }
            // The name sits in a font tag colored #4F7DAF, and the rest of the content follows
            // outside it; all of it is read as HTML.
            tvContent.setText(Html.fromHtml("回复<font color='#4F7DAF' >@" +
                    model.getShareContent().substring(pipeIndex + 1, closeIndex)
                    + "</font>" + model.getShareContent().substring(closeIndex + 2)));
        } else {
            // Content lacking either marker is shown as plain text.
            tvContent.setText(model.getShareContent());
        }
    }

    /**
     * Empty: a toggle needs no work here beyond the base class's refresh.
     */
    @Override
    public void onGroupExpandChanged(Boolean expanded, GroupItemViewHolder holder, int groupItemIndex) {

    }

    /**
     * Same flow as sendGoodRequest, but with a QAShareConfortRequest and comfort toasts.
     */
    private void sendComfortRequest(final String shareId, final int type) {
        QAShareConfortRequest request = new QAShareConfortRequest();
        String currentUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(),
                PreferenceKey.USER_ID.name(), "");
        request.setUserId(currentUserId);
        request.setShareId(shareId);
        request.setType(type);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(activity, "百问百答安慰接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (type == 1) {
                        ToastUtils.showCenterToast(activity, "你安慰了TA");
                    } else {
                        ToastUtils.showCenterToast(activity, "你取消了安慰");
                    }
                } else {
                    ToastUtils.showShort(getContext(), "安慰失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "安慰失败");
            }
        });
    }
}
