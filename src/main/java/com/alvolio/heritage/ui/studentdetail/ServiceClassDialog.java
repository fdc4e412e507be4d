/*
 * Shows a full-screen dialog that lets the user pick one class for a service record. When the
 * dialog starts, it sizes its window, reads a preselected class id and a student id from its
 * arguments, and requests the class list. showClasses then marks the preselected entry and fills
 * the list. Picking an entry or pressing tv_complete posts the chosen ServiceClassModel on the
 * default EventBus and dismisses the dialog, so the caller receives the result as an event rather
 * than a return value. selectedClass is state shared by the item handler and the completion
 * button.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ServiceClassModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ServiceClassRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务记录班级选择
 */

public class ServiceClassDialog extends AppCompatDialogFragment {

    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private GroupItemAdapter adapter;

    /**
     * Replaced on each successful load and reset to an empty list in onStart, so it is not null
     * while the request is pending.
     */
    private List<ServiceClassModel> classList;
    /**
     * The entry currently marked selected, or null. The item click handler keeps this reference
     * and the entries' isSelect flags in step.
     */
    private ServiceClassModel selectedClass;
    /**
     * Id of the class to show as preselected, read from the arguments under the GROUP_LIST key
     * name. An empty or null value preselects nothing.
     */
    private String groupId;
    private String studentId;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root of dialog_service_class
        // are not applied; the window size is set in onStart instead.
        rootView = inflater.inflate(R.layout.dialog_service_class, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private View rootView;

    /**
     * onStart runs each time the dialog becomes visible. The arguments are therefore reread and
     * the class list is requested again every time, replacing what the list showed.
     */
    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns a dialog only when the fragment is shown as one. Its window gets a
        // white background and is stretched to MATCH_PARENT in both directions.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.setHasFixedSize(true);
        tv_title.setText("请选择班级");
        // getArguments() must return a Bundle, or this line throws NullPointerException.
        groupId = getArguments().getString(PreferenceKey.GROUP_LIST.name());
        studentId = getArguments().getString("stuId");
        classList = new ArrayList<>();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss closes the dialog without throwing if the activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });
        loadClasses();
    }

    private void loadClasses() {
        ServiceClassRequest request = new ServiceClassRequest();
        // The user id comes from shared preferences and is an empty string when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        //家长id
        request.setParentUserId(studentId);
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultResponse<ServiceClassModel>>(App.getAppContext(), "获取服务记录班级列表数据") {
                    @Override
                    public void onResponse(ResultResponse<ServiceClassModel> response, int index) {
                        // A response counts as a success only when status is 1 and data is
                        // non-null. Any other response shows a toast and leaves the current list
                        // untouched.
                        if (response == null || response.getStatus() != 1 || response.getData() == null) {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                            return;
                        }
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        showClasses(response.getData());
                    }

                    @Override
                    public void onError(Call call, Exception e, int index) {
                        // Network errors are only logged; the user sees no message and the list
                        // stays as it was.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    private void showClasses(List<ServiceClassModel> data) {
        classList = data;
        if (classList == null) {
            classList = new ArrayList<>();
        }
        // Only the first entry whose id equals groupId is marked. If groupId matches nothing, no
        // entry starts selected and selectedClass keeps whatever value it already had.
        if (!TextUtils.isEmpty(groupId) && classList != null && classList.size() != 0) {
            for (ServiceClassModel model : classList) {
                if (TextUtils.equals(groupId, model.getId())) {
                    model.setSelect(true);
                    selectedClass = model;
                    break;
                }
            }
        }
        // A new adapter is built on every load, so adapter state from an earlier load is
        // discarded.
        adapter = new GroupItemAdapter(App.getAppContext(), classList, false);
        // The empty-state layout is inflated against rv_content's root view without being
        // attached, then handed to the adapter through setEmptyView.
        View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_class, (ViewGroup) rv_content.getRootView(), false);
        adapter.setEmptyView(view);
        adapter.setOnItemClickListener(new OnItemClickListener<ServiceClassModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, ServiceClassModel classInfo, int position) {
                // Tapping toggles the entry. Example: with A preselected, tapping B selects B,
                // clears A, posts B and closes. Tapping A instead clears A, which sets
                // selectedClass to null, so nothing is posted and the dialog closes.
                classInfo.setSelect(!classInfo.isSelect());
                // The comparison is by id, so when the tapped entry is the current one its freshly
                // toggled flag is not cleared a second time.
                if (selectedClass != null && !TextUtils.equals(selectedClass.getId(), classInfo.getId())) {
                    selectedClass.setSelect(false);//取消选中
                }
                if (classInfo.isSelect()) {
                    selectedClass = classInfo;
                } else {
                    selectedClass = null;
                }
                if (selectedClass != null) {
                    EventBus.getDefault().post(selectedClass);
                }
                dismissAllowingStateLoss();
            }
        });
        rv_content.setAdapter(adapter);
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the current selection without changing it; with nothing selected, the
                // dialog just closes.
                if (selectedClass != null) {
                    EventBus.getDefault().post(selectedClass);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Shows each class name with a check icon that is visible only while the entry's isSelect flag
     * is set. showClasses creates it with load-more turned off.
     */
    public class GroupItemAdapter extends CommonBaseAdapter<ServiceClassModel> {
        public GroupItemAdapter(Context context, List<ServiceClassModel> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ServiceClassModel item, int position) {
            viewHolder.setText(R.id.contentText, item.getName());
            viewHolder.setVisibility(R.id.iv_check, item.isSelect() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_class_group_select;
        }
    }
}
