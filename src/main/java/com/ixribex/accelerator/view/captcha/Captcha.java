package com.ixribex.accelerator.view.captcha;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.databinding.CaptchaContainerBinding;

/**
 * Slide-puzzle captcha: the user drags the slider (or, in MODE_NONBAR, the block itself) until
 * the block fills the gap in the picture. Results go to the CaptchaListener; the strings it
 * returns are shown under the picture.
 */
public class Captcha extends LinearLayout {

    /** Values of the "mode" attribute. */
    public static final int MODE_BAR = 1;
    public static final int MODE_NONBAR = 2;

    // How long a failure stays shown before the next try is allowed.
    private static final long RETRY_DELAY = 800;

    public interface CaptchaListener {
        /** @param time milliseconds from the start of the drag to its release */
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    private final CaptchaContainerBinding binding;
    private final int mMode;
    private final int maxFailedCount;
    private int failCount;
    private CaptchaListener mListener;

    // isDown: a slider drag has just begun; isResponse: this drag moves the block.
    private boolean isDown;
    private boolean isResponse;

    private final Runnable retry = () -> reset();

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Captcha);
        int drawableId = a.getResourceId(R.styleable.Captcha_src, R.drawable.cat);
        int progressDrawableId = a.getResourceId(R.styleable.Captcha_progressDrawable, 0);
        int thumbDrawableId = a.getResourceId(R.styleable.Captcha_thumbDrawable, 0);
        mMode = a.getInteger(R.styleable.Captcha_mode, MODE_BAR);
        maxFailedCount = a.getInteger(R.styleable.Captcha_max_fail_count, 3);
        int blockSize = a.getDimensionPixelSize(R.styleable.Captcha_blockSize,
                (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f));
        a.recycle();

        binding = CaptchaContainerBinding.inflate(LayoutInflater.from(context), this, true);
        PictureVerifyView verifyView = binding.verifyView;
        verifyView.setBlockSize(blockSize);
        verifyView.setMode(mMode);
        verifyView.setImageResource(drawableId);
        if (progressDrawableId != 0) {
            binding.seekbar.setProgressDrawable(ContextCompat.getDrawable(context, progressDrawableId));
        }
        if (thumbDrawableId != 0) {
            binding.seekbar.setThumb(ContextCompat.getDrawable(context, thumbDrawableId));
        }
        binding.seekbar.setVisibility(mMode == MODE_BAR ? VISIBLE : GONE);
        verifyView.callback(new PictureVerifyView.Callback() {
            @Override
            public void onSuccess(long time) {
                setEnabledInput(false);
                String s = mListener != null ? mListener.onAccess(time) : null;
                binding.accessText.setText(s != null ? s : getContext().getString(R.string.verify_access));
                binding.accessRight.setVisibility(VISIBLE);
                binding.accessFailed.setVisibility(GONE);
            }

            @Override
            public void onFailed() {
                setEnabledInput(false);
                failCount = Math.min(failCount + 1, maxFailedCount);
                binding.accessFailed.setVisibility(VISIBLE);
                binding.accessRight.setVisibility(GONE);
                String s = null;
                if (failCount >= maxFailedCount) {
                    // No further try is offered; the listener decides what happens.
                    if (mListener != null) {
                        s = mListener.onMaxFailed();
                    }
                } else {
                    if (mListener != null) {
                        s = mListener.onFailed(failCount);
                    }
                    postDelayed(retry, RETRY_DELAY);
                }
                binding.accessFailedText.setText(s != null ? s : getContext().getString(R.string.verify_failed));
            }
        });
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDown = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (isDown) {
                    isDown = false;
                    // A drag counts only when it starts at the thumb; a tap further along the
                    // track is ignored.
                    isResponse = progress <= seekBar.getMax() / 10;
                    if (isResponse) {
                        binding.accessFailed.setVisibility(GONE);
                        binding.verifyView.down();
                    }
                }
                if (isResponse) {
                    binding.verifyView.move(progress / (float) seekBar.getMax());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDown = false;
                if (isResponse) {
                    isResponse = false;
                    binding.verifyView.loose();
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
        binding.refresh.setOnClickListener(v -> reset());
        reset();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.mListener = listener;
    }

    /** Loads the picture from url in the background; a failed load keeps the current one. */
    public void setBitmap(String url) {
        new BitmapLoaderTask(bitmap -> {
            if (bitmap != null) {
                setBitmap(bitmap);
            }
        }).execute(url);
    }

    public void setBitmap(int drawableId) {
        binding.verifyView.setImageResource(drawableId);
        reset();
    }

    private void setBitmap(Bitmap bitmap) {
        binding.verifyView.setImageBitmap(bitmap);
        reset();
    }

    /** New gap, block back at the start, messages hidden. The fail count is kept. */
    private void reset() {
        removeCallbacks(retry);
        binding.accessRight.setVisibility(GONE);
        binding.accessFailed.setVisibility(GONE);
        binding.verifyView.reset();
        binding.seekbar.setProgress(0);
        setEnabledInput(true);
    }

    private void setEnabledInput(boolean enabled) {
        if (mMode == MODE_BAR) {
            binding.seekbar.setEnabled(enabled);
        } else {
            binding.verifyView.setTouchEnable(enabled);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(retry);
        super.onDetachedFromWindow();
    }
}
