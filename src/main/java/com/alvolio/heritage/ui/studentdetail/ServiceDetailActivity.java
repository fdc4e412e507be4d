/*
 * Shows one student service record. The list item passed in the launching intent fills the header
 * at once, then a POST request fetches the full record, and showDetail fills the remark fields and
 * a four-column picture grid. The grid adapter and showDetail share the picPaths list, so
 * refilling that list and notifying the adapter is what updates the grid. A RefreshModel event
 * with its flag set repeats the request. The edit and share buttons are made visible when the
 * record's coach id matches the stored user id. initViews must finish before any event or response
 * arrives, since both use fields it sets.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.RefreshModel;
import com.alvolio.heritage.model.ServiceDetailModel;
import com.alvolio.heritage.model.ServiceItemModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ServiceDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommItemDecoration;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.pic.PictureListActivity;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.RequestBuilder;

/**
 * 服务记录详情
 */
public class ServiceDetailActivity extends BaseActivity
{

    /**
     * These fields are filled from the layout ids by ServiceDetailActivity_ViewBinding; the id
     * iv_user_head is bound to the field named civ_user_head.
     */
    @BindView(R.id.iv_user_head) CircleImageView civ_user_head;
    @BindView(R.id.tv_coach_name) TextView tv_coach_name;
    @BindView(R.id.tv_tip) TextView tv_tip;
    @BindView(R.id.tv_class_choose) TextView tv_class_choose;
    @BindView(R.id.tv_week) TextView tv_week;
    @BindView(R.id.tv_point) TextView tv_point;
    @BindView(R.id.tv_remark_follow) TextView tv_remark_follow;
    @BindView(R.id.tv_remark_target) TextView tv_remark_target;
    @BindView(R.id.tv_remark_reach) TextView tv_remark_reach;
    @BindView(R.id.tv_remark_class) TextView tv_remark_class;
    @BindView(R.id.tv_remark_calm) TextView tv_remark_calm;
    @BindView(R.id.tv_remark_communicate) TextView tv_remark_communicate;
    @BindView(R.id.tv_summary) TextView tv_summary;
    @BindView(R.id.ll_my_create) LinearLayout ll_my_create;
    @BindView(R.id.tv_edit) TextView tv_edit;
    @BindView(R.id.tv_share) TextView tv_share;
    @BindView(R.id.rv_pic) RecyclerView rv_pic;
    @BindView(R.id.tv_empty_pic) TextView tv_empty_pic;

    /**
     * Built once in initViews over picPaths.
     */
    private FeedbackImageAdapter picAdapter;
    /**
     * This is the same list object the adapter holds, and showDetail clears and refills it in
     * place; assigning a new list here would leave the adapter and the picture viewer showing the
     * old one.
     */
    private ArrayList<String> picPaths;

