package com.android.linkboost.multi;

/**
 * Measures the group card (cellular and Wi-Fi both up, not accelerated).
 */
public class PassiveMeasureStrategy extends MeasureStrategy.Strategy {
    public PassiveMeasureStrategy() {
        super(2);
    }
}
