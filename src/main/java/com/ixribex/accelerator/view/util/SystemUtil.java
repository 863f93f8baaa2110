package com.ixribex.accelerator.view.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixribex.accelerator.AppCache;
import com.ixribex.accelerator.http.Constants;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SystemUtil {

    /**
     * The device's ANDROID_ID, used as the terminal id; "" when the system has none.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Opens a WeChat mini program: userName is its original id (gh_...), path the page with its
     * query. The app id is the one the server sent with the home page (AppCache), else the app's
     * own WeChat app id. Nothing happens when WeChat is not installed.
     */
    public static void gotoMiNi(Context context, String userName, String path) {
        String appId = AppCache.getInstance().getMiniAppId();
        if (TextUtils.isEmpty(appId)) {
            appId = Constants.APP_ID;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
