/*
 * Shows the signed-in user's profile and account actions and reacts to taps on them. onCreateView
 * inflates and binds the layout; onActivityCreated then adds status-bar padding, builds the
 * revoke-consent dialog, calls loadUserInfo and shows the app version. loadUserInfo posts a
 * request using the stored user id, and a successful reply is saved in userInfo, after which
 * showUserInfo fills the views, pushes the user to RongIM and posts it on EventBus. onClick and
 * onActivityResult read and patch userInfo, and several flags kept through SharedPrefUtils
 * (PRIVATE_READ, IS_ALIED, RONG_TOKEN, IS_LOGIN) decide which actions are allowed or cleared.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.ConfirmDialog;
import com.alvolio.heritage.dialog.PrivacyTipDialog;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.UserInfoRequest;
import com.alvolio.heritage.model.response.UserInfoModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.feedback.ComplaintsActivity;
import com.alvolio.heritage.ui.feedback.FeedbackActivity;
import com.alvolio.heritage.ui.login.LoginActivity;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.ui.pic.PictureDetailsActivity;
import com.alvolio.heritage.ui.policy.PrivatePolicyActivity;
import com.alvolio.heritage.ui.resetpw.ChangePwActivity;
import com.alvolio.heritage.ui.resetpw.ChangeSexActivity;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.studentdetail.CallRoomManager;
import com.alvolio.heritage.ui.studentdetail.CallStatusManager;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.KeyboardUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are only usable after that
     * call.
     */
    @BindView(R.id.cir_user_head)
    CircleImageView cir_user_head;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_privacy_btn)
    TextView tv_privacy_btn;
    private View rootView;

    /**
     * Built once in onActivityCreated; onClick checks it for null and isAdded before showing it.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Stays null until a response with status 1 and data arrives, so the avatar, name and password
     * actions return silently until the profile has loaded.
     */
    private UserInfoModel userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The user id is read from preferences with "" as the default, so a missing id is still sent
     * as an empty string rather than null.
     */
    private void loadUserInfo() {
        RequestBase requestBase = new UserInfoRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        requestBase.setUserId(userId);
        HttpManager.getInstance(App.getInstance()).postRequest(requestBase, new ResponseCallback<ResultObjectResponse<UserInfoModel>>(getActivity(), "获取用户信息数据") {
            @Override
            public void onResponse(ResultObjectResponse<UserInfoModel> response, int id) {
                // Only status 1 with non-null data counts as success; any other reply shows a
                // toast, while a network error in onError is only logged and the views keep their
                // previous content.
                if (null != response && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(this.tag, response.getMessage());
                    userInfo = response.getData();
                    showUserInfo();
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(this.tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Returns quietly while userInfo is null; only Resources.NotFoundException is caught, so any
     * other exception thrown here propagates to the caller.
     */
    private void showUserInfo() {
        try {
            if (null == userInfo)
                return;
            LogUtils.logError("url: " + userInfo.getUserImage());
            Glide.with(App.getAppContext())
                    .load(userInfo.getUserImage())
                    .placeholder(R.drawable.img_default_user_head)
                    .into(cir_user_head);
            tv_user_name.setText(userInfo.getName());
            Drawable drawable;
            // Sex 1 gets the male icon, while 0 and any other value get the female icon.
            if (userInfo.getSex() == 0) {
                drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_mine_sex_female);
            } else if (userInfo.getSex() == 1) {
                drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_mine_sex_male);
            } else {
                drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_mine_sex_female);
            }
            // setCompoundDrawables draws with the bounds already set on the drawable, so without
            // this line the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_user_name.setCompoundDrawables(null, null, drawable, null);
            tv_role.setText(userInfo.getRoleName());
            tv_company.setText(TextUtils.isEmpty(userInfo.getDeptName()) ? "暂无部门" : userInfo.getDeptName());
            tv_phone.setText("帐号:" + userInfo.getPhone());

            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            // Defaulting to "" keeps Uri.parse from receiving a null, which it would reject with a
            // NullPointerException.
            String url = "";
            if (!TextUtils.isEmpty(userInfo.getUserImage())) {
                url = userInfo.getUserImage();
            }
            // This local UserInfo shadows the field, which is why the name comes from
            // this.userInfo; the id is the stored preference value rather than anything from the
            // response.
            UserInfo userInfo = new UserInfo(userId, this.userInfo.getName(), Uri.parse(url));
            // 设置融云当前用户对象
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // Posts the profile model itself, so any subscriber registered for UserInfoModel
            // receives the freshly loaded data.
            EventBus.getDefault().post(this.userInfo);

            // The button label encodes the consent state: "撤回" once PRIVATE_READ is true and "同意"
            // otherwise, and onClick later reads this label back to decide which dialog to show.
            boolean isRead = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
            String btnText = isRead ? "撤回" : "同意";
            tv_privacy_btn.setText(btnText);
            tv_privacy_btn.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            LogUtils.logError(e.getMessage());
        }
    }

    @OnClick({ R.id.tv_logout, R.id.tv_reset_password, R.id.cir_user_head, R.id.tv_feedback,
        R.id.tv_user_name, R.id.tv_privacy_policy, R.id.tv_user_agreement, R.id.tv_privacy_btn, R.id.tv_complaints })
    public void onClick(View view) {
        // Taps that ClickFilter reports as too fast are dropped before any case runs.
        if (ClickFilter.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_logout:
                // Logging out is refused while CallManager reports a live session.
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    return;
                }

                logout();
                break;
            case R.id.tv_reset_password:
                if (null == userInfo)
                    return;
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    return;
                }
                Intent changePwIntent = new Intent(getActivity(), ChangePwActivity.class);
                changePwIntent.putExtra(PreferenceKey.IS_LOGIN.name(), true);
                changePwIntent.putExtra(PreferenceKey.USER_PHONE.name(), userInfo.getPhone());
                startActivity(changePwIntent);
                break;
            case R.id.cir_user_head:
                if (null == userInfo)
                    return;
                Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);
                intent.putExtra(PreferenceKey.IMG_URL.name(), userInfo.getUserImage());
                // Request code 100 pairs with result code 101 in onActivityResult, which carries
                // the new image path back.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.tv_user_name:
                if (null == userInfo)
                    return;
                Intent changeSexIntent = new Intent(getActivity(), ChangeSexActivity.class);
                changeSexIntent.putExtra("sex", userInfo.getSex());
                // Request code 2002 pairs with result code 2003, which returns the chosen sex
                // under the same "sex" key.
                startActivityForResult(changeSexIntent, 2002);
                break;
            case R.id.tv_user_agreement:
                Intent agreementIntent = new Intent(getActivity(), PrivatePolicyActivity.class);
                agreementIntent.putExtra("policy_type", 1);
                startActivity(agreementIntent);
                break;
            case R.id.tv_privacy_policy:
                Intent policyIntent = new Intent(getActivity(), PrivatePolicyActivity.class);
                policyIntent.putExtra("policy_type", 2);
                startActivity(policyIntent);
                break;
            case R.id.tv_privacy_btn:
                // The IS_ALIED flag blocks consent changes entirely while it is set.
                boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isAlied) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中");
                    return;
                }
                String text = tv_privacy_btn.getText().toString().trim();
                // The label set by showUserInfo or onAgree chooses the flow: "同意" opens the
                // consent dialog, and any other text opens the prebuilt revoke confirmation.
                if (TextUtils.equals("同意", text)) {
                    PrivacyTipDialog dialog = new PrivacyTipDialog();
                    dialog.setListener(new PrivacyTipDialog.PolicyListener() {
                        @Override
                        public void onAgree() {
                            // The onAgree steps store consent and its time, start the services
                            // that need it and relabel the button, and getActivity is cast to
                            // MainActivity, so this assumes that host.
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), true);
                            // 记录同意隐私协议的时间
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ_TIME.name(), System.currentTimeMillis());
                            App.getInstance().initRongIM();
                            App.getInstance().initUmeng();
                            ((MainActivity) getActivity()).bindAudioService();
                            ((MainActivity) getActivity()).startRongIM();
                            ((MainActivity) getActivity()).reportWakeUp();
                            tv_privacy_btn.setText("撤回");
                        }

                        @Override
                        public void onRefuse() {
                            // Refusing only stores false; the label stays "同意", so the next tap
                            // offers consent again.
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                        }

                        @Override
                        public void onLinkClick(int policyType) {
                            Intent tip = new Intent(App.getAppContext(), PrivatePolicyActivity.class);
                            tip.putExtra("policy_type", policyType);
                            startActivity(tip);
                        }
                    });
                    dialog.show(getFragmentManager(), "");
                } else {
                    // Running pending transactions first makes isAdded reflect a show() committed
                    // a moment earlier, so rapid taps do not add the dialog twice.
                    getFragmentManager().executePendingTransactions();
                    if (confirmDialog != null && !confirmDialog.isAdded()) {
                        confirmDialog.show(getFragmentManager(), "");
                    }
                }
                break;
            case R.id.tv_complaints:
                startActivity(new Intent(getActivity(), ComplaintsActivity.class));
                break;
        }
    }

    /**
     * A result with any other code pair only reaches the super call at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 101) {
            String imgPath = data.getStringExtra(PreferenceKey.IMG_URL.name());
            if (userInfo != null)
                userInfo.setUserImage(imgPath);
            // Called even when userInfo is null, in which case showUserInfo returns without
            // updating the views.
            showUserInfo();
        } else if (requestCode == 2002 && resultCode == 2003) {
            // If the extra is missing, the default 1 selects the male icon; any value other than 1
            // selects the female icon.
            int sex = data.getIntExtra("sex", 1);
            Drawable drawable;
            if (sex == 1) {
                drawable = getResources().getDrawable(R.drawable.icon_mine_sex_male);
            } else {
                drawable = getResources().getDrawable(R.drawable.icon_mine_sex_female);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_user_name.setCompoundDrawables(null, null, drawable, null);
            // The model is patched so that later actions, such as opening the sex screen again,
            // start from the new value.
            if (userInfo != null)
                userInfo.setSex(sex);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        getView().setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("是否需要撤回隐私协议同意授权，撤回后，涉及隐私权限部分功能将无法使用，并将退出APP，请谨慎撤回。");
        confirmDialog.setMessage("");
        confirmDialog.setButtonTexts("继续授权", "仍要撤回");
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(DialogFragment dialog) {
            }

            @Override
            public void onConfirm(DialogFragment dialog) {
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
                SharedPrefUtils.removeSharedValue(App.getAppContext(), PreferenceKey.RONG_TOKEN.name());
                SharedPrefUtils.removeSharedValue(App.getAppContext(), PreferenceKey.IS_LOGIN.name());
                RongIM.getInstance().logout();
                AudioPlayer2.get().cancel();
                CallStatusManager.getInstance().release();
                ConsultCallManager.getInstance().release();
                CallRoomManager.getInstance().cleanup();
                App.setCallMsgUpdateListener(null);
                CallManager.getInstance().release(App.getAppContext());
                // 关闭APP程序
                com.alvolio.heritage.utils.ActivityManager2.getInstance().exitApp();
            }
        });
        // The profile request starts only after the dialog exists, so a tap that follows the load
        // always finds confirmDialog set.
        loadUserInfo();
        String version = KeyboardUtils2.getVersionName(getContext());
        tv_version.setText("版本号:" + version);
    }

    /**
     * LoginActivity is launched before the other activities are removed, so the cleanup at the end
     * can keep the login screen while closing everything else.
     */
    public void logout() {
        RongIM.getInstance().logout();
        SharedPrefUtils.removeSharedValue(App.getAppContext(), PreferenceKey.RONG_TOKEN.name());
        SharedPrefUtils.removeSharedValue(App.getAppContext(), PreferenceKey.IS_LOGIN.name());
        LoginActivity.launch(App.getAppContext());
        AudioPlayer2.get().cancel();
        CallStatusManager.getInstance().release();
        CallRoomManager.getInstance().cleanup();
        App.setCallMsgUpdateListener(null);
        CallManager.getInstance().release(App.getAppContext());
        ActivityManager2.getInstance().removeAllActivitiesExcept(LoginActivity.class);
    }

    /**
     * Public entry point that re-runs the profile request, with the same success, failure and
     * error handling as the first load.
     */
    public void refreshUserInfo() {
        loadUserInfo();
    }
}
