package com.ixribex.accelerator.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView with only its top corners rounded (8dp), for a picture sitting above its caption.
 */
public class HalfRoundImageView extends RoundImageView {

    public HalfRoundImageView(Context context) {
        this(context, null);
    }

    public HalfRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCorners(8, false);
    }
}
