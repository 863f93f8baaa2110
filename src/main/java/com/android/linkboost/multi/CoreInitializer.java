package com.android.linkboost.multi;

import android.content.Context;

/**
 * Service start-up settings of the core: the core's traffic is counted for this app's uid unless
 * the config names another (key_traffic_attribution_uid).
 */
public class CoreInitializer {
    public static void init(Context context) {
        MultipathMobileCore.MultipathMobileCore.setTrafficAttributionUid(context.getApplicationInfo().uid);
    }
}
