/*
 * A DialogFragment that downloads the file at url into StoragePaths.DOWNLOAD_DIR, shows the
 * progress and offers a leave button that abandons the download. setDownloadParams must be called
 * before show, because onCreateView starts the download under the tag "download", or dismisses at
 * once if url is null. The leave button cancels that tag, deletes the partial file, dismisses and
 * calls onCancel. A finished download is reported through onDownloaded with the file's absolute
 * path. This code does not dismiss the dialog when the download finishes or fails.
 */
package com.alvolio.heritage.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.config.StoragePaths;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownLoadDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.dialog_btn_leave)
    Button dialog_btn_leave;
    private View contentView;

    public interface DownLoadListener {
        void onDownloaded(String file);

        void onCancel();
    }

    private DownLoadListener listener;
    /**
     * The name is fixed when the instance is created. Both the download target and the leave
     * button's delete use this same file, and the millisecond timestamp gives each instance its
     * own file.
     */
    private String apkPath ="示例应用_" + System.currentTimeMillis() + ".apk";
    private String url;

    @Override
    @OnClick({R.id.dialog_btn_leave})
    public void onClick(View view) {
        // Without a listener the leave button does nothing, so the download keeps running and the
        // dialog stays open.
        if (listener == null) {
            return;
        }
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_btn_leave:
                // The request is cancelled before the partial file is deleted. Any failure while
                // deleting is ignored.
                HttpManager.getInstance(App.getInstance()).cancelTag("download");
                try {
                    File file = new File(StoragePaths.DOWNLOAD_DIR + File.separator, apkPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_pay_downloading, null);
        ButterKnife.bind(this, contentView);
        // The maximum is 100 because inProgress delivers a fraction between 0 and 1, which is
        // scaled and truncated. For example, 0.375 becomes 37.
        progress_bar.setMax(100);
        if (url == null) {
            // Recreated by the system without its download parameters; nothing to download.
            dismissAllowingStateLoss();
            return contentView;
        }
        HttpManager.getInstance(App.getInstance()).downloadFile(url, "download", new FileCallBack(StoragePaths.DOWNLOAD_DIR + File
                .separator, apkPath) {
            @Override
            public void onResponse(File response, int id) {
                LogUtils.logError("更新 onResponse:" + response.getAbsolutePath());
                if (listener != null) {
                    listener.onDownloaded(response.getAbsolutePath());
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtils.logError("更新 inProgress, progress:" + progress + ", total:" + total);
                progress_bar.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged. The bar stays where it stopped, and since the dialog
                // isn't cancelable, the leave button is the only way out.
                LogUtils.logError("更新 onError:" + e.getMessage());
            }
        });
        setCancelable(false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
        }

    }

    /**
     * Both values are read only when onCreateView runs, so this must be called before the dialog
     * is shown.
     */
    public void setDownloadParams(String url, DownLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true only for the back key, marking it as consumed wherever this is installed as
        // a key listener.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
