/*
 * Launches the app once through AppRun and prints the foreground activity, its visible texts and
 * any dialog in front. It then renders the screen into a bitmap and saves it as a PNG. A dialog
 * has its own window, so it is painted separately, centred over a dimmed copy of the activity.
 */
package com.ixribex.accelerator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the backend stand-in, then the app as Android does, prints the screen that
 * shows and writes a screenshot to target/screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        Activity activity = AppRun.launch();
        // Null when no dialog from this launch is showing.
        Dialog dialog = AppRun.dialog();
        System.out.println("backend: " + AppRun.backend().baseUrl());
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("texts: " + AppRun.texts(activity.getWindow().getDecorView()));
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            System.out.println("dialog texts: " + AppRun.texts(dialog.getWindow().getDecorView()));
        }
        View screen = activity.getWindow().getDecorView();
        // w360dp at xxhdpi's three pixels per dp makes the bitmap 1080 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View front = dialog.getWindow().getDecorView();
            // An alpha of 120 out of 255 darkens the activity behind the dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            // Centres the dialog: a 900px wide dialog on the 1080px bitmap is shifted right by
            // 90px.
            canvas.translate((bitmap.getWidth() - front.getWidth()) / 2f, (bitmap.getHeight() - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        // The path is relative to the working directory; opening it throws if target does not
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
