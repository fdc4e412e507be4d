/*
 * Lets the user clear their whole group-send history. Tapping the clear view opens a popup of
 * options, and selecting one sends a clear request that carries only the stored user id. The
 * result is reported by a toast. The history screen shows the change when it reloads page 1 in its
 * onStart.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.MultiHistoryClearRequest;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import okhttp3.Call;

public class HistoryMultiClearActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    BaseTitleBar mTitleBar;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    /**
     * Assigned at the end of initViews; the click handler reads it only when tapped, which is
     * after that assignment.
     */
    PopupWindowManager popupManager;

    /**
     * 群发消息-删除群发列表
     */
    private void clearMultiSendHistory() {
        RequestBase request = new MultiHistoryClearRequest();

        // The request carries no message ids, only the stored user id, which is empty when none is
        // saved.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "群发消息删除") {
            @Override
            public void onResponse(ResponseBase response, int requestId) {
                if (response == null || response.getStatus() != 1) {
                    ToastUtils.showShort(getContext(), "清空失败");
                } else {
                    LogUtils.logErrorWithTag(tag, response.getMessage());

                    ToastUtils.showShort(getContext(), "清空成功");
                }
            }

            @Override
            public void onError(Call call, Exception exception, int requestId) {
                // Errors are only logged; the user sees no toast in this case.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (exception == null ? "" : exception.getMessage()));
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_multisend_history_clear;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("群发助手");
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupManager.showClearOptions(new PopupWindowManager.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int index) {

                        // The selected index is ignored, so whichever option is picked sends the
                        // clear request.
                        clearMultiSendHistory();

                    }
                });
            }
        });

        popupManager = PopupWindowManager.create(this);

    }
}
