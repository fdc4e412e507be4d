/*
 * Lists a student's service records and, when the server allows it, offers a link to the student's
 * personal record. onActivityCreated reads the student id from the arguments and the user id from
 * shared preferences, registers with EventBus and loads the records. A good reply goes to
 * showServiceRecords, which builds a fresh ServiceRecordAdapter and sets up rl_personal_record. A
 * RefreshModel event with needFresh set runs the load again, and onDestroyView drops the EventBus
 * registration.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.RefreshModel;
import com.alvolio.heritage.model.ServiceItemModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ServiceListRequest;
import com.alvolio.heritage.model.response.StudentServiceModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.consult.ConsultPersonalActivity;
import com.alvolio.heritage.ui.studentdetail.ServiceDetailActivity;
import com.alvolio.heritage.ui.studentdetail.ServiceRecordShareActivity;
import com.alvolio.heritage.utils.ClickFilter;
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

/**
 * 学员服务记录
 */
public class ServiceRecordFragment extends BaseFragment {

    @BindView(R.id.recycle_content)
    RecyclerView recycle_content;

    @BindView(R.id.rl_personal_record)
    RelativeLayout rl_personal_record;

    /**
     * Replaced by a new instance on every successful load, along with its empty view, footer and
     * click listener.
     */
    private ServiceRecordAdapter adapter;
    private List<ServiceItemModel> items;

    private String userId;//教练id
    /**
     * Id of the student whose records are shown. It is sent as the request's parent user id and
     * passed on to every screen this fragment opens.
     */
    private String studentId;

    /**
     * 学员服务记录
     */
    private void loadServiceRecords() {
        ServiceListRequest request = new ServiceListRequest();
        request.setUserId(userId);
        request.setParentUserId(studentId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<StudentServiceModel>>(App.getAppContext(), "获取学员服务记录列表接口信息数据") {
            @Override
            public void onResponse(ResultObjectResponse<StudentServiceModel> response, int id) {
                // A reply counts as good only when it is non-null, has status 1 and carries data.
                // Anything else shows a short failure toast and leaves the current list as it is.
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    return;
                }

                LogUtils.logErrorWithTag(tag, response.getMessage());

                //展示具体数据
                showServiceRecords(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged, so the user sees no message and the list keeps
                // whatever it showed before.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the fragment was not created through newInstance, because getArguments then
        // returns null.
        studentId = getArguments().getString("studentId");


        items = new ArrayList<>();
        recycle_content.setLayoutManager(new LinearLayoutManager(App.getAppContext()));

        //注册eventbus
        EventBus.getDefault().register(this);

        // 获取用户ID
        userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");

        // Runs last because the request uses userId, which is read from preferences just above. If
        // nothing is stored, the request goes out with an empty user id.
        loadServiceRecords();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_record, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so each recreated view registers only
        // once; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribed to Object, so every event posted on the default bus arrives here, and only a
     * RefreshModel with isNeedFresh true triggers a reload. MAIN delivery keeps the view updates
     * that follow on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object obj) {
        if (obj instanceof RefreshModel) {
            if (((RefreshModel) obj).isNeedFresh()) {
                loadServiceRecords();
            }
        }
    }

    public static ServiceRecordFragment newInstance(String studentId) {
        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        ServiceRecordFragment fragment = new ServiceRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 展示具体数据
     */
    private void showServiceRecords(final StudentServiceModel model) {
        this.items = model.getList();

        adapter = new ServiceRecordAdapter(App.getAppContext(), items, true);
        // Inflates the empty-state layout, replaces its text with the no-records message and
        // removes its compound drawables before handing it to the adapter.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.empty_dynamic,
                (ViewGroup) recycle_content.getRootView(), false);
        TextView tv_content = (TextView) emptyView.findViewById(R.id.tv_content);
        tv_content.setText("没有发现服务记录");
        tv_content.setCompoundDrawables(null, null, null, null);

        adapter.setEmptyView(emptyView);
        View footerView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_no_more_data);
        adapter.addFooterView(footerView);
        adapter.setOnItemClickListener(new OnItemClickListener<ServiceItemModel>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, ServiceItemModel data, int position) {
                Intent intent = new Intent(App.getAppContext(), ServiceDetailActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("stuId", studentId);
                startActivity(intent);
            }
        });
        recycle_content.setAdapter(adapter);


        // Only an individualStatus of 1 shows the personal-record entry. Any other value hides it,
        // so a reload can also take away a link that was shown earlier.
        if (model.getIndividualStatus() == 1) {
            rl_personal_record.setVisibility(View.VISIBLE);
            rl_personal_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickFilter.isFastClick reports a repeated tap, the tap is dropped so
                    // the personal screen is not opened twice.
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    // 跳转到个人记录页面
                    Intent intent = new Intent(App.getAppContext(), ConsultPersonalActivity.class);
                    intent.putExtra(PreferenceKey.USER_ID.name(), studentId);
                    startActivity(intent);

                }
            });
        } else {
            rl_personal_record.setVisibility(View.GONE);
        }


    }


    /**
     * Renders one ServiceItemModel per row with the item_service_record layout. Each row shows the
     * coach's avatar and name, a class, week and date line, and the teaching remark. A share link
     * appears only on records whose coach id matches the user id.
     */
    class ServiceRecordAdapter extends CommonBaseAdapter<ServiceItemModel> {

        public ServiceRecordAdapter(Context context, List<ServiceItemModel> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_service_record;
        }

        @Override
        protected void convert(BaseViewHolder holder, final ServiceItemModel model, int position) {
            CircleImageView civ_coach_head = (CircleImageView) holder.getView(R.id.civ_coach_head);
            TextView tv_share_remark = (TextView) holder.getView(R.id.tv_share_remark);
            // 加载教练头像
            ((RequestBuilder) Glide.with(App.getAppContext()).load(model.getCoachImage())
                    .placeholder(R.drawable.img_default_user_head))
                    .into(civ_coach_head);
            holder.setText2(R.id.tv_coach_name, model.getCoachName());
            // For class name A and week 3, this gives "A | 第3周 | " followed by getCreatedAt().
            holder.setText2(R.id.tv_content, model.getClassName() + " | 第" + model.getWeekNum() + "周 | " + model.getCreatedAt());

            // 记录超过120字时截断，并展示蓝色的"更多"
            TextView view = (TextView) holder.getView(R.id.tv_remark);
            String more = "...<font color='#4F7DAF' >更多</font>";
            // A remark longer than 120 characters keeps its first 120 characters and gets "..."
            // plus a blue "更多", rendered through Html.fromHtml. A 150-character remark shows 120
            // characters and then the marker, while one of exactly 120 characters is set unchanged
            // as plain text.
            if (!TextUtils.isEmpty(model.getRemarkTeach()) && model.getRemarkTeach().length() > 120) {
                String content = model.getRemarkTeach().substring(0, 120) + more;
                view.setText(Html.fromHtml(content));
            } else {
                holder.setText2(R.id.tv_remark, model.getRemarkTeach());
            }
            // 只有教练本人可以进行分享
            if (TextUtils.equals(ServiceRecordFragment.this.userId, model.getCoachId())) {
                tv_share_remark.setVisibility(View.VISIBLE);
                tv_share_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(App.getAppContext(), ServiceRecordShareActivity.class);
                        intent.putExtra("ServiceItemModel", model);
                        intent.putExtra("stuId", studentId);
                        startActivity(intent);
                    }
                });
            } else {
                tv_share_remark.setVisibility(View.GONE);
            }

        }
    }
}
