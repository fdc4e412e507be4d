/*
 * Shows a searchable list of consult users and a tip for an ongoing voice call. onActivityCreated
 * builds the RecyclerView around consultList with a footer, then requests the user list; tapping a
 * row opens ConsultPersonalActivity for that entry. onStart sends the same kind of request again
 * but only refreshes the call tip. A successful list response replaces consultList and runs
 * filterList with the last keyword from onTextChanged, which decides whether the list or the empty
 * view is shown. showCallTip wires the tip's click to join or start a call, based on what the two
 * consult call managers hold, and registers a Hideable with App that hides the tip.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.callback.Hideable;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.ConsultListModel;
import com.alvolio.heritage.model.ConsultListResponse;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ConsultListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.XLinearLayoutManager;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PermissionHelper;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

public class ConsultXueYuanFragment extends BaseFragment {


    /**
     * Last text passed to onTextChanged. It is null until then, and filterList treats null as no
     * filter, because TextUtils.isEmpty(null) is true.
     */
    private String keyword;
    /**
     * Full, unfiltered user list from the last successful load. It is created in
     * onActivityCreated, so it is null before that, which onTextChanged checks for.
     */
    private List<ConsultListModel> consultList;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.rl_empty_view)
    public RelativeLayout rl_empty_view;
    /**
     * Shown only while the last handled response reports a call in progress.
     */
    @BindView(R.id.tv_call_tip)
    TextView tv_call_tip;
    private CoachsFragmentAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_xueyuan_consult, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before the adapter is built, since the adapter is handed this same list as
        // its initial data.
        consultList = new ArrayList<>();
        rv_content.setLayoutManager(new XLinearLayoutManager(this.getContext()));
        rv_content.setHasFixedSize(true);
        adapter = new CoachsFragmentAdapter(getContext(), consultList, true);
        rv_content.setAdapter(adapter);

        // 添加页脚到最后
        View footerView = RecyclerViewUtils.inflateView(getContext(), R.layout.item_recyclerview_footer);
        TextView tv_footer = (TextView) footerView.findViewById(R.id.tv_footer);
        tv_footer.setText("— 到底了 —");

        adapter.addFooterView(footerView);


        adapter.setOnItemClickListener(new OnItemClickListener<ConsultListModel>() {
            @Override
            public void onItemClick(final BaseViewHolder viewHolder, final ConsultListModel data, int position) {
                // Taps that ClickFilter reports as coming too fast after a previous one are
                // dropped, so one tap opens one activity.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(App.getAppContext(), ConsultPersonalActivity.class);

                // Passes the entry's parent user id, not its own, under the USER_ID key name.
                intent.putExtra(PreferenceKey.USER_ID.name(), data.getParentUserId());

                startActivity(intent);

            }
        });


        // Runs after the adapter is set, because the response handler reaches adapter.setData
        // through updateList and filterList.
        loadUserList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the call tip is refreshed each time the fragment becomes
        // visible, while the list is loaded only from onActivityCreated.
        loadConsultDetail();

    }

    @Override
    public void onDestroyView() {
        // Drops the Hideable that showCallTip registered, whose anonymous class holds this
        // fragment, so App no longer calls into a destroyed view.
        App.setLoadingDialog(null);
        super.onDestroyView();
    }

    @Override
    public void onTextChanged(String keyword) {
        this.keyword = keyword;
        // The keyword is stored even when filtering is skipped, so updateList applies it once the
        // data arrives.
        if (consultList == null || consultList.size() == 0 || adapter == null) {
            return;
        }
        filterList(keyword);
    }

    private void loadConsultDetail() {
        ConsultListRequest request = new ConsultListRequest();
        // Falls back to an empty user id when none is stored; the cast expects the stored value to
        // be a String.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultListResponse>>(App.getAppContext(), "获取个案通话详情数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultListResponse> response, int id) {

                // Success needs status 1 and non-null data. Only the call part of the data is used
                // here, and the list is left unchanged.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    showCallTip(response.getData());

                } else if (response != null) {
                    // A failed status only shows a toast; the call tip keeps whatever state it had
                    // before.
                    ToastUtils.showShort(getContext(), response.getMessage());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged, leaving the tip unchanged.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));

            }
        });

    }

    private void loadUserList() {
        ConsultListRequest request = new ConsultListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultListResponse>>(App.getAppContext(), "获取个案用户列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultListResponse> response, int id) {

                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // The list is updated before the tip, and only after both does the response go
                    // to EventBus.
                    updateList(response.getData().getUserList());
                    showCallTip(response.getData());
                    // The whole response is passed to EventBus.getDefault().post only after
                    // the list and the call tip have been updated.
                    EventBus.getDefault().post(response);

                } else if (response != null) {
                    ToastUtils.showShort(getContext(), response.getMessage());
                    // A failed status hides the list and shows the empty view, even though
                    // consultList still holds any earlier entries.
                    rv_content.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    rv_content.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));

            }
        });

    }


    /**
     * A null response or a null calling hides the tip and clears App's Hideable; otherwise the tip
     * is wired, shown and labelled with the count.
     */
    private void showCallTip(final ConsultListResponse consultListResponse) {

        if (consultListResponse != null && consultListResponse.getCalling() != null) {

            // The listener captures this response, so a tap acts on the call id from the most
            // recent response that reported a call.
            tv_call_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in order (privacy consent flag, missing permissions, an active
                    // live session); the first one that fails shows a toast and stops the tap.
                    if (!(Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false)) {

                        ToastUtils.showShort(App.getAppContext(), "该功能需要获取用户信息，请先同意隐私政策");
                        return;
                    }

                    if (PermissionHelper.hasMissingPermission(App.getAppContext())) {

                        ToastUtils.showShort(App.getAppContext(), "请先允许权限后再接听电话");
                        return;
                    }
                    if (CallManager.getInstance().isLiving()) {
                        ToastUtils.showShort(App.getAppContext(), "正在直播中");
                        return;
                    }

                    // If the first call manager already holds a record for this same call id, the
                    // tap reopens ConsultMultiCallActivity with CALL_TYPE 3 and sets IS_ALIED to
                    // true first.
                    if (ConsultCallManager.getInstance().getConsultRecord() != null && TextUtils.equals(consultListResponse.getCalling().getId(), ConsultCallManager.getInstance().getCallId())) {

                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                        Intent intent = new Intent(App.getAppContext(), ConsultMultiCallActivity.class);

                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        // CallManager is closed only after the call screen has been started.
                        CallManager.getInstance().close(App.getAppContext());

                    } else if (ConsultCallManager2.getInstance().getConsultRecord() != null && TextUtils.equals(consultListResponse.getCalling().getId(), ConsultCallManager2.getInstance().getCallId())) {

                        Intent intent = new Intent(App.getAppContext(), ConsultMultiCallTecentActivity.class);

                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        CallManager.getInstance().close(App.getAppContext());
                    } else if (ConsultCallManager.getInstance().getConsultRecord() == null && ConsultCallManager2.getInstance().getConsultRecord() == null) {
                        App.handleConsultCallState(consultListResponse.getCalling().getId(), 1);
                    }
                }
            });
            if (consultListResponse.getCalling() != null) {
                consultListResponse.getCalling();
                tv_call_tip.setVisibility(View.VISIBLE);

            } else {
                tv_call_tip.setVisibility(View.GONE);
            }
            // When App calls hide, the work is posted to mainHandler rather than done directly; it
            // hides the tip and then removes this registration.
            App.setLoadingDialog(new Hideable() {
                @Override
                public void hide() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_call_tip.setVisibility(View.GONE);
                            App.setLoadingDialog(null);
                        }
                    });
                }
            });
            // A count of 0 is shown as 1 person; any other count is shown as is, so 3 gives the
            // 3-person label.
            int count = consultListResponse.getCalling().getCount();
            if (count == 0) {
                tv_call_tip.setText("1人正在语音通话");
            } else {
                tv_call_tip.setText((count) + "人正在语音通话");
            }

        } else {
            tv_call_tip.setVisibility(View.GONE);
            App.setLoadingDialog(null);
        }

    }


    /**
     * Refills consultList in place, so the adapter's initial list stays the same object, then
     * reapplies the current keyword.
     */
    private void updateList(List<ConsultListModel> userList) {

        consultList.clear();

        consultList.addAll(userList);

        filterList(keyword);


    }

    private PinyinUtils pinyinUtils = PinyinUtils.getInstance();

    /**
     * With an empty or null keyword the whole list is used. Otherwise an entry is kept if its name
     * contains s or its name's pinyin starts with s; for example, the name "Anna" matches "nn"
     * through indexOf.
     */
    private void filterList(String s) {
        List<ConsultListModel> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {  // 搜索条件为空  还原
            // This is consultList itself, not a copy, so the adapter is given the live list.
            filterList = consultList;
        } else { // 搜索条件不为空  过滤符合条件的名字

            filterList.clear();
            for (ConsultListModel sortModel : consultList) {
                //名字中含有或包含这个字符
                if ((sortModel.getUserName().indexOf(s)) != -1 || pinyinUtils.getPinyin(sortModel.getUserName()).startsWith(s)) {
                    filterList.add(sortModel);
                }

            }
        }

        // When nothing matches, the adapter's data is left as it was and only the visibility
        // switches to the empty view.
        if (filterList.size() > 0) {
            adapter.setData(filterList);
            rl_empty_view.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
        } else {
            rv_content.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Row adapter for consult users; each row shows the avatar, name, order time and reservation
     * state.
     */
    public class CoachsFragmentAdapter extends CommonBaseAdapter<ConsultListModel> {


        public CoachsFragmentAdapter(Context context, List<ConsultListModel> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_consult_xueyuan;
        }

        @Override
        protected void convert(BaseViewHolder holder, final ConsultListModel model, final int position) {


            // Glide shows the default header image until the user's image loads.
            CircleImageView iv_bg = (CircleImageView) holder.getView(R.id.iv_bg);
            ((RequestBuilder) Glide.with(ConsultXueYuanFragment.this.getContext())
                    .load(model.getUserImage())
                    .placeholder(R.drawable.icon_default_header))
                    .into(iv_bg);
            holder.setText(R.id.tv_username, model.getUserName());


            // The position is compared with the size of the filtered data passed to setData.
            if (position == getDataCount() - 1) {
                // The last data row hides its bottom line, so no divider is drawn under the final
                // entry.
                holder.setVisibility(R.id.iv_list_bottom_line, View.GONE);
            } else {
                holder.setVisibility(R.id.iv_list_bottom_line, View.VISIBLE);
            }


            //时间
            holder.setText(R.id.tv_time, TextUtils.isEmpty(model.getOrderTime()) ? "" : DateUtils.formatDayLabel(model.getOrderTime()));

            // A status of 1 shows the reserved text and icon; every other value shows the normal
            // one.
            TextView tv_reservation = (TextView) holder.getView(R.id.tv_reservation);
            tv_reservation.setText(model.getOrderStatus() == 1 ? "已预约" : "无预约");
            Drawable drawable_normal = App.getAppContext().getResources().getDrawable(R.drawable.btn_icon_notal);
            // setCompoundDrawables draws with the bounds already set, so without setBounds the
            // icons would have zero size.
            drawable_normal.setBounds(0, 0, drawable_normal.getMinimumWidth(), drawable_normal.getMinimumHeight());

            Drawable drawable_reservation = App.getAppContext().getResources().getDrawable(R.drawable.btn_icon_reservation);
            drawable_reservation.setBounds(0, 0, drawable_reservation.getMinimumWidth(), drawable_reservation.getMinimumHeight());


            tv_reservation.setCompoundDrawables(model.getOrderStatus() == 1 ? drawable_reservation : drawable_normal, null, null, null);


        }


    }
}
