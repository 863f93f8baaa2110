package com.ixribex.accelerator.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to a rounded rectangle (8dp corners).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float[] radii = new float[8];

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCorners(8, true);
    }

    /**
     * Corner radius in dp; with roundBottom false only the two top corners are rounded.
     */
    protected void setCorners(float radiusDp, boolean roundBottom) {
        float r = radiusDp * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 8; i++) {
            // radii holds x/y pairs for top-left, top-right, bottom-right, bottom-left.
            radii[i] = (i < 4 || roundBottom) ? r : 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
