package com.android.linkboost.multi;

/**
 * Priority of one aggregated interface, written to the core as JSON.
 */
public class PriorityEntry {
    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
