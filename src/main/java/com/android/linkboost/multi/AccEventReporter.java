package com.android.linkboost.multi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands measuring events to the registered MeasureCallbacks.
 */
public class AccEventReporter {
    private static final List<MeasureCallback> callbacks = new CopyOnWriteArrayList<>();

    static void addCallback(MeasureCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    static void removeCallback(MeasureCallback callback) {
        callbacks.remove(callback);
    }

    /** No policy applies (for example no usable network); code says why. */
    public static void reportStatus(int code) {
        for (MeasureCallback cb : callbacks) {
            cb.onNoPolicy(code);
        }
    }

    public static void reportWarning(int code, String message) {
        for (MeasureCallback cb : callbacks) {
            cb.onAccException(code);
        }
    }

    /** Measuring asks to start acceleration; once until the state is cleared. */
    public static void reportAccEnabled(int code) {
        if (AccStateHolder.getInstance().requestStart()) {
            for (MeasureCallback cb : callbacks) {
                cb.onStartMpAcc(code);
            }
        }
    }

    /** Acceleration would help but is not enabled; state 3 ready, 34 missing permission. */
    public static void reportAccReady(int code, int state) {
        for (MeasureCallback cb : callbacks) {
            cb.onAccStateChanged(state, code);
        }
    }

    public static void reportAccDisabled(int code, String reason) {
        for (MeasureCallback cb : callbacks) {
            cb.onStopMpAcc(code);
        }
    }

    public static void reportMetric(int ifType, int rtt) {
        for (MeasureCallback cb : callbacks) {
            cb.onRttChanged(rtt, ifType);
        }
    }

    public static void reportProbeAddr(int linkIndex, String addr, int port) {
        for (MeasureCallback cb : callbacks) {
            cb.onDetectServerUpdate(0, addr + ":" + port, linkIndex);
        }
    }
}
