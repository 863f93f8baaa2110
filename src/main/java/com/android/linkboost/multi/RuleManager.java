package com.android.linkboost.multi;

/**
 * Run rules the service passes to the core; here the traffic report interval.
 */
public class RuleManager {
    /** Seconds between data updates to the clients. */
    public void setUpdateInterval(int seconds) {
        MultipathCore.setReportInterval(seconds);
    }
}
