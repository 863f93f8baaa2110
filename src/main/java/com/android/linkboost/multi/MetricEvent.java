package com.android.linkboost.multi;

/**
 * One entry of EnableAccEvent.getMetricEvents(): type 0 is the round-trip metric.
 */
public class MetricEvent {
    private int type;
    private boolean enabled;

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
