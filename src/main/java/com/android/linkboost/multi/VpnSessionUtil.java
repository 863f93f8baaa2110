package com.android.linkboost.multi;

import android.content.Context;

/**
 * Name of the VPN session shown by the system: the app's label.
 */
public class VpnSessionUtil {
    public static String getSessionName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
