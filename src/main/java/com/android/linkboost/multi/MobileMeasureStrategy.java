package com.android.linkboost.multi;

/**
 * Measures the cellular card.
 */
public class MobileMeasureStrategy extends MeasureStrategy.Strategy {
    public MobileMeasureStrategy() {
        super(1);
    }
}
