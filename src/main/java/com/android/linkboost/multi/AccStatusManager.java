/*
 * Keeps the process-wide acceleration status, plus the config and client of the running
 * acceleration. setStatus stores a new value and tells each listener only when the value differs.
 * setAcc records the client that disableAcc later stops. Status and listeners are static, so every
 * caller shares them.
 */
package com.android.linkboost.multi;

import com.android.linkboost.multi.exception.MpAccSDKException;
import com.android.linkboost.multi.log.MpAccLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acceleration status in this process (1 accelerated, 0 not), kept by MpAccClient from the
 * service's state changes, with the running config.
 */
public class AccStatusManager {
    private static final AccStatusManager instance = new AccStatusManager();
    private static final List<AccStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile int status;
    /**
     * Starts as a default config, so getAccConfig has a value before setAcc is first called.
     */
    private volatile AccConfig accConfig = new AccConfig();
    private volatile MpAccClient client;

    public interface AccStatusListener {
        void onAccStatusChange(int status);
    }

    public static AccStatusManager getInstance() {
        return instance;
    }

    public static int getStatus() {
        return status;
    }

    public static void registerListener(AccStatusListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(AccStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run on the calling thread, and the copy-on-write list lets them unregister during
     * the loop. Setting 1 twice notifies them once.
     */
    void setStatus(int newStatus) {
        if (status != newStatus) {
            status = newStatus;
            for (AccStatusListener l : listeners) {
                l.onAccStatusChange(newStatus);
            }
        }
    }

    void setAcc(AccConfig config, MpAccClient client) {
        this.accConfig = config;
        this.client = client;
    }

    public AccConfig getAccConfig() {
        return accConfig;
    }

    /** Stops the running acceleration. */
    public void disableAcc() {
        // Copies the volatile field once, so the null check and the stopAcc call use the same
        // client.
        MpAccClient c = client;
        if (c != null) {
            try {
                c.stopAcc();
            } catch (MpAccSDKException e) {
                MpAccLog.e("AccStatusManager", "disableAcc: " + e.getMessage());
            }
        }
    }
}
