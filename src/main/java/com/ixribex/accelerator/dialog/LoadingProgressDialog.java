package com.ixribex.accelerator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ixribex.accelerator.R;

/**
 * Modal loading indicator: the base_loading image turning while the dialog is shown.
 */
public class LoadingProgressDialog extends Dialog {

    private final ImageView loadingView;

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        loadingView = new ImageView(context);
        loadingView.setImageResource(R.mipmap.base_loading);
        setContentView(loadingView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Same turn as the page loading state in BaseActivity and BaseFragment.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(rotate);
    }

    @Override
    public void dismiss() {
        loadingView.clearAnimation();
        super.dismiss();
    }
}
