/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat open SDK API object for
 * the context and registers the app's id with it.
 */
package com.ixribex.accelerator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null,false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
