/*
 * On any broadcast, creates a WeChat open SDK handle for APP_ID with signature checking on, then
 * registers APP_ID with it. The intent itself is not read.
 */
package com.alvolio.heritage.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAppRegister extends BroadcastReceiver {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        wxapi.registerApp(APP_ID);
    }
}
