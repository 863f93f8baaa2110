/*
 * Sets all four corners to a 16dp radius, replacing the 8dp that the RoundImageView constructor
 * applied first.
 */
package com.ixribex.accelerator.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RoundImageView with larger (16dp) corners.
 */
public class BigRoundImageView extends RoundImageView {

    public BigRoundImageView(Context context) {
        this(context, null);
    }

    public BigRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCorners(16, true);
    }
}
