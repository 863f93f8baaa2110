package com.ixribex.accelerator.view.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The captcha picture with a darkened gap and a loose block cut from that gap. The block is moved
 * by the slider (Captcha.MODE_BAR) or dragged by hand (Captcha.MODE_NONBAR); on release it is
 * accepted when it lies within TOLERANCE_DP of the gap.
 */
public class PictureVerifyView extends AppCompatImageView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWN = 1;
    private static final int STATE_MOVE = 2;
    private static final int STATE_ACCESS = 3;
    private static final int STATE_UNACCESS = 4;

    private static final int TOLERANCE_DP = 5;

    interface Callback {
        void onSuccess(long time);

        void onFailed();
    }

    private final CaptchaStrategy mStrategy;
    private final Paint shadowPaint;
    private final Paint bitmapPaint;
    private final int tolerance;

    private int mState = STATE_IDLE;
    private int mMode = Captcha.MODE_BAR;
    private int blockSize;
    private boolean mTouchEnable;
    private Callback callback;

    // Gap position, block position, gap outline and the block's picture; rebuilt after reset.
    private PositionInfo shadowInfo;
    private PositionInfo blockInfo;
    private Path blockShape;
    private Bitmap verifyBlock;

    private long startTouchTime;
    private float downX;
    private float downY;
    private int downLeft;
    private int downTop;

    public PictureVerifyView(Context context) {
        this(context, null);
    }

    public PictureVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        blockSize = (int) (50 * density + 0.5f);
        tolerance = (int) (TOLERANCE_DP * density + 0.5f);
        mStrategy = new DefaultCaptchaStrategy(context);
        shadowPaint = mStrategy.getBlockShadowPaint();
        bitmapPaint = mStrategy.getBlockBitmapPaint();
        // The block is cut from the drawable stretched over the whole view.
        setScaleType(ScaleType.FIT_XY);
    }

    void callback(Callback callback) {
        this.callback = callback;
    }

    void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
        reset();
    }

    void setMode(int mode) {
        this.mMode = mode;
        reset();
    }

    void setTouchEnable(boolean enable) {
        this.mTouchEnable = enable;
    }

    /** Drops the current gap and block; new ones are placed at the next draw. */
    void reset() {
        mState = STATE_IDLE;
        shadowInfo = null;
        blockInfo = null;
        blockShape = null;
        verifyBlock = null;
        invalidate();
    }

    /** A drag starts: the time taken is counted from here. */
    void down() {
        startTouchTime = SystemClock.elapsedRealtime();
        mState = STATE_DOWN;
        invalidate();
    }

    /** Slider mode: places the block at fraction (0..1) of the way across. */
    void move(float fraction) {
        if (blockInfo == null) {
            return;
        }
        blockInfo.left = Math.round(fraction * (getWidth() - blockSize));
        mState = STATE_MOVE;
        invalidate();
    }

    /** The drag ends: checks the block against the gap and reports the result. */
    void loose() {
        if (blockInfo == null || shadowInfo == null) {
            return;
        }
        long time = SystemClock.elapsedRealtime() - startTouchTime;
        boolean access = Math.abs(blockInfo.left - shadowInfo.left) < tolerance
                && Math.abs(blockInfo.top - shadowInfo.top) < tolerance;
        mState = access ? STATE_ACCESS : STATE_UNACCESS;
        invalidate();
        if (callback != null) {
            if (access) {
                callback.onSuccess(time);
            } else {
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            return;
        }
        if (mState != STATE_ACCESS) {
            canvas.drawPath(blockShape, shadowPaint);
            canvas.drawBitmap(verifyBlock, blockInfo.left, blockInfo.top, bitmapPaint);
        }
    }

    /** Places gap and block and cuts the block; false while there is no picture or room. */
    private boolean prepare() {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w < blockSize * 2 || h < blockSize) {
            return false;
        }
        if (shadowInfo == null) {
            shadowInfo = mStrategy.getBlockPositionInfo(w, h, blockSize);
            blockInfo = mMode == Captcha.MODE_BAR
                    ? new PositionInfo(0, shadowInfo.top)
                    : mStrategy.getPositionInfoForSwipeBlock(w, h, blockSize);
        }
        if (blockShape == null) {
            blockShape = mStrategy.getBlockShape(blockSize);
            blockShape.offset(shadowInfo.left, shadowInfo.top);
        }
        if (verifyBlock == null) {
            verifyBlock = createBlockBitmap(w, h);
        }
        return true;
    }

    private Bitmap createBlockBitmap(int w, int h) {
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        canvas.clipPath(blockShape);
        Drawable drawable = getDrawable();
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        mStrategy.decorateSwipeBlockBitmap(canvas, blockShape);
        return Bitmap.createBitmap(full, shadowInfo.left, shadowInfo.top, blockSize, blockSize);
    }

    /** Free-drag mode: the block follows the finger inside the picture. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode != Captcha.MODE_NONBAR || !mTouchEnable || blockInfo == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (x < blockInfo.left || x > blockInfo.left + blockSize
                        || y < blockInfo.top || y > blockInfo.top + blockSize) {
                    return false;
                }
                downX = x;
                downY = y;
                downLeft = blockInfo.left;
                downTop = blockInfo.top;
                down();
                return true;
            case MotionEvent.ACTION_MOVE:
                blockInfo.left = clamp(downLeft + Math.round(x - downX), getWidth() - blockSize);
                blockInfo.top = clamp(downTop + Math.round(y - downY), getHeight() - blockSize);
                mState = STATE_MOVE;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                loose();
                return true;
            default:
                return true;
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
