package com.android.linkboost.multi;

/**
 * Measures the acceleration card.
 */
public class AccMeasureStrategy extends MeasureStrategy.Strategy {
    public AccMeasureStrategy() {
        super(3);
    }
}
