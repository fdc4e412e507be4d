/*
 * Runs the launch sequence: privacy consent, update check, an optional overlay-permission prompt,
 * then the jump to the main or login screen. onCreate clears the launcher badge, creates the
 * Handler, and either shows PrivateTipDialog or goes straight to checkForUpdate. UpdateChecker
 * reports back through the UpdateCallback methods. onSkip and onError lead to the overlay flow and
 * navigateToNextPage; onDownload leads through SplashPermissions to the storage check,
 * DownLoadDialog and startInstall; onCancel closes the screen. SplashPermissions calls back into
 * the public methods here once a permission result is known.
 */
package com.alvolio.heritage.ui.splash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.DownLoadDialog;
import com.alvolio.heritage.dialog.PrivateTipDialog;
import com.alvolio.heritage.dialog.update.UpdateCallback;
import com.alvolio.heritage.dialog.update.UpdateChecker;
import com.alvolio.heritage.ui.login.LoginActivity;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.ui.policy.PrivatePolicyActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.io.File;

public class SplashActivity extends FragmentActivity implements UpdateCallback {

    /**
     * Created in onCreate before any update check starts; every delayed permission step posts to
     * it.
     */
    private Handler handler;
    UpdateChecker updateChecker;
    /**
     * Set only on Android O and later, just before launchInstaller reads it.
     */
    private String apkPath;

    private void checkForUpdate() {
        updateChecker = new UpdateChecker(this, this);
        // The three flags are passed as given to UpdateChecker; its answer arrives through one of
        // the UpdateCallback methods.
        updateChecker.checkUpdate(true, false, false);
    }

    private void navigateToNextPage() {
        // IS_LOGIN defaults to false, so a first run goes to login. finish() runs on both branches
        // so the splash screen does not stay in the back stack.
        if ((boolean) SharedPrefUtils.getSharedValue(getApplicationContext(), PreferenceKey.IS_LOGIN.name(), false)) {
            startActivityWithoutHistory(MainActivity.class);
        } else {
            // Existing LoginActivity instances are removed and the launching flag is reset before
            // launch, so LoginActivity.launch starts from a cleared state.
            ActivityManager2.getInstance().removeAllActivitiesOfClass(LoginActivity.class);
            LoginActivity.launching = false;
            LoginActivity.launch(this);
        }
        finish();
    }

    private Intent createNoHistoryIntent() {
        Intent intent = new Intent();
        // Adds only FLAG_ACTIVITY_NO_USER_ACTION; the caller sets the target class.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        return intent;
    }

    @Override
    public void onSkip() {
        // There are three cases. If the overlay permission is already granted, the flow moves on.
        // If the prompt has not been shown yet (IS_SHOW_DENY is false), it is shown. Otherwise the
        // flow moves on without asking again. onError follows the same rule.
        if (FloatWindowManager.getInstance().checkPermission(SplashActivity.this)) {
            navigateToNextPage();
        } else if (!(boolean) SharedPrefUtils.getSharedValue(getApplicationContext(), PreferenceKey.IS_SHOW_DENY.name(), false)) {
            showOverlayPermissionDialog();
        } else {
            navigateToNextPage();
        }
    }

    /**
     * Set by onDownload and read by showDownloadDialog.
     */
    private String downloadUrl;

