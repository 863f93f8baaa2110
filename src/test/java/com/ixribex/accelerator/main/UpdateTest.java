/*
 * Robolectric tests of the app's update flow against the shared test backend, which offers a
 * version on each start. The update dialog opens on launch, and its yes button downloads the
 * package, shows progress and then starts the installer Intent. Cancelling a slow download, the
 * later button, a forced offer and an offer of the build's own version are also covered. The tests
 * change the backend's offered version and its HTTP handlers, so each test restores them: the
 * @After method resets the offer, and the cancel test removes its handler in a finally block.
 */
package com.ixribex.accelerator.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.BuildConfig;
import com.ixribex.accelerator.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The third test switches the backend to a forced offer and then to the build's own version,
     * so without this reset later tests would see those offers instead of the plain one.
     */
    @After
    public void offerTheContentVersionAgain() {
        AppRun.backend().offerVersion(116, 0); // as in content.json
    }

    @Test
    public void offeredUpdateDownloadsWithProgressAndHandsTheFileToTheInstaller() throws Exception {
        // As on a device, the public folders lie in the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MainActivity main = MainActivityTest.start("13800007301");
        Dialog dialog = updateDialog(main);
        assertEquals(Arrays.asList("版本更新1.1.6", "1. 优化加速连接速度\n2. 修复已知问题", "以后再说", "立即更新"),
                AppRun.texts(dialog.getWindow().getDecorView()));

        // The yes button starts the download; the update dialog closes at once, before any bytes
        // arrive.
        AppRun.click(dialog.getWindow().getDecorView(), R.id.send_news_yes_three);
        assertFalse(dialog.isShowing());
        // The installer is started only after the download completes, so a started activity marks
        // the end; peek leaves it queued for getNextStartedActivity below.
        AppRun.waitFor("installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Dialog progress = progressDialog();
        // The progress dialog is dismissed by now but is still found, because progressDialog does
        // not check isShowing.
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
        assertEquals("100%", progressText());

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is looked up under the activity's path by the content Uri's last segment, which
        // must therefore equal the file name.
        File apk = new File(main.getPath(), install.getData().getLastPathSegment());
        assertTrue(apk.getName().endsWith("geekcat.apk"));
        byte[] served;
        // The same package is fetched again from the backend so that the saved file can be
        // compared with it byte for byte.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(AppRun.backend().baseUrl() + "files/accelerator-1.1.6.apk").build()).execute()) {
            served = r.body().bytes();
        }
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // Reading through the content resolver shows that the Uri handed to the installer resolves
        // and yields the whole package.
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            assertEquals(served.length, in.readAllBytes().length);
        }
    }

    @Test
    public void cancellingTheDownloadStartsNoInstaller() throws Exception {
        // A slow network: half the package arrives, the rest only after the user has cancelled.
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer http = AppRun.backend().http();
        // Replaces the backend's /files/ handler: it announces 2000 bytes but sends and flushes
        // only 1000, then holds the rest for up to 10 s until the latch opens; write errors after
        // the app closes the connection are ignored.
        http.createContext("/files/", ex -> {
            ex.sendResponseHeaders(200, 2000);
            ex.getResponseBody().write(new byte[1000]);
            ex.getResponseBody().flush();
            try {
                rest.await(10, TimeUnit.SECONDS);
                ex.getResponseBody().write(new byte[1000]);
            } catch (InterruptedException | IOException e) {
                // the app hung up
            }
            ex.close();
        });
        // The finally block removes the handler even when an assertion fails, so later tests do
        // not get the slow download.
        try {
            MainActivity main = MainActivityTest.start("13800007305");
            AppRun.click(updateDialog(main).getWindow().getDecorView(), R.id.send_news_yes_three);
            // 1000 of the announced 2000 bytes gives 50%; progressText returns an empty string
            // until the dialog exists, so polling cannot fail on null.
            AppRun.waitFor("half downloaded", () -> progressText().equals("50%"));
            AppRun.click(progressDialog().getWindow().getDecorView(), R.id.tv_cancel);
            // The latch is released only after the cancel, so the second half arrives while the
            // app should no longer be reading.
            rest.countDown();
            // The pause gives the download thread time to see the cancel before idle runs the main
            // looper's pending work.
            Thread.sleep(500);
            AppRun.idle();
            assertFalse(progressDialog().isShowing());
            assertNull(shadowOf(main).peekNextStartedActivity());
            // list() returns null when the folder was never created; both cases must mean no
            // partly downloaded file is left behind.
            String[] files = new File(main.getPath()).list();
            assertEquals(0, files == null ? 0 : files.length);
        } finally {
            http.removeContext("/files/");
        }
    }

    @Test
    public void laterClosesForcedHasNoLaterAndNoNewerVersionShowsNoDialog() {
        MainActivity main = MainActivityTest.start("13800007302");
        AppRun.click(updateDialog(main).getWindow().getDecorView(), R.id.send_news_no_three);
        assertNull(AppRun.dialog());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // With the second argument set to 1, the same version is offered as forced, and its dialog
        // must hide the later button.
        AppRun.backend().offerVersion(116, 1);
        Dialog forced = updateDialog(MainActivityTest.start("13800007303"));
        assertEquals(View.GONE, forced.findViewById(R.id.send_news_no_three).getVisibility());

        AppRun.backend().offerVersion(BuildConfig.VERSION_CODE, 0);
        MainActivity current = MainActivityTest.start("13800007304");
        MainViewModel model = new ViewModelProvider(current).get(MainViewModel.class);
        // Waiting for the version answer first matters; otherwise a null dialog would pass before
        // the answer had even arrived.
        AppRun.waitFor("version answer", () -> model.getAppVersionLd().getValue() != null);
        assertEquals("", model.getAppVersionLd().getValue().getData().getUrl());
        assertNull(current.getUpdateDialog());
    }

    private static Dialog updateDialog(MainActivity main) {
        // The activity keeps its update dialog once the version answer is in; the showing dialog
        // is then taken from AppRun.
        AppRun.waitFor("update dialog", () -> main.getUpdateDialog() != null);
        assertNotNull(AppRun.dialog());
        return AppRun.dialog();
    }

    /** The download progress dialog last shown, or null. */
    private static Dialog progressDialog() {
        // The dialog is matched by its progress bar and not by whether it is showing, so a
        // dismissed download dialog is still returned.
        for (Dialog d : AppRun.dialogs()) {
            if (d.findViewById(R.id.update_progress) != null) {
                return d;
            }
        }
        return null;
    }

    private static String progressText() {
        Dialog d = progressDialog();
        return d == null ? "" : ((TextView) d.findViewById(R.id.tv_updata_progress)).getText().toString();
    }
}
