/*
 * Reads SIM and mobile-data state, answering false whenever TelephonyManager is unavailable.
 */
package com.android.linkboost.multi.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM and mobile data state.
 */
public class TelephonyUtil {
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; an absent, PIN-locked or not-ready SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
