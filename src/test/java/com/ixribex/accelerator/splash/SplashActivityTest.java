package com.ixribex.accelerator.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.login.LoginActivity;
import com.ixribex.accelerator.main.MainActivity;
import com.ixribex.accelerator.view.util.SPUtils;
import com.ixribex.accelerator.web_view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreeingOpensLoginAndIsNotAskedAgain() {
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog dialog = AppRun.dialog();
        assertNotNull("agreement dialog", dialog);

        AppRun.click(dialog.getWindow().getDecorView(), R.id.send_news_yes_three);

        assertEquals(true, SPUtils.get("is_agree", false));
        assertTrue(splash.isFinishing());
        Activity next = AppRun.next(splash);
        assertTrue(next instanceof LoginActivity);

        Activity again = AppRun.launch();
        assertNull("no dialog after agreeing", AppRun.dialog());
        assertTrue(AppRun.next(again) instanceof LoginActivity);
    }

    @Test
    public void declineStoresFalseAndCloses() {
        Activity splash = AppRun.launch();
        AppRun.click(AppRun.dialog().getWindow().getDecorView(), R.id.send_news_no_three);

        assertEquals(false, SPUtils.get("is_agree", true));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void storedTokenGoesToMain() {
        AppRun.loggedIn("13800000001");
        Activity splash = AppRun.launch();
        assertNull(AppRun.dialog());
        assertTrue(AppRun.next(splash) instanceof MainActivity);
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        Activity splash = AppRun.launch();
        android.widget.TextView content = AppRun.dialog().getWindow().getDecorView().findViewById(R.id.tv_dialog_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[1].onClick(content);

        Activity page = AppRun.next(splash);
        assertTrue(page instanceof WebViewActivity);
        assertEquals(WebViewActivity.privacy_url, page.getIntent().getStringExtra("url"));
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("隐私政策"));
        assertFalse(WebViewActivity.privacy_url.isEmpty());
    }
}
