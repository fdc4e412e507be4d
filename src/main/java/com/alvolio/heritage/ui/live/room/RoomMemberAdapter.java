/*
 * Binds one room member row in a tree recycler list. The avatar is loaded with Glide and greyed
 * out while the member has not entered (inStatus 0), and the status label follows the same flag.
 * Only when isCreate() is true and the member has entered does the row show a mute toggle and an
 * action button. The action button posts the member model on the default EventBus. The mute toggle
 * sends a request built from the stored user id and live id, and on success writes the new status
 * into the model and the label together.
 */
package com.alvolio.heritage.ui.live.room;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.bumptech.glide.Glide;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.RoomMemberUserModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.OnlineMemberSpeakRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RoomMemberAdapter extends TreeItem<RoomMemberUserModel> {

    @Override
    public int getLayoutId() {
        return R.layout.item_online_member;
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        CircleImageView ivUserIcon = (CircleImageView) holder.getView(R.id.user_icon);
        // The default head portrait shows until the image loads, and also when it fails.
        Glide.with(App.getAppContext()).load(this.data.getUserImage()).placeholder(R.drawable.default_head_portrait).into(ivUserIcon);
        holder.setText(R.id.tv_user_name, this.data.getUserName() == null ? "" : this.data.getUserName());
        holder.setText(R.id.tv_status, this.data.getInStatus() == 0 ? "未进入" : "已进入");
        // A zero-saturation matrix turns the avatar grey. The else branch clears the filter
        // because the row view is reused, and a grey filter from an earlier member would otherwise
        // stay.
        if (this.data.getInStatus() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ivUserIcon.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            ivUserIcon.setColorFilter(null);
        }
        TextView banSpeak = holder.getTextView(R.id.tv_ban_speak);
        TextView action = holder.getTextView(R.id.btn_on);
        // The controls are hidden in every other case, so a reused row does not keep buttons bound
        // to a different member.
        if (this.data.isCreate() && this.data.getInStatus() == 1) {
            banSpeak.setVisibility(View.VISIBLE);
            banSpeak.setText(this.data.getSayStatus() == 1 ? "解除禁言" : "禁言");
            banSpeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status to send is read from the current label: the mute label sends 1,
                    // anything else sends 0. The label changes only after the server succeeds, so
                    // taps before the response arrives resend the same status.
                    setSpeakStatus(RoomMemberAdapter.this.data.getId(), TextUtils.equals("禁言", banSpeak.getText().toString().trim()) ? 1 : 0, banSpeak);
                }
            });
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    // The fast-click filter drops rapid repeats. The member model itself is the
                    // posted event.
                    EventBus.getDefault().post(RoomMemberAdapter.this.data);
                }
            });
        } else {
            banSpeak.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
        }
    }

    //禁言或解禁
    private void setSpeakStatus(String id, int statue, TextView tv_banSpeak) {
        OnlineMemberSpeakRequest speakRequest = new OnlineMemberSpeakRequest();
        // The current user id and live id come from shared preferences and default to an empty
        // string.
        speakRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        speakRequest.setParentUserId(id);
        speakRequest.setStatus(statue);
        speakRequest.setId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.LIVE_ID.name(), ""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(speakRequest, new ResponseCallback<ResultResponse<ResponseBase>>(App.getAppContext(), "禁言状态设置信息") {
                    @Override
                    public void onResponse(ResultResponse<ResponseBase> responseBase, int id) {
                        // Only status 1 counts as success. The model and label are updated
                        // together so a later rebind shows the same text as the label set here.
                        if (responseBase != null && responseBase.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, responseBase.getMessage());
                            RoomMemberAdapter.this.data.setSayStatus(statue);
                            tv_banSpeak.setText(statue == 1 ? "解除禁言" : "禁言");
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "禁言设置失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged, and the label keeps its old text.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }
}
