/*
 * Checks with the server for a newer app version and asks the user what to do about it.
 * checkUpdate posts the installed version name and code. A valid reply goes to handleVersion,
 * which either shows a two-button dialog or reports a skip. The dialog buttons and any network
 * failure are turned into calls on UpdateCallback. At most one dialog made here is kept open at a
 * time, held in the dialog field.
 */
package com.alvolio.heritage.dialog.update;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.VersionInfoModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.VersionRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.KeyboardUtils2;
import com.alvolio.heritage.utils.LogUtils;

import okhttp3.Call;

public class UpdateChecker {

    private FragmentActivity activity;

    /**
     * Public and not final, so it can be replaced after construction. The network and download
     * paths call it without a null check, so it must be set when a check runs.
     */
    public UpdateCallback callback;

    /**
     * The dialog last shown by showDialog, so a new one can dismiss it first.
     */
    private Dialog2Btn dialog;

    public UpdateChecker(FragmentActivity activity, UpdateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The request goes out asynchronously and this method returns right away. The result arrives
     * later through callback on the response callback's thread.
     */
    public void checkUpdate(final boolean needReturn, final boolean needToast, boolean isManual) {

        VersionRequest request = new VersionRequest();
        request.setVersion(KeyboardUtils2.getVersionName(activity));
        request.setVersionInt(KeyboardUtils2.getVersionCode(activity));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<VersionInfoModel>>(activity, "获取版本更新信息") {
            @Override
            public void onResponse(ResultObjectResponse<VersionInfoModel> response, int id) {

                // The reply counts as valid only if it is non-null, its status is exactly 1 and it
                // carries data. For example, status 0 with data present still leads to
                // callback.onError.
                if (response == null || response.getStatus() != 1 || response.getData() == null ) {
                    callback.onError();
                    return;
                }

                VersionInfoModel model = response.getData();
                handleVersion(model, needReturn, needToast);


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Logs under the response callback's tag, with the exception message when there is
                // one, then reports the failure.
                LogUtils.logErrorWithTag(this.tag, "发生错误..." + (e != null ? e.getMessage() : ""));
                callback.onError();
            }
        });
    }

    /**
     * A model status above zero shows the dialog, and only status 3 makes it the forced variant.
     * For example, status 2 shows a dialog whose left button skips, status 3 shows one whose left
     * button cancels, and 0 or any negative value calls onSkip at once with no dialog.
     */
    private void handleVersion(VersionInfoModel model, boolean needReturn, boolean needToast) {

        int status = model.getStatus();
        if (status > 0) {
            showUpdateDialog(model, status == 3);
        }
        else {

                callback.onSkip();

        }
    }

    /**
     * The message is a version label with the version on the first line, followed by the change
     * content. Both variants dismiss the dialog before calling back, because Dialog2Btn is
     * non-cancelable and never closes itself.
     */
    public void showUpdateDialog(VersionInfoModel model, boolean forceUpdate) {
        StringBuilder sb = new StringBuilder();
        sb.append("新版本:");
        sb.append(model.getVersion()).append("\n");
        sb.append(model.getContent());
        String message = sb.toString();
        if (forceUpdate) {
            showDialog("更新提示", message, "取消", activity.getString(R.string.btn_update), new Dialog2Btn.DialogButtonListener() {
                @Override
                public void onLeftClick(DialogFragment fragment) {
                    fragment.dismiss();

                    // Only the left-button paths check callback for null. The right-button paths
                    // call onDownload directly.
                    if (callback != null)
                        callback.onCancel();
                }

                @Override
                public void onRightClick(DialogFragment fragment) {
                    fragment.dismiss();
                    callback.onDownload(model.getAppUrl());
                }
            }, false);
        } else {
            // The two variants differ only in the left button: here it uses the skip string
            // resource and reports onSkip instead of onCancel.
            showDialog("更新提示", message, activity.getString(R.string.btn_skip), activity.getString(R.string.btn_update), new Dialog2Btn.DialogButtonListener() {
                @Override
                public void onLeftClick(DialogFragment fragment) {
                    fragment.dismiss();
                    if (callback != null)
                        callback.onSkip();
                }

                @Override
                public void onRightClick(DialogFragment fragment) {
                    fragment.dismiss();
                    callback.onDownload(model.getAppUrl());
                }
            }, false);
        }
    }

    private void showDialog(String title, String message, String leftText, String rightText, Dialog2Btn.DialogButtonListener listener, boolean disableBack) {
        // Dismissing the old dialog first means that calling checkUpdate again does not stack two
        // update dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // A new instance is made each time, and all setters run before show, because Dialog2Btn
        // reads these values only when it builds its view.
        dialog = new Dialog2Btn();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButtonTexts(leftText, rightText);
        dialog.setListener(listener);

        dialog.setBackDisabled(disableBack);
         // The empty tag means the dialog cannot be looked up by tag later. This method keeps its
         // own reference in the dialog field.
         dialog.show(activity.getSupportFragmentManager(),"");
    }
}