    /**
     * Called after a storage denial; re-running the check issues a new request, so the prompt
     * repeats until it is granted.
     */
    public void retryStoragePermission() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashPermissions.checkStoragePermission(SplashActivity.this);
            }
        }, 100);
    }

    @Override
    public void onDownload(String url) {
        downloadUrl = url;
        // The storage check runs 200 ms later on the main thread rather than inside this callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashPermissions.checkStoragePermission(SplashActivity.this);
            }
        }, 200);
    }

    public void showOverlayPermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("")
                .setMessage("为保证服务电话和消息正常接收，请允许APP获取手机个人信息，开启悬浮框权限，如不允许，可能影响接收")
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request to the settings screen is posted 200 ms later, after this
                        // dialog has been dismissed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SplashPermissions.requestOverlayPermission(SplashActivity.this);
                            }
                        }, 200);
                        dialog.dismiss();
                    }
                }).setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateToNextPage();
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        // getButton is called after show(), when the dialog's buttons exist.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue_4B8BF4));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gary_8F8F8F));
        // The flag is recorded as soon as the dialog appears, so onSkip and onError will not
        // prompt on later launches; onOverlayPermissionResult can still reopen it after a denial.
        SharedPrefUtils.putSharedValue(this, PreferenceKey.IS_SHOW_DENY.name(), true);
    }

    public void onOverlayGranted() {
        navigateToNextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SplashPermissions ignores request codes other than its overlay code.
        SplashPermissions.onOverlayPermissionResult(this, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Passing 0 clears the badge count on every launch.
        setLauncherBadge(this, 0);
        handler = new Handler();
        // PRIVATE_READ being true means consent was given earlier, so the update check starts at
        // once.
        if ((boolean) SharedPrefUtils.getSharedValue(this, PreferenceKey.PRIVATE_READ.name(), false)) {
            checkForUpdate();
        } else {
            long lastPrivateReadTime = (long) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ_TIME.name(), 0l);
            // Both times go through DateUtils2.reparseTime with a date-only pattern, and the
            // dialog shows when they differ by at least one day. The stored time defaults to 0
            // when the dialog has never been shown.
            if (DateUtils2.reparseTime(System.currentTimeMillis(), "yyyy-MM-dd") - DateUtils2.reparseTime(lastPrivateReadTime, "yyyy-MM-dd") >=
                    DateUtils.DAY_IN_MILLIS) {
                PrivateTipDialog dialog = new PrivateTipDialog();
                dialog.setListener(new PrivateTipDialog.TipActionListener() {
                    @Override
                    public void onConfirm() {
                        // Consent is stored and App's init methods run only on confirm. Cancelling
                        // stores false, and both paths still continue to the update check.
                        SharedPrefUtils.putSharedValue(SplashActivity.this, PreferenceKey.PRIVATE_READ.name(), true);
                        //初始化融云IM
                        App.getInstance().initRongIM();
                        App.getInstance().initUmeng();
                        checkForUpdate();
                    }

                    @Override
                    public void onCancel() {
                        SharedPrefUtils.putSharedValue(SplashActivity.this, PreferenceKey.PRIVATE_READ.name(), false);
                        checkForUpdate();
                    }

                    @Override
                    public void onLinkClick(int policyType) {
                        Intent intent = new Intent(SplashActivity.this, PrivatePolicyActivity.class);
                        intent.putExtra("policy_type", policyType);
                        startActivity(intent);
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
                // The time the dialog was shown is saved right away, so after a cancel the dialog
                // is skipped until the day check passes again.
                SharedPrefUtils.putSharedValue(this, PreferenceKey.PRIVATE_READ_TIME.name(), System.currentTimeMillis());
            } else {
                checkForUpdate();
            }
        }

    }

    @Override
    public void onError() {
        // Same branching as onSkip, so a failed update check still leads on to the next screen.
        if (FloatWindowManager.getInstance().checkPermission(SplashActivity.this)) {
            navigateToNextPage();
        } else if (!(boolean) SharedPrefUtils.getSharedValue(getApplicationContext(), PreferenceKey.IS_SHOW_DENY.name(), false)) {
            showOverlayPermissionDialog();
        } else {
            navigateToNextPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled there.
        SplashPermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onCancel() {
        // Cancelling the update closes the splash screen without navigating anywhere.
        finish();
    }

    /**
     * 判断当前手机厂商，处理桌面角标
     */
    public static void setLauncherBadge(Context context, int count) {
        // Runs only when the lowercased Build.MANUFACTURER equals the one string checked; other
        // devices get no call.
        boolean isHuawei = TextUtils.equals("huawei", Build.MANUFACTURER.toLowerCase());
        if (isHuawei) {
            try {
                Bundle bunlde = new Bundle();
                bunlde.putString("package", "com.alvolio.heritage"); // 包名
                bunlde.putString("class", "com.alvolio.heritage.ui.splash.SplashActivity"); // 应用的启动类
                bunlde.putInt("badgenumber", count); // 角标数字
                // The launcher's content provider method receives the package, the launch class
                // and the count. Any exception is swallowed, so a missing provider cannot stop
                // startup.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * 展示下载对话框
     */
    public void showDownloadDialog() {
        LogUtils.logInfo("下载地址:" + downloadUrl);
        // An empty or null URL shows a toast and returns without a dialog, which leaves the splash
        // screen open.
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.showShort(this, "更新地址出错，请稍后再试");
            return;
        }

        DownLoadDialog downLoadDialog = new DownLoadDialog();
        // Cancelling the download closes the activity; a finished download hands its file path to
        // startInstall.
        downLoadDialog.setDownloadParams(downloadUrl, new DownLoadDialog.DownLoadListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onDownloaded(String path) {
                startInstall(path);
            }
        });
        downLoadDialog.show(getSupportFragmentManager(), "download");
    }

    /**
     * Starts targetClass with the intent from createNoHistoryIntent; it does not finish this
     * activity.
     */
    public void startActivityWithoutHistory(Class targetClass) {
        Intent intent = createNoHistoryIntent();
        intent.setClass(this, targetClass);
        startActivity(intent);
    }

    /**
     * 启动安装
     */
    private void startInstall(String filePath) {
        LogUtils.logInfo("startInstall path:" + filePath);
        int sysVersion = android.os.Build.VERSION.SDK_INT;
        if (sysVersion < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (sysVersion < Build.VERSION_CODES.O) {
            Uri apkUrl = FileProvider.getUriForFile(this, "com.alvolio.heritage.avatorFileProvider", new File(filePath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUrl, "application/vnd.android.package-archive");
            LogUtils.logInfo("showInstallRequest apkurl:" + apkUrl.getAuthority());
            this.startActivity(intent);
        } else {
            // On Android O and later the path is stored, and launchInstaller builds the same
            // FileProvider intent.
            apkPath = filePath;
            launchInstaller();
        }
    }

    public void launchInstaller() {
        // apkPath must already be set, as startInstall does. The authority string has to match the
        // provider this app declares.
        Uri apkUrl = FileProvider.getUriForFile(this, "com.alvolio.heritage.avatorFileProvider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(apkUrl, "application/vnd.android.package-archive");
        LogUtils.logInfo("showInstallRequest apkurl:" + apkUrl.getAuthority());
        this.startActivity(intent);
    }
}
