package com.android.linkboost.multi;

import MultipathMobileCore.AccNotifyService;

import com.android.linkboost.multi.register.MpAccRegister;

import android.text.TextUtils;

/**
 * Drives the core's measuring: settings per mode, the event target, and which card is measured.
 * Probe candidates are the configured address and the one from registration.
 */
public class MeasureScheduler {
    private static volatile String probeAddr;

    public static void setProbeAddr(String addr) {
        probeAddr = addr;
    }

    public static void setNotifyService(AccNotifyService service, long mode) {
        MultipathMobileCore.MultipathMobileCore.setMetricNotify(mode, service);
    }

    public static void setSettings(long mode, MetricSettings settings) {
        MultipathMobileCore.MultipathMobileCore.setMetricSettings(mode, settings.interval.interval,
                settings.sample.rtt, settings.threshold.switchThreshold);
    }

    public static void setAccEnabled(long mode, boolean enabled) {
        MultipathMobileCore.MultipathMobileCore.setMetricAccEnabled(mode, enabled);
    }

    /** Card whose samples are taken (see MeasureStrategy); below 0 pauses. */
    static void setCard(int card) {
        MultipathMobileCore.MultipathMobileCore.setMetricIfType(card);
    }

    public void start() {
        StringBuilder candidates = new StringBuilder();
        for (String addr : new String[]{probeAddr, MpAccRegister.detectAddr}) {
            if (!TextUtils.isEmpty(addr)) {
                candidates.append(candidates.length() > 0 ? "," : "").append(addr);
            }
        }
        MultipathMobileCore.MultipathMobileCore.startMetric(candidates.toString());
    }

    public static void stop() {
        MultipathMobileCore.MultipathMobileCore.stopMetric();
        setCard(-1);
        probeAddr = null;
    }
}
