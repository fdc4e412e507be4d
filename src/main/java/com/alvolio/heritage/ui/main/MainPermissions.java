/*
 * Checks the phone-state permission for MainActivity and routes the outcome back into it.
 * requestPhonePermission either calls the activity at once or asks the system under request code
 * 10. The activity must then pass the system's reply to onPhonePermissionResult, which maps codes
 * 9 and 10 onto activity callbacks.
 */
package com.alvolio.heritage.ui.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainPermissions {
    private static final String[] phonePermissions = new String[]{"android.permission.READ_PHONE_STATE"};

    /**
     * When PermissionUtils.hasSelfPermissions passes, onPrivateReadCancel runs at once with no
     * prompt. Otherwise the result comes back to onPhonePermissionResult under code 10.
     */
    static void requestPhonePermission(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, phonePermissions)) {
            target.onPrivateReadCancel();
        } else {
            ActivityCompat.requestPermissions(target, phonePermissions, 10);
        }

    }

    static void onPhonePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 9:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPrivateReadEnd();
                } else {
                    target.showPermissionTip();
                }
                break;
            // A refusal under code 10 ends here with no callback and no tip, unlike code 9.
            case 10:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPrivateReadCancel();
                }
        }
    }
}
