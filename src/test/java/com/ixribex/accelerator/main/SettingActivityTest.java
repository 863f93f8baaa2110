/*
 * Tests the settings screen opened from the Me tab's sixth menu entry: cache size display and
 * clearing, the About screen's version line and two web pages, and logout and account deletion.
 * Both account actions end in restartsAtLogin. It waits for the token to be emptied, then advances
 * the main looper in 400 ms steps while a temporary SecurityManager turns System.exit into an
 * exception. It then checks the process kill and the clear-task relaunch, and runs that intent
 * through the splash screen to login.
 */
package com.ixribex.accelerator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;

import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.BuildConfig;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.login.LoginActivity;
import com.ixribex.accelerator.splash.SplashActivity;
import com.ixribex.accelerator.view.util.SPUtils;
import com.ixribex.accelerator.web_view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static Activity openSettings(MainActivity main) {
        // Position 5 is the last of the Me tab's six menu entries.
        Activity settings = MeFragmentTest.openMenu(main, 5);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Opens an About entry a second after the last tap (BaseActivity drops a second launch within 800 ms). */
    private static Activity openPage(Activity about, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.click(root(about), row);
        Activity page = AppRun.next(about);
        assertTrue(page instanceof WebViewActivity);
        return page;
    }

    @Test
    public void showsAndClearsTheCacheAndAboutOpensItsPages() throws IOException {
        MainActivity main = MeFragmentTest.openMe("13806050001");
        // Writes 3 × 1024 × 1024 = 3,145,728 zero bytes, so the shown size is 3MB or 3 with
        // decimals, as the regex allows.
        File cached = new File(AppRun.context().getCacheDir(), "pictures/p1.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);

        Activity settings = openSettings(main);
        View size = settings.findViewById(R.id.layout2).findViewById(R.id.value);
        // Waits until the value view becomes visible before reading it.
        AppRun.waitFor("cache size", () -> size.getVisibility() == View.VISIBLE);
        String shown = MeFragmentTest.text(size, R.id.value);
        assertTrue(shown, shown.matches("3(\\.\\d+)?MB"));
        AppRun.click(root(settings), R.id.layout2);
        Dialog clear = AppRun.dialog("清除缓存");
        // The confirm dialog's second text must repeat the shown size in parentheses, e.g.
        // "(3MB)".
        assertTrue(AppRun.texts(root(clear)).get(1).contains("(" + shown + ")"));
        AppRun.click(root(clear), R.id.send_news_yes_three);
        // After confirming, the value reads 0K and the cache directory must be fully empty,
        // including the pictures folder itself.
        AppRun.waitFor("cleared", () -> "0K".equals(MeFragmentTest.text(size, R.id.value)));
        assertEquals("缓存清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppRun.context().getCacheDir().list().length);

        AppRun.click(root(settings), R.id.layout3);
        Activity about = AppRun.next(settings);
        assertTrue(about instanceof AboutOusActivity);
        assertEquals("当前版本号：V" + BuildConfig.VERSION_NAME, MeFragmentTest.text(root(about), R.id.tv_jsz_version));
        // Each row pairs a view id with 0 for the user agreement or 1 for the privacy policy; that
        // number selects the expected title and URL.
        for (int[] row : new int[][]{{R.id.layout_profile, 0}, {R.id.layout_privacy, 1}}) {
            Activity page = openPage(about, row[0]);
            String url = row[1] == 0 ? WebViewActivity.profile_url : WebViewActivity.privacy_url;
            String title = row[1] == 0 ? "用户协议" : "隐私政策";
            assertEquals(title, MeFragmentTest.text(root(page), R.id.tv_page_name));
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        }
        // The agreement page must sit under the test backend's base URL.
        assertTrue(WebViewActivity.profile_url.startsWith(AppRun.backend().baseUrl()));
    }

    /**
     * After restart_app: the token is cleared at once; 400 ms later BaseActivity.restartApp starts the launcher
     * afresh and kills the process. Robolectric only records killProcess, so System.exit is refused here; the
     * launch intent it started is then run as Android would, and it arrives at the login screen.
     */
    private static void restartsAtLogin(MainActivity main) {
        // SPUtils.get returns "x" when the key is absent, so this waits for a token stored as an
        // empty string, not for its removal.
        AppRun.waitFor("token cleared", () -> "".equals(SPUtils.get("token", "x")));
        List<Integer> exits = new ArrayList<>();
        // The previous manager is kept and restored in finally, so later tests run without the
        // exit hook.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Each status is recorded before the refusal, so the last one can be checked as 0.
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try {
            // Each MainActivity still registered on EventBus (earlier tests' too) restarts; each stops at exit.
            for (int i = 0; i < 50; i++) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                    break;
                } catch (SecurityException refused) {
                    // System.exit after the relaunch and the kill.
                }
            }
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(exits.isEmpty());
        assertEquals(0, (int) exits.get(exits.size() - 1));
        // Robolectric records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The mask ignores other flags: both NEW_TASK and CLEAR_TASK must be set on the relaunch.
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // With the token emptied, the splash screen must lead to the login screen.
        Activity splash = AppRun.start(relaunch);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppRun.next(splash) instanceof LoginActivity);
    }

    @Test
    public void logoutAndDeleteAccountStartAgainAtLogin() {
        MainActivity main = MeFragmentTest.openMe("13806050002");
        Activity settings = openSettings(main);
        assertEquals("设置", MeFragmentTest.text(root(settings), R.id.tv_page_name));
        AppRun.click(root(settings), R.id.tvLoginOut);
        AppRun.click(root(AppRun.dialog("确认退出登录吗？")), R.id.send_news_yes_three);
        restartsAtLogin(main);

        // A new phone is logged in because the logout left the app at the login screen.
        main = MeFragmentTest.openMe("13806050003");
        settings = openSettings(main);
        AppRun.click(root(settings), R.id.layout1);
        AppRun.click(root(AppRun.dialog("注销")), R.id.send_news_yes_three);
        // Deletion is confirmed by its toast before the same restart checks run.
        AppRun.waitFor("account deleted", () -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        restartsAtLogin(main);
    }
}
