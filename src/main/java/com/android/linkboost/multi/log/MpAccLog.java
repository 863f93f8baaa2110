package com.android.linkboost.multi.log;

import android.util.Log;

/**
 * SDK log: android.util.Log filtered by logEnable and logLevel (a Log priority). Log-info lines
 * also go to the log-info callback, if one is set.
 */
public class MpAccLog {
    public static boolean logEnable = true;
    public static int logLevel = Log.INFO;
    private static volatile LogInfoCallback logInfoCallback;

    public interface LogInfoCallback {
        void onLogInfo(String info);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setLogInfoCallback(LogInfoCallback callback) {
        logInfoCallback = callback;
    }

    /** Sends the core's own log lines to this log, at the current level. */
    public static void initLogService() {
        MultipathMobileCore.MultipathMobileCore.setLogger((level, msg) -> println((int) level, "MultipathCore", msg));
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    /** Logs at INFO and hands the line to the log-info callback. */
    public static void logInfo(String tag, String info) {
        i(tag, info);
        LogInfoCallback callback = logInfoCallback;
        if (callback != null) {
            callback.onLogInfo(info);
        }
    }

    private static void println(int level, String tag, String msg) {
        if (logEnable && level >= logLevel) {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
