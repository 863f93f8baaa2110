/*
 * Starts another installed package's launcher activity and adds a "source" extra. A package
 * without a launch Intent is skipped silently, and a failed start is logged instead of thrown.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.content.Intent;

import com.android.linkboost.multi.log.MpAccLog;

/**
 * Opens a companion proxy app when it is installed, telling it who started it.
 */
public class ProxyAppLauncher {
    public static void launch(Context context, String packageName, String source) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("source", source);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MpAccLog.e("ProxyAppLauncher", "launch " + packageName + ": " + e);
        }
    }
}
