package com.android.linkboost.multi;

/**
 * Whether measuring has already asked to start acceleration; repeated requests are reported once
 * until clear().
 */
public class AccStateHolder {
    private static final AccStateHolder instance = new AccStateHolder();
    private boolean startRequested;

    public static AccStateHolder getInstance() {
        return instance;
    }

    /** True only for the first request since the last clear(). */
    synchronized boolean requestStart() {
        if (startRequested) {
            return false;
        }
        startRequested = true;
        return true;
    }

    public synchronized void clear() {
        startRequested = false;
    }
}
