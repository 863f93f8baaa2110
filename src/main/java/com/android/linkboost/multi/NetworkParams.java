package com.android.linkboost.multi;

/**
 * Fixed measuring parameters (times in milliseconds, loss in percent).
 */
public class NetworkParams {
    public static long getMeasureTime() {
        return 30000L;
    }

    public static long getSampleTime() {
        return 1000L;
    }

    public static long getSampleCount() {
        return 10L;
    }

    public static int getRttThreshold() {
        return 100;
    }

    public static int getJitterThreshold() {
        return 30;
    }

    public static int getLossThreshold() {
        return 5;
    }

    /** A new link must be this many percent better to switch to it. */
    public static int getGainPercent() {
        return 20;
    }

    /** Samples in a row that decide a switch. */
    public static int getSwitchThreshold() {
        return 3;
    }
}