    /**
     * Comes from the intent extra "data"; it supplies the header values and the id sent with each
     * detail request.
     */
    private ServiceItemModel serviceItem;
    /**
     * Student id from the intent; it is passed on to the edit and share screens and is not sent
     * with the request.
     */
    private String stuId;
    /**
     * The last record from the server, set by showDetail; the edit button reads it when clicked,
     * so it sends the most recently refreshed record.
     */
    private ServiceDetailModel detailModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void initViews() {

        titleBar.setTitle("服务记录详情");

        // A missing extra gives null, which is handled just below.
        serviceItem = (ServiceItemModel) getIntent().getSerializableExtra("data");
        stuId = getIntent().getStringExtra("stuId");

        // With no item, setup stops here: no grid, no event subscription and no request, so
        // loadServiceDetail is never reached with a null serviceItem.
        if (serviceItem == null) {
            return;
        }

        // 设置界面
        ((RequestBuilder) Glide.with(App.getAppContext()).load(serviceItem.getCoachImage())
                .placeholder(R.drawable.home_head))
                .into(civ_user_head);
        tv_coach_name.setText(serviceItem.getCoachName());
        // With class name A, week 3 and created value T, the tip reads "A | 第3周 | T".
        tv_tip.setText(serviceItem.getClassName() + " | 第" + serviceItem.getWeekNum() + "周 | " + serviceItem.getCreatedAt());

        picPaths = new ArrayList<>();
        // 4 dp converted to pixels for this screen's density, used as the gap in both directions.
        int spacing = DensityUtils.dp2px(this, 4.0F);
        // Four columns, scrolling vertically.
        rv_pic.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false));
        // Two decorations, one per orientation, draw white gaps both between columns and between
        // rows.
        rv_pic.addItemDecoration(new CommItemDecoration(getApplicationContext(),
                RecyclerView.HORIZONTAL,
                getResources().getColor(R.color.white), spacing));
        rv_pic.addItemDecoration(new CommItemDecoration(getApplicationContext(),
                RecyclerView.VERTICAL,
                getResources().getColor(R.color.white), spacing));
        // Load-more is off here; each image sets its own click listener in convert.
        picAdapter = new FeedbackImageAdapter(this, picPaths, false);
        rv_pic.setAdapter(picAdapter);

        // Registered only after the item and grid exist, because a refresh event calls
        // loadServiceDetail and then showDetail, which need both.
        EventBus.getDefault().register(this);
        loadServiceDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering refresh events to a destroyed activity and
        // from keeping a reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A read-only thumbnail adapter: it hides the number and delete overlays in the item layout
     * and opens PictureListActivity when an image is tapped.
     */
    class FeedbackImageAdapter extends CommonBaseAdapter<String> {
        public FeedbackImageAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s, int position) {
            TextView view = (TextView) holder.getView(R.id.tv_num);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_pic);
            ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
            // Hidden on every bind, so a recycled row never shows them.
            ivDelete.setVisibility(View.GONE);
            view.setVisibility(View.GONE);

            // Loads the path into the cell with corners rounded by 2 dp.
            Glide.with(ServiceDetailActivity.this)
                    .load(s)
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCorners(DensityUtils.dp2px(ServiceDetailActivity.this, 2.0F))))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole picPaths list and the tapped index, so the viewer gets
                    // every path and the position to start from.
                    PictureListActivity.launch(ServiceDetailActivity.this, picPaths, position);
                }
            });
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_feedback_image;
        }
    }

    /**
     * Receives every event type posted to the default bus, on the main thread. It acts only on a
     * RefreshModel whose isNeedFresh is true and ignores other objects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object object) {
        if (object instanceof RefreshModel) {
            if (((RefreshModel) object).isNeedFresh()) {
                // Fetches the record again; showDetail then overwrites every field and the picture
                // list.
                loadServiceDetail();
            }
        }
    }

    /**
     * 获取学员服务记录详情接口
     */
    private void loadServiceDetail() {

        // The request carries the stored user id (an empty string if none is saved) and the record
        // id from serviceItem.
        ServiceDetailRequest request = new ServiceDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(serviceItem.getId());

        // The result arrives through the callback below; the label string and the app context go
        // to ResponseCallback.
        HttpManager.getInstance(App.getInstance()).postRequest(
                request,
                new ResponseCallback<ResultObjectResponse<ServiceDetailModel>>(App.getAppContext(), "获取学员服务记录详情接口数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ServiceDetailModel> response, int mTaskId) {
                        // Only status 1 with data counts as success; anything else, and a network
                        // error below, shows a toast.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            showDetail(response.getData());
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception logs only the prefix. Both failure paths show the same
                        // toast and leave the screen as it was.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                }
        );
    }

    /**
     * Renders a fetched record; it is called only from a successful response.
     */
    private void showDetail(final ServiceDetailModel detail) {

        final String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        // TextUtils.equals treats two nulls as equal and otherwise compares with equals. No branch
        // hides the bar, so on a mismatch it keeps whatever visibility it already has.
        if (TextUtils.equals(detail.getCoachId(), userId)) {
            ll_my_create.setVisibility(View.VISIBLE);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ServiceDetailActivity.this, ServiceEditActivity.class);
                    // The student id travels under the name of the USER_ID preference key, so the
                    // edit screen finds it under that key.
                    intent.putExtra(PreferenceKey.USER_ID.name(), stuId);
                    // The field is read at click time, after the assignment below has run.
                    intent.putExtra("detailModel", detailModel);
                    startActivity(intent);
                }
            });

            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the list item from the intent, not the fetched detail, together with
                    // the student id.
                    Intent intent = new Intent(App.getAppContext(), ServiceRecordShareActivity.class);
                    intent.putExtra("ServiceItemModel", serviceItem);
                    intent.putExtra("stuId", stuId);
                    startActivity(intent);
                }
            });
        }

        // 服务记录详情
        detailModel = detail;

        tv_class_choose.setText(detail.getClassName());
        // Concatenating with an empty string hands setText a String.
        tv_week.setText(detail.getWeekNum() + "");
        // Unlike the remarks below, this value gets no placeholder when it is empty.
        tv_point.setText(detail.getRemarkTeach());
        // A null or empty remark shows the placeholder "未填写".
        tv_remark_follow.setText(TextUtils.isEmpty(detail.getRemarkFollow()) ? "未填写" : detail.getRemarkFollow());
        tv_remark_target.setText(TextUtils.isEmpty(detail.getRemarkTarget()) ? "未填写" : detail.getRemarkTarget());
        tv_remark_reach.setText(TextUtils.isEmpty(detail.getRemarkReach()) ? "未填写" : detail.getRemarkReach());
        tv_remark_class.setText(TextUtils.isEmpty(detail.getRemarkClass()) ? "未填写" : detail.getRemarkClass());
        tv_remark_calm.setText(TextUtils.isEmpty(detail.getRemarkCalm()) ? "未填写" : detail.getRemarkCalm());
        tv_remark_communicate.setText(TextUtils.isEmpty(detail.getRemarkCommunicate()) ? "未填写" : detail.getRemarkCommunicate());
        tv_summary.setText((!TextUtils.isEmpty(detail.getRemarkMeeting())) ? detail.getRemarkMeeting() : "未填写");

        // 学员意见反馈-图片
        picPaths.clear();
        if (!TextUtils.isEmpty(detail.getRemarkFeedbackImage())) {
            // "a.jpg,,b.jpg" splits into three parts; the empty middle part is skipped, which
            // leaves two paths.
            String[] remarkFeedbackImages = detail.getRemarkFeedbackImage().split(",");
            for (String path : remarkFeedbackImages) {
                if (!TextUtils.isEmpty(path)) {
                    picPaths.add(path);
                }
            }
            // The adapter holds picPaths itself, so this notify is all it takes to redraw the
            // grid.
            picAdapter.notifyDataSetChanged();
            rv_pic.setVisibility(View.VISIBLE);
            tv_empty_pic.setVisibility(View.GONE);
        } else {
            // With no image string, the grid is hidden and the empty-picture text is shown
            // instead.
            rv_pic.setVisibility(View.GONE);
            tv_empty_pic.setVisibility(View.VISIBLE);
        }
    }
}
