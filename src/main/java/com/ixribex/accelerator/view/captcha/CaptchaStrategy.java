package com.ixribex.accelerator.view.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Decides how the puzzle looks and where the gap and the block start. PictureVerifyView draws
 * with it.
 */
public abstract class CaptchaStrategy {

    protected Context mContext;

    public CaptchaStrategy(Context context) {
        this.mContext = context;
    }

    /** Outline of the block, within a blockSize x blockSize square at the origin. */
    public abstract Path getBlockShape(int blockSize);

    /** Where the gap is cut out of the picture. */
    public abstract PositionInfo getBlockPositionInfo(int bitmapWidth, int bitmapHeight, int minDistanceFromEdge);

    /** Where the block starts when it is dragged freely (no slider). */
    public abstract PositionInfo getPositionInfoForSwipeBlock(int bitmapWidth, int bitmapHeight, int minDistanceFromEdge);

    /** Paint for the darkened gap. */
    public abstract Paint getBlockShadowPaint();

    /** Paint for the moving block's bitmap. */
    public abstract Paint getBlockBitmapPaint();

    /** Draws extra decoration (e.g. an outline) on the block, clipped to its path. */
    public abstract void decorateSwipeBlockBitmap(Canvas canvas, Path path);
}
