/*
 * Shows a work summary screen: call, message and homework figures for one time period, plus a
 * ranking of up to six users for the selected tab. initViews reads the period from the launching
 * intent, fills the fixed rating-type and star choices, then starts loadSummary and
 * loadSelectedRankList. Each later change of tab, rating type, star or period reloads the ranking,
 * and a period change also reloads the summary. The fields chooseType, timeType,
 * selectedEvaluateType and selectedStar are read when each request is built, and a rank reply is
 * dropped if chooseType changed while it was pending. One PopupWindowManager serves both filter
 * dropdowns, and their dismiss listeners reset both arrows and both shown flags together.
 */
package com.alvolio.heritage.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PeriodPopup;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.KeyValueModel;
import com.alvolio.heritage.model.RankModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.UserInfoRequest;
import com.alvolio.heritage.model.request.WorkSummaryMore2Request;
import com.alvolio.heritage.model.request.WorkSummaryMoreRequest;
import com.alvolio.heritage.model.response.CallObjModel;
import com.alvolio.heritage.model.response.HomeworkObjModel;
import com.alvolio.heritage.model.response.MsgObjModel;
import com.alvolio.heritage.model.response.TimeRankModel;
import com.alvolio.heritage.model.response.UserInfoModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkSummaryActivity extends BaseActivity {

    /**
     * Row holding the rating filters; shown only while the third tab (chooseType 2) is active, and
     * used as the anchor for both dropdowns.
     */
    @BindView(R.id.ll_select_root)
    LinearLayout ll_select_root;
    /**
     * Container for the ranking rows; showRankList clears it before adding new ones.
     */
    @BindView(R.id.ll_rank)
    LinearLayout ll_rank;
    /**
     * Tab indicators: each tab click makes its matching arrow visible and hides the other two.
     */
    @BindView(R.id.iv_down_one)
    ImageView iv_down_one;
    @BindView(R.id.iv_down_two)
    ImageView iv_down_two;
    @BindView(R.id.iv_down_three)
    ImageView iv_down_three;
    /**
     * Shows the call total divided by 60 with two decimals.
     */
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.tv_average)
    TextView tv_average;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    /**
     * Activity value; loadSummary also shifts its container ll_activity sideways in proportion to
     * this value.
     */
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;
    @BindView(R.id.tv_work_total)
    TextView tv_work_total;
    @BindView(R.id.tv_correct)
    TextView tv_correct;
    /**
     * Current user's avatar, filled by loadUserInfo.
     */
    @BindView(R.id.civ_user_head)
    CircleImageView civ_user_head;

    /**
     * 0-通话总数，1-通话平均数，2-通话评价数
     */
    private int chooseType = 0;
    /**
     * 查询条件，时间类型
     */
    private int timeType;
    /**
     * Call figures from the last summary reply; only read inside that reply handler.
     */
    private CallObjModel callObj;
    @BindView(R.id.tv_choose_time)
    TextView tv_choose_time;
    /**
     * Created lazily by showLoading and reused; set back to null after a failed summary load so
     * the next showLoading builds a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Profile from loadUserInfo; stays null if that request fails.
     */
    private UserInfoModel userInfo;
    @BindView(R.id.tv_evaluateType)
    TextView tv_evaluateType;
    @BindView(R.id.tv_stars)
    TextView tv_stars;
    /**
     * 可选的评分类型（通话收获、专业能力、服务态度）
     */
    private List<KeyValueModel> evaluateTypes;
    /**
     * 当前选中的评分类型
     */
    private KeyValueModel selectedEvaluateType;
    /**
     * 可选的星级评价（五星好评、四星评价、三星评价、二星评价、一星评价）
     */
    private List<KeyValueModel> starOptions;
    /**
     * 当前选中的星级评价
     */
    private KeyValueModel selectedStar;
    /**
     * Shared by both dropdowns; its isPopupShowing state decides the arrow direction on either
     * text view.
     */
    private PopupWindowManager popupWindowManager;
    /**
     * 标记评分类型下拉框是否已展示（下拉框关闭时重置）
     */
    private boolean evaluatePopupShown = false;
    /**
     * 标记星级下拉框是否已展示（下拉框关闭时重置）
     */
    private boolean starPopupShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_summary;
    }

    /**
     * Posts a user-info request for the id stored in shared preferences. A reply with status 1 and
     * data loads the avatar into civ_user_head with a default placeholder, any other reply shows a
     * toast, and a transport error is only logged.
     */
    private void loadUserInfo() {
        RequestBase request = new UserInfoRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultObjectResponse<UserInfoModel>>(App.getAppContext(), "获取用户信息数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserInfoModel> response, int id) {
                        // Status 1 with non-null data counts as success; the message is still
                        // logged at error level.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            userInfo = response.getData();
                            if (userInfo != null) {
                                Glide.with(App.getAppContext()).load(userInfo.getUserImage()).placeholder(R.drawable.avatar_default).into(civ_user_head);
                            }
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Order matters: the rating and star lists and their default selections must be set before any
     * request for chooseType 2 or any iv_more click, because both read selectedStar and
     * selectedEvaluateType without a null check.
     */
    @Override
    protected void initViews() {
        loadUserInfo();
        chooseType = 0;
        // Only this listener changes timeType after startup; it updates the label and period, then
        // reloads both the summary and the ranking.
        timeSelectListener = new PeriodPopup.PeriodListener() {
            @Override
            public void onPeriodSelected(int index, String period) {
                // 更新UI和传输用数据
                tv_choose_time.setText(period);
                timeType = index + 1; // 索引从0开始，时间类型从1开始
                loadSummary(timeType);
                loadSelectedRankList();
            }
        };
        // The period comes from the intent extra chooseTime and defaults to 1 when absent; the
        // label text comes from a separate extra and is shown as is.
        timeType = getIntent().getIntExtra("chooseTime", 1);
        String currentTime = getIntent().getStringExtra("tv_choose_time");

        // 创建统一的下拉框管理器
        popupWindowManager = PopupWindowManager.create(this);

        // 初始化评分类型数据（不立即加载到PopupWindow，采用懒加载）
        evaluateTypes = new ArrayList<>();
        evaluateTypes.add(new KeyValueModel(1, "通话收获"));
        evaluateTypes.add(new KeyValueModel(2, "专业能力"));
        evaluateTypes.add(new KeyValueModel(3, "服务态度"));
        // The default rating type is the first entry, key 1.
        selectedEvaluateType = evaluateTypes.get(0);

        // 初始化星级评价数据（不立即加载到PopupWindow，采用懒加载）
        starOptions = new ArrayList<>();
        starOptions.add(new KeyValueModel(5, "五星好评"));
        starOptions.add(new KeyValueModel(4, "四星评价"));
        starOptions.add(new KeyValueModel(3, "三星评价"));
        starOptions.add(new KeyValueModel(2, "二星评价"));
        starOptions.add(new KeyValueModel(1, "一星评价"));
        // The default is five stars, key 5; star keys run from 5 down to 1 in list order.
        selectedStar = starOptions.get(0);

        tv_choose_time.setText(currentTime);
        // chooseType is 0 here, so the first ranking loaded is the first tab's.
        loadSummary(timeType);
        loadSelectedRankList();
    }


    /**
     * Does nothing when showLoading has not created a dialog yet.
     */
    public void dismissLoading() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps chooseType to its ranking endpoint, and any value outside 0 to 2 sends nothing.
     * chooseType is also passed as type, so loadRankList can compare it again when the reply
     * arrives.
     */
    public void loadSelectedRankList() {
        switch (chooseType) {
            case 0:
                loadRankList("/api/index/week/page/call/total/num", chooseType);
                break;
            case 1:
                loadRankList("/api/index/week/page/call/average/num", chooseType);
                break;
            case 2:
                loadRankList("/api/index/week/page/call/evaluate/num", chooseType);
                break;
        }
    }

    /**
     * Builds the dialog once and shows it again on later calls; only loadSummary uses it, so
     * ranking loads run without a dialog.
     */
    public void showLoading() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据,请稍等...");
        }
        progressDialog.show();
    }

    /**
     * Assigned in initViews before any click can use it, then passed to PeriodPopup on
     * tv_choose_time clicks.
     */
    private PeriodPopup.PeriodListener timeSelectListener;

    @OnClick({R.id.iv_back, R.id.ll_all, R.id.ll_home_work, R.id.ll_course_evaluate, R.id.iv_more, R.id.tv_evaluateType, R.id.tv_stars, R.id.tv_choose_time})
    protected void onClick(View view) {
        // 防抖动点击，防止多次快速点击导致的重复事件
        if (ClickFilter.isFastClick()) return;
        // ClickFilter drops clicks that come too fast, before this switch runs.
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            // Each tab case sets its indicator, shows the filter row only for chooseType 2 and
            // stores chooseType before reloading, so the reload reads the new tab.
            case R.id.ll_all:
                iv_down_one.setVisibility(View.VISIBLE);
                iv_down_two.setVisibility(View.INVISIBLE);
                iv_down_three.setVisibility(View.INVISIBLE);
                ll_select_root.setVisibility(View.GONE);
                chooseType = 0;
                loadSelectedRankList();
                break;
            case R.id.ll_home_work:
                iv_down_one.setVisibility(View.INVISIBLE);
                iv_down_two.setVisibility(View.VISIBLE);
                iv_down_three.setVisibility(View.INVISIBLE);
                ll_select_root.setVisibility(View.GONE);
                chooseType = 1;
                loadSelectedRankList();
                break;
            case R.id.ll_course_evaluate:
                iv_down_one.setVisibility(View.INVISIBLE);
                iv_down_two.setVisibility(View.INVISIBLE);
                iv_down_three.setVisibility(View.VISIBLE);
                ll_select_root.setVisibility(View.VISIBLE);
                chooseType = 2;
                loadSelectedRankList();
                break;
            case R.id.iv_more:
                // Passes the current tab, star key, rating key and period to MoreSummaryActivity;
                // the selections are set in initViews, so both getKey calls have a value.
                Intent intent = new Intent(App.getAppContext(), MoreSummaryActivity.class);
                intent.putExtra("choosedColumn", chooseType);
                intent.putExtra("selectStar", selectedStar.getKey());
                intent.putExtra("selectCallEvaluate", selectedEvaluateType.getKey());
                intent.putExtra("chooseTime", timeType);
                startActivity(intent);
                break;
            case R.id.tv_evaluateType:
                // 下拉框未展示时才展示
                if (!evaluatePopupShown) {
                    showEvaluatePopup(ll_select_root, evaluateTypes);
                }
                // The flag is set even when the popup was already open, so a repeat click only
                // refreshes the arrow; only the dismiss listener clears it.
                evaluatePopupShown = true;

                // 根据下拉框状态更新箭头
                int imgId = R.drawable.icon_arrow_up;
                // The arrow follows isPopupShowing at the moment of the click, not the shown flag.
                if (!popupWindowManager.isPopupShowing()) {
                    imgId = R.drawable.icon_arrow_down;
                }
                Drawable drawable = getResources().getDrawable(imgId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_evaluateType.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_stars:
                // 下拉框未展示时才展示
                if (!starPopupShown) {
                    showStarPopup(ll_select_root, starOptions);
                }
                starPopupShown = true;

                // 根据下拉框状态更新箭头
                imgId = R.drawable.icon_arrow_up;
                if (!popupWindowManager.isPopupShowing()) {
                    imgId = R.drawable.icon_arrow_down;
                }
                drawable = getResources().getDrawable(imgId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_stars.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_choose_time:
                // 传入当前的时间文本
                PeriodPopup.getInstance().show(this, timeSelectListener, tv_choose_time.getText().toString());
        }
    }

    /**
     * Shows the loading dialog, then posts the summary request for the stored user and period.
     * Each of the three result parts is applied only when present, so a missing part leaves its
     * previous text on screen.
     */
    private void loadSummary(int timeType) {
        showLoading();
        WorkSummaryMoreRequest request = new WorkSummaryMoreRequest("/api/index/week/page/num");
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        // A timeType of 0 leaves the period unset on the request.
        if (0 != timeType) {
            request.setTimeType(timeType);
        }
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultObjectResponse<RankModel>>(App.getAppContext(), "获取工作小结页面(更多)接口信息") {

                    @Override
                    public void onResponse(ResultObjectResponse<RankModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (response.getData().getCallObj() != null) {
                                callObj = response.getData().getCallObj();
                                DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                                // allNum / 60 with two decimals: for example, 90 becomes 1.50 and
                                // 5 becomes 0.08.
                                tv_total_time.setText(df.format(callObj.getAllNum() / 60f) + "");
                                tv_average.setText(callObj.getAverageNum() + "");
                                tv_good.setText(callObj.getCallEvaluateNum() + "");
                            }
                            if (response.getData().getMsgObj() != null) {
                                MsgObjModel msgObjModel = response.getData().getMsgObj();
                                tv_msg.setText(msgObjModel.getMsgNum() + "");
                                tv_activity.setText(msgObjModel.getActivity() + "");
                                // Shifts ll_activity by (activity - 50) percent of 84 dp, plus 4
                                // px, using integer division. For example, activity 75 at a
                                // density where 84 dp is 168 px gives 25 * 168 / 100 + 4 = 46 px,
                                // activity 50 gives 4 px, and values below 50 give a negative
                                // margin.
                                int leftMargin = (msgObjModel.getActivity() - 50) * (DensityUtils.dp2px(App.getAppContext(), 84)) / 100 + 4;
                                // The new params replace the layout's own, so only wrap_content
                                // sizing and this left margin apply.
                                LinearLayout.LayoutParams laParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                laParam.setMargins(leftMargin, 0, 0, 0);
                                msgObjModel.getActivity();
                                ll_activity.setLayoutParams(laParam);
                            }
                            if (response.getData().getHomeworkObj() != null) {
                                HomeworkObjModel homeworkObjModel = response.getData().getHomeworkObj();
                                tv_work_total.setText(homeworkObjModel.getHomeworkNum() + "");
                                tv_correct.setText(homeworkObjModel.getCorrect() + "");
                            }
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                        // Runs on both the success and failed-status branches, so the dialog is
                        // closed after every reply.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + (e == null ? "" : e.getMessage()));
                        // Nulling the dialog makes the next showLoading create a fresh one. The
                        // dismissLoading call below then finds null and does nothing.
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort(getContext(), "获取数据失败");
                        dismissLoading();
                    }
                });
    }

    /**
     * Builds a plain request for tabs 0 and 1, and for tab 2 a WorkSummaryMore2Request carrying
     * the selected rating and star keys, then posts it for the stored user and period.
     */
    private void loadRankList(String url, int type) {
        // Requests are sent only for the tab currently selected. loadSelectedRankList always passes
        // chooseType, so this check passes on every call from there.
        if (type != chooseType) {
            return;
        }
        WorkSummaryMoreRequest request = null;
        if (chooseType < 2) {
            request = new WorkSummaryMoreRequest(url);
        } else {
            request = new WorkSummaryMore2Request(url);
            ((WorkSummaryMore2Request) request).setEvaluateType(selectedEvaluateType.getKey());
            ((WorkSummaryMore2Request) request).setStars(selectedStar.getKey());
        }
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        if (0 != timeType) {
            request.setTimeType(timeType);
        }
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultObjectResponse<List<TimeRankModel>>>(App.getAppContext(), "获取工作小结页面(更多)接口信息") {

                    @Override
                    public void onResponse(ResultObjectResponse<List<TimeRankModel>> response, int id) {
                        // A failed status leaves the previous rows on screen with no message,
                        // unlike onError, which shows a toast.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // type was captured when the request was built; if the user switched
                            // tabs before this reply arrived, chooseType differs and the reply is
                            // not drawn under the other tab.
                            if (response.getData() != null && type == chooseType) {
                                showRankList(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                });
    }

    /**
     * Rebuilds ll_rank with one item_work_all row per entry; the three chooseType branches differ
     * only in how num is written. The first row in list order gets the red badge whatever its
     * orderNo, and the rest get blue.
     */
    private void showRankList(List<TimeRankModel> list) {
        ll_rank.removeAllViews();
        // A null list still clears the old rows, leaving the ranking empty.
        if (null != list) {
            if (chooseType == 0) {
                int i = 0;
                for (TimeRankModel t : list) {
                    View v = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_work_all);
                    LinearLayout ll_rank_number = (LinearLayout) v.findViewById(R.id.ll_rank_number);
                    TextView tv_rank_number = (TextView) v.findViewById(R.id.tv_rank_number);
                    TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                    TextView tv_total_time = (TextView) v.findViewById(R.id.tv_rank_num);
                    CircleImageView iv_rank_user_head = (CircleImageView) v.findViewById(R.id.civ_user_head);
                    tv_rank_number.setText(t.getOrderNo() + "");
                    tv_name.setText(t.getUserName());
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Tab 0 always shows hours with two decimals: num 135 becomes 2.25小时.
                    tv_total_time.setText(df.format(t.getNum() / 60f) + "小时");
                    Glide.with(App.getAppContext()).load(t.getUserImage()).placeholder(R.drawable.avatar_default).into(iv_rank_user_head);
                    if (i == 0)
                        ll_rank_number.setBackgroundColor(getResources().getColor(R.color.red_ff5d5d));
                    else
                        ll_rank_number.setBackgroundColor(getResources().getColor(R.color.blue_2fd3fc));
                    ll_rank.addView(v);
                    i++;
                    // i counts rows already added, so breaking once it passes 5 caps each branch
                    // at six rows.
                    if (i > 5) {
                        break;
                    }
                }
            }
            if (chooseType == 1) {
                int i = 0;
                for (TimeRankModel t : list) {
                    View v = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_work_all);
                    TextView tv_rank_number = (TextView) v.findViewById(R.id.tv_rank_number);
                    LinearLayout ll_rank_number = (LinearLayout) v.findViewById(R.id.ll_rank_number);
                    TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                    TextView tv_total_time = (TextView) v.findViewById(R.id.tv_rank_num);
                    CircleImageView iv_rank_user_head = (CircleImageView) v.findViewById(R.id.civ_user_head);
                    tv_rank_number.setText(t.getOrderNo() + "");
                    tv_name.setText(t.getUserName());
                    // Tab 1 switches unit at 60: num 150 shows as 2.50小时 and num 45 as 45分钟.
                    if (t.getNum() >= 60) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        tv_total_time.setText(df.format(t.getNum() / 60f) + "小时");
                    } else {
                        tv_total_time.setText(t.getNum() + "分钟");
                    }
                    Glide.with(App.getAppContext()).load(t.getUserImage()).placeholder(R.drawable.avatar_default).into(iv_rank_user_head);
                    if (i == 0)
                        ll_rank_number.setBackgroundColor(getResources().getColor(R.color.red_ff5d5d));
                    else
                        ll_rank_number.setBackgroundColor(getResources().getColor(R.color.blue_2fd3fc));
                    ll_rank.addView(v);
                    i++;
                    if (i > 5) {
                        break;
                    }
                }
            }
            if (chooseType == 2) {
                int i = 0;
                for (TimeRankModel t : list) {
                    View v = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_work_all);
                    TextView tv_rank_number = (TextView) v.findViewById(R.id.tv_rank_number);
                    LinearLayout ll_rank_number = (LinearLayout) v.findViewById(R.id.ll_rank_number);
                    TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                    TextView tv_total_time = (TextView) v.findViewById(R.id.tv_rank_num);
                    CircleImageView iv_rank_user_head = (CircleImageView) v.findViewById(R.id.civ_user_head);
                    tv_rank_number.setText(t.getOrderNo() + "");
                    tv_name.setText(t.getUserName());
                    // Tab 2 shows a plain count with the 条 suffix.
                    tv_total_time.setText(t.getNum() + "条");
                    Glide.with(App.getAppContext()).load(t.getUserImage()).placeholder(R.drawable.avatar_default).into(iv_rank_user_head);
                    if (i == 0)
                        ll_rank_number.setBackgroundColor(getResources().getColor(R.color.red_ff5d5d));
                    else
                        ll_rank_number.setBackgroundColor(getResources().getColor(R.color.blue_2fd3fc));
                    ll_rank.addView(v);
                    i++;
                    if (i > 5) {
                        break;
                    }
                }
            }
        }
    }


    /**
     * 显示星级评价下拉框（使用统一管理器）
     */
    private void showStarPopup(LinearLayout anchorView, List<KeyValueModel> items) {
        // Sets up the shared manager with a picker for items, a click handler and a dismiss
        // listener, then shows the dropdown with the starOptions field, which is also the list the
        // only caller passes as items.
        popupWindowManager.showKeyValuePicker(App.getAppContext(), anchorView, items, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object data, int position) {
                // The popup is closed before the choice is handled, so an item that is not a
                // KeyValueModel only closes it.
                popupWindowManager.dismiss();

                if (data instanceof KeyValueModel) {
                    KeyValueModel model = (KeyValueModel) data;
                    tv_stars.setText(model.getValue());
                    selectedStar = model;
                    // selectedStar is assigned before the reload, which sends it only when
                    // chooseType is 2.
                    loadSelectedRankList();
                }
            }
        });
        // This listener resets both arrows and both flags, so after either dropdown closes, both
        // text views can open a dropdown again on their next click.
        popupWindowManager.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复箭头为向下
                Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_evaluateType.setCompoundDrawables(null, null, drawable, null);
                tv_stars.setCompoundDrawables(null, null, drawable, null);
                evaluatePopupShown = false;
                starPopupShown = false;
            }
        });
        // 显示键值下拉框
        popupWindowManager.showKeyValueDropdown(anchorView, starOptions);
    }

    /**
     * 显示评价类型下拉框（使用统一管理器）
     */
    private void showEvaluatePopup(LinearLayout anchorView, List<KeyValueModel> items) {
        // Same structure as showStarPopup, but for rating types; the chosen key feeds
        // setEvaluateType on tab 2 requests.
        popupWindowManager.showKeyValuePicker(App.getAppContext(), anchorView, items, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object data, int position) {
                popupWindowManager.dismiss();
                // 判断数据类型是否为KeyValueModel
                if (data instanceof KeyValueModel) {
                    KeyValueModel model = (KeyValueModel) data;
                    tv_evaluateType.setText(model.getValue());
                    selectedEvaluateType = model;
                    // selectedEvaluateType is assigned before the reload, which reads it when
                    // chooseType is 2.
                    loadSelectedRankList();
                }
            }
        });
        // Resets both arrows and both flags, as the star dropdown's listener does, so either
        // control can open again.
        popupWindowManager.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复箭头为向下
                Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_evaluateType.setCompoundDrawables(null, null, drawable, null);
                tv_stars.setCompoundDrawables(null, null, drawable, null);
                evaluatePopupShown = false;
                starPopupShown = false;
            }
        });
        // 显示键值下拉框
        popupWindowManager.showKeyValueDropdown(anchorView, evaluateTypes);
    }
}
