/*
 * Checks whether any of three runtime permissions (record audio, write storage, camera) is denied,
 * and builds an intent for a settings screen chosen by the device maker string. For one maker it
 * also checks by reflection whether an app op is allowed. If it is not, it shows a dialog at most
 * once every two hours, keeping the last prompt time in shared preferences under
 * last_background_time.
 */
package com.alvolio.heritage.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.alvolio.heritage.R;

import java.lang.reflect.Method;

/**
 * 说明：权限授予辅助类，根据不同的系统提供获取权限的intent，以及判断权限是否已授予
 */
public class PermissionHelper {
    /**
     * hasMissingPermission checks these in this order, so adding an entry here makes it part of
     * that check.
     */
    public static String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * 判断权限是否被拒绝
     */
    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断是否少权限
     */
    public static boolean hasMissingPermission(Context context) {
        // Returns on the first denied entry; an empty array gives false.
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据不同的手机型号获取跳转的设置界面intent
     */
    public static Intent getSettingsIntent(final Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        Intent intent = new Intent();
        // The new-task flag is set on every returned intent, so it can also be started from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = null;

        // The string is lower-cased so maker strings match whatever their case; the first group of
        // listed makers gets an intent that carries only the new-task flag, with no action, data
        // or component.
        switch (manufacturer.toLowerCase()) {
            case "samsung":
            case "huawei":
            case "vivo":
            case "oppo":
            case "yulong":
            case "360":
            case "meizu":
            case "oneplus":
                break;
            case "xiaomi": {
                // This component is set on the returned intent whether or not the dialog shows.
                comp =
                        new ComponentName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity");
                // The default is 0, so on first run the elapsed time is the whole clock value and
                // the two-hour test passes.
                Long lastBackgroundTime = (Long) SharedPrefUtils.getSharedValue(activity, "last_background_time", 0L);
                boolean allowed = isAutoStartAllowed(activity);
                // 2 * 3600 * 1000 is 7,200,000 ms, two hours; e.g. with the op not allowed, a
                // prompt stored 3 hours ago shows the dialog again and one stored 1 hour ago does
                // not.
                if (!allowed && (System.currentTimeMillis() - lastBackgroundTime) > 2 * 3600 * 1000) {
                    // Only in this branch does a finishing activity give null instead of an
                    // intent, so callers must handle null.
                    if (activity.isFinishing()) {
                        return null;
                    }
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setTitle("")
                            .setMessage("为保证接听电话正常，请打开后台弹出界面权限")
                            .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                                    activity.startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("不开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtils.showShort(activity, "可能无法通过通知打开应用");
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                    // Colors are set after show() because the dialog's buttons exist only then;
                    // getButton would return null before.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.gray_context));

                    // The time is stored right after showing, so the two-hour window counts from
                    // this prompt whichever button is pressed later.
                    SharedPrefUtils.putSharedValue(activity, "last_background_time", System.currentTimeMillis());
                }
            }
            break;
            default:
                // Other makers get the app details screen for this package; comp stays null, so
                // setComponent(null) leaves the action to pick the screen.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                break;
        }
        intent.setComponent(comp);
        return intent;
    }

    /**
     * 判断是否已授予后台弹出界面权限
     */
    private static boolean isAutoStartAllowed(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class appOpsClass = appOpsManager.getClass();
            // checkOpNoThrow is found by reflection with (int, int, String) parameters; any
            // failure, such as a missing method or a result that is not an Integer, goes to the
            // catch.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
            // 10021 是判断后台权限的id
            return ((Integer) checkOpNoThrowMethod.invoke(appOpsManager, 10021, Binder.getCallingUid(),
                    context.getPackageName())) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Failure counts as not allowed, so getSettingsIntent shows the dialog once the
            // two-hour wait has passed.
            return false;
        }
    }
}
