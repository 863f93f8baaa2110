package com.ixribex.accelerator.view.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideDisplay {

    /**
     * Loads url into imageView; resId shows while loading and when the load fails or url is empty.
     */
    public static void display(Context context, ImageView imageView, String url, int resId) {
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .error(resId)
                .into(imageView);
    }
}
