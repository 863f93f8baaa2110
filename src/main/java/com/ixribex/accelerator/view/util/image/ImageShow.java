package com.ixribex.accelerator.view.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageShow {

    /**
     * Shows a picture given by local path or URL, cropped to fill the view.
     */
    public static void showImg(String path, Context context, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .into(imageView);
    }
}
