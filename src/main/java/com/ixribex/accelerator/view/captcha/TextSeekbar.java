/*
 * Draws the normal seek bar, and while its progress is 0 it also paints a fixed hint string in
 * 14sp grey text, centred both ways over the whole view; once the thumb moves off the start, the
 * hint is no longer drawn.
 */
package com.ixribex.accelerator.view.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Captcha slider. Draws a hint across the track while the thumb is at the start.
 */
public class TextSeekbar extends AppCompatSeekBar {

    private static final String HINT = "向右拖动滑块完成拼图";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSeekbar(Context context) {
        this(context, null);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre alignment makes the x given to drawText the middle of the text rather than its
        // left edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#545454"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getProgress() == 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs vertically; e.g. height 100, ascent -40, descent 10 gives 50 - (-15) = 65.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(HINT, getWidth() / 2f, baseline, textPaint);
        }
    }
}
