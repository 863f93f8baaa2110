/*
 * Supports the dual-SIM side of measuring. isSupported requires API 30 or later and at least two
 * active modems. register installs one process-wide subscription listener, which reruns
 * NetworkMonitor.refresh whenever subscriptions change. getSecondSubId picks the subscription that
 * NetworkMonitor uses for TYPE_SECOND_CELLULAR requests.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Dual SIM support: the second card's subscription, and a refresh of NetworkMonitor when the
 * subscriptions change (for example the data card is switched).
 */
public class NetworkCardHelper {
    /**
     * A non-null value means a listener is currently registered with SubscriptionManager.
     */
    private static SubscriptionManager.OnSubscriptionsChangedListener listener;

    public static boolean isSupported(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SDK check comes first because getActiveModemCount exists only from API 30 (R).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && tm != null && tm.getActiveModemCount() >= 2;
    }

    public static synchronized void register(Context context) {
        // A repeated register does nothing, so at most one listener exists per process.
        if (listener != null) {
            return;
        }
        Context app = context.getApplicationContext();
        listener = new SubscriptionManager.OnSubscriptionsChangedListener() {
            @Override
            public void onSubscriptionsChanged() {
                NetworkMonitor.getInstance(app).refresh();
            }
        };
        app.getSystemService(SubscriptionManager.class).addOnSubscriptionsChangedListener(listener);
    }

    public static synchronized void unregister(Context context) {
        if (listener != null) {
            // Calling unregister when nothing is registered does nothing.
            context.getApplicationContext().getSystemService(SubscriptionManager.class).removeOnSubscriptionsChangedListener(listener);
            listener = null;
        }
    }

    /** Subscription id of the card that does not carry default data, or -1 (also without permission). */
    static int getSecondSubId(Context context) {
        try {
            int data = SubscriptionManager.getDefaultDataSubscriptionId();
            // Returns the first active subscription that is not the default data one. For example,
            // with data on sub 2 and subs 1 and 2 active, it returns 1. A null list throws
            // NullPointerException and a missing permission throws SecurityException, and both
            // give -1.
            for (SubscriptionInfo info : context.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList()) {
                if (info.getSubscriptionId() != data) {
                    return info.getSubscriptionId();
                }
            }
        } catch (SecurityException | NullPointerException e) {
            return -1;
        }
        return -1;
    }
}
