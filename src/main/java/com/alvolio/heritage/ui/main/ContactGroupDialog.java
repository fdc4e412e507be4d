/*
 * Shows the contact groups in a full-screen dialog fragment. onCreateView inflates the layout and
 * binds the list, the complete label and the back button. onStart then makes the window fill the
 * screen on a white background, gives the list a vertical layout, wires back to dismiss the
 * dialog, and posts a group request for the stored user id. The response is checked and logged,
 * and failures show a toast or are logged.
 */
package com.alvolio.heritage.ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.alvolio.heritage.model.ContactGroupContent;
import com.alvolio.heritage.model.ContactGroupModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ContactGroupRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactGroupDialog extends AppCompatDialogFragment {

    @BindView(R.id.rv_group)
    RecyclerView rv_content;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private View rootView;

    private void requestGroups() {
        RequestBase request = new ContactGroupRequest();
        // Reads the user id through the hosting activity's preferences, defaulting to an empty
        // string.
        String userId = (String) SharedPrefUtils.getSharedValue(getActivity(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ContactGroupContent>>(getActivity(), "获取通讯录班组数据") {

                    @Override
                    public void onResponse(ResultObjectResponse<ContactGroupContent> response, int id) {
                        // A null response, a status other than 1, or missing data shows a generic
                        // failure toast.
                        if (response == null || response.getStatus() != 1 || response.getData() == null) {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        } else {
                            LogUtils.logErrorWithTag(tag, response.getMessage());


                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors are only logged, with no toast.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the layout file are not
        // applied. onStart sets the window size instead.
        rootView = inflater.inflate(R.layout.dialog_contact_group, null);

        // Binding must happen here, before onStart touches rv_content and iv_back.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes go in onStart because the dialog and its window exist by this point in
        // the fragment lifecycle.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        // MATCH_PARENT in both directions makes the dialog cover the whole screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.setHasFixedSize(true);
        // getArguments() must be non-null here, so the dialog needs arguments set before it is
        // shown.
        String groupList = getArguments().getString(PreferenceKey.GROUP_LIST.name());
        List<ContactGroupModel> list=new ArrayList<>();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets back close the dialog even after the host's state
                // has been saved.
                dismissAllowingStateLoss();
            }
        });
        // Runs on every onStart, so returning to the dialog requests the groups again.
        requestGroups();
    }

    /**
     * Renders each group row as its name plus a check icon.
     */
    public class GroupItemAdapter extends CommonBaseAdapter<ContactGroupModel> {
        protected GroupItemAdapter() {
            super(null, null, false);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_group_contact;
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactGroupModel item, int position) {
            holder.setText2(R.id.tv_group_name, item.getGroupName());
            // The check icon is shown only for selected groups and is removed from layout
            // otherwise.
            holder.setVisibility2(R.id.iv_select, item.isSelect() ? View.VISIBLE : View.GONE);
        }
    }
}
