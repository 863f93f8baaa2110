/*
 * Tests the login screen under Robolectric, starting from the app's launch activity. Each test
 * types a phone number and taps the code button, which opens a captcha dialog. The captcha()
 * helper waits for a newly issued picture to be drawn, and slide() finds the darkened gap in that
 * picture and drags the SeekBar there with synthetic touch events. The tests then check the
 * countdown, the SMS code held by the backend, the stored preferences and the activity that
 * follows. The lastUrl field carries the last picture url from one captcha() call to the next
 * within a test.
 */
package com.ixribex.accelerator.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.MainActivity;
import com.ixribex.accelerator.view.util.SPUtils;
import com.ixribex.accelerator.view.util.SystemUtil;
import com.ixribex.accelerator.web_view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Login by phone and SMS code, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the test looks at the captcha picture to find the gap
public class LoginActivityTest {
    /**
     * Url of the last captcha picture captcha() accepted. JUnit makes a new instance for each
     * test, so it starts null and the first call takes any url; later calls wait for a different
     * url.
     */
    private String lastUrl;

    @Test
    public void phoneSliderAndSmsCodeLogIn() {
        String phone = "13822200001";
        Activity login = openLogin();
        // One digit short of the full number, so the login button must stay disabled until the
        // eleventh digit is typed.
        type(login, R.id.et_phone, phone.substring(0, 10));
        assertFalse(login.findViewById(R.id.login_in).isEnabled());
        type(login, R.id.et_phone, phone);
        assertTrue(login.findViewById(R.id.login_in).isEnabled());

        // The code button does not send the SMS at once; it opens the captcha, and only a correct
        // slide leads to the code being sent.
        AppRun.click(root(login), R.id.code_time);
        slide(captcha(login), true);
        TextView codeTime = login.findViewById(R.id.code_time);
        // The button turning disabled is the sign that the code went out and the countdown is
        // running.
        AppRun.waitFor("code sent", () -> !codeTime.isEnabled());
        assertNull(captchaDialog(login));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        int left = seconds(codeTime);
        // One tick may already have passed by the time the text is read, so either 60 or 59 is
        // accepted.
        assertTrue(left == 60 || left == 59);
        // Idling the main looper by 10 seconds must move the countdown by exactly 10, for example
        // from 60s to 50s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left - 10, seconds(codeTime));

        // The code is read from the backend's record for this phone rather than from any message.
        String code = AppRun.backend().smsCode(phone);
        type(login, R.id.et_password, code);
        // Ticks the agreement box; without it, login_in only shows a toast (see
        // checksBeforeSendingAndWrongCode).
        AppRun.click(root(login), R.id.ivAgree);
        AppRun.click(root(login), R.id.login_in);
        AppRun.waitFor("login", login::isFinishing);

        assertEquals(phone, SPUtils.get("phone", ""));
        // The token must be 32 lowercase hex characters and the uid digits only.
        assertTrue(((String) SPUtils.get("token", "")).matches("[0-9a-f]{32}"));
        assertFalse(((String) SPUtils.get("dataKey", "")).isEmpty());
        assertTrue(((String) SPUtils.get("uid", "")).matches("\\d+"));
        assertNull("code used up", AppRun.backend().smsCode(phone));
        // Takes the first login form the backend recorded for this phone; get() throws if there is
        // none.
        Map<String, String> form = AppRun.backend().logins().stream().filter(f -> phone.equals(f.get("phone"))).findFirst().get();
        // The form's type and system fields are joined with a slash so that one assertion checks
        // both.
        assertEquals("login type and rule as LoginActivity chose them", "2/2", form.get("type") + "/" + form.get("system"));
        assertTrue(AppRun.next(login) instanceof MainActivity);
        // A fresh launch with the saved login data must go straight to MainActivity instead of
        // login.
        assertTrue(AppRun.next(AppRun.launch()) instanceof MainActivity);
    }

    @Test
    public void wrongPictureCaptchaReopensTheSlider() {
        String phone = "13822200002";
        Activity login = openLogin();
        type(login, R.id.et_phone, phone);
        AppRun.click(root(login), R.id.code_time);
        Dialog first = captcha(login);
        // The server issues another picture for this terminal, so the one on screen is stale.
        AppRun.call("GET", "sc-base/accelerator/reg/switchImageVerify/" + SystemUtil.getAndroidId(login), null);
        // The gap is found on the picture still on screen, which no longer matches the one the
        // server checks against.
        slide(first, true);

        // A different dialog instance must be showing and the error toast must be the latest,
        // proving the app asked for a new picture.
        AppRun.waitFor("captcha again", () -> captchaDialog(login) != null && captchaDialog(login) != first
                && "请输入正确的图形验证码".equals(ShadowToast.getTextOfLatestToast()));
        // No SMS code was issued and the button stays enabled, so the user can try again.
        assertNull(AppRun.backend().smsCode(phone));
        assertTrue(login.findViewById(R.id.code_time).isEnabled());
        // captcha() waits for a url different from lastUrl, so this slide uses the new picture.
        slide(captcha(login), true);
        AppRun.waitFor("code sent", () -> AppRun.backend().smsCode(phone) != null);
    }

    @Test
    public void sliderFailsThreeTimesThenGivesUp() {
        String phone = "13822200003";
        Activity login = openLogin();
        type(login, R.id.et_phone, phone);
        AppRun.click(root(login), R.id.code_time);
        Dialog dialog = captcha(login);
        // The first two misses each show the failure text and lock the seek bar, which must unlock
        // within one second.
        for (int i = 1; i <= 2; i++) {
            slide(dialog, false);
            assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("验证失败"));
            assertFalse(dialog.findViewById(R.id.seekbar).isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue("retry allowed", dialog.findViewById(R.id.seekbar).isEnabled());
        }
        // The third miss closes the dialog with a toast and sends no code.
        slide(dialog, false);
        assertNull(captchaDialog(login));
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.backend().smsCode(phone));

        // Tapping the button again must still open a new captcha, so giving up does not block
        // later tries.
        AppRun.click(root(login), R.id.code_time);
        assertNotNull("a new captcha", captchaDialog(login));
    }

    @Test
    public void checksBeforeSendingAndWrongCode() {
        String phone = "13822200004";
        Activity login = openLogin();
        // Without a phone number, the code button shows a toast and opens no captcha.
        AppRun.click(root(login), R.id.code_time);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(captchaDialog(login));
        AppRun.click(root(login), R.id.login_in);
        assertEquals("请您认真阅读并勾选《用户协议》和《隐私政策》后登录", ShadowToast.getTextOfLatestToast());
        AppRun.click(root(login), R.id.ivAgree);
        AppRun.click(root(login), R.id.login_in);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, phone);
        AppRun.click(root(login), R.id.code_time);
        slide(captcha(login), true);
        AppRun.waitFor("code sent", () -> AppRun.backend().smsCode(phone) != null);
        String code = AppRun.backend().smsCode(phone);
        // Chooses a six-digit code that differs from the real one whichever value the backend
        // issued.
        String wrong = code.equals("111111") ? "222222" : "111111";
        type(login, R.id.et_password, wrong);
        AppRun.click(root(login), R.id.login_in);
        AppRun.waitFor("answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // AppRun.dialog() returns null here, meaning no progress dialog was left showing after the
        // error.
        assertNull("progress hidden", AppRun.dialog());
        assertEquals("", SPUtils.get("token", ""));

        // After the countdown the button asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView codeTime = login.findViewById(R.id.code_time);
        assertTrue(codeTime.isEnabled());
        assertEquals(login.getString(R.string.login_by_get_code), codeTime.getText().toString());
        assertEquals("the typed code stays", wrong, ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void copiedTextIsNotPrinted() {
        ClipboardManager clipboard = (ClipboardManager) AppRun.context().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("password", "my-Password-4821"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything printed while login opens is captured; the finally block restores System.out
        // even if openLogin throws.
        System.setOut(new PrintStream(printed, true));
        try {
            openLogin();
        } finally {
            System.setOut(out);
        }
        assertFalse(printed.toString().contains("my-Password-4821"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Activity login = openLogin();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The test expects the spans in the same order as pages, so links[i] pairs with pages[i].
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{WebViewActivity.profile_url, "用户协议"}, {WebViewActivity.privacy_url, "隐私政策"}};
        for (int i = 0; i < pages.length; i++) {
            assertEquals("《" + pages[i][1] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second launch within 500 ms is dropped
            links[i].onClick(agreement);
            // The activity started by the link tap must be the web page carrying the link's url as
            // the "url" extra.
            Activity page = AppRun.next(login);
            assertTrue(page instanceof WebViewActivity);
            assertEquals(pages[i][0], page.getIntent().getStringExtra("url"));
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains(pages[i][1]));
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Activity openLogin() {
        // is_agree is stored as true before the launch, and the activity the launch starts must be
        // LoginActivity.
        SPUtils.put("is_agree", true);
        Activity login = AppRun.next(AppRun.launch());
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling after setText lets text watchers and posted work run, so button states are
        // current when asserted.
        AppRun.idle();
    }

    /** The captcha dialog showing on the login screen, or null. */
    private static Dialog captchaDialog(Activity login) {
        DialogFragment f = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("login_code_captcha");
        // Returns the dialog only while it is showing; a fragment whose dialog is not yet created
        // or is dismissed gives null.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f.getDialog() : null;
    }

    /** Waits until the captcha dialog shows the picture at a url the server newly issued. */
    private Dialog captcha(Activity login) {
        AppRun.waitFor("captcha dialog", () -> captchaDialog(login) != null);
        LoginViewModel model = new ViewModelProvider((FragmentActivity) login).get(LoginViewModel.class);
        // The view model's value must exist, its first element must be true, and its url must
        // differ from lastUrl before the picture counts as new.
        AppRun.waitFor("captcha url", () -> model.getVerifyImgLd().getValue() != null && model.getVerifyImgLd().getValue().getFirst()
                && !model.getVerifyImgLd().getValue().getSecond().getUrl().equals(lastUrl));
        lastUrl = model.getVerifyImgLd().getValue().getSecond().getUrl();
        // The top-left pixel of the downloaded picture is matched against the rendered view, so
        // slide() reads the new image and not one still being loaded.
        int expected = download(lastUrl).getPixel(0, 0);
        Dialog dialog = captchaDialog(login);
        AppRun.waitFor("captcha picture", () -> render(dialog.findViewById(R.id.verifyView)).getPixel(0, 0) == expected);
        return dialog;
    }

    private static Bitmap download(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            // Any network failure becomes an AssertionError, failing the test at the download.
            throw new AssertionError(e);
        }
    }

    private static Bitmap render(View view) {
        // The bitmap takes the view's current size; a view not yet laid out has zero size and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Looks at the picture for the darkened gap and drags the slider from its start to the gap (or well past it),
     * then lets go.
     */
    private static void slide(Dialog dialog, boolean ontoGap) {
        View picture = dialog.findViewById(R.id.verifyView);
        SeekBar seekbar = dialog.findViewById(R.id.seekbar);
        Bitmap shot = render(picture);
        // The top-left pixel sets the background brightness; a pixel counts as gap when darker
        // than 60 percent of it, for example below 360 when the background sums to 600.
        int background = brightness(shot.getPixel(0, 0));
        int gapLeft = Integer.MAX_VALUE;
        int gapRight = -1;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                if (brightness(shot.getPixel(x, y)) < background * 0.6) {
                    // Across all rows, gapLeft and gapRight end as the leftmost and rightmost dark
                    // columns.
                    gapLeft = Math.min(gapLeft, x);
                    gapRight = Math.max(gapRight, x);
                }
            }
        }
        assertNotEquals("no gap on the picture", -1, gapRight);
        int block = gapRight - gapLeft + 1;
        // Maps gapLeft over the distance the block can travel onto 0..max; for a width of 300, a
        // block of 50, gapLeft 125 and max 100, this is 125 * 100 / 250 = 50.
        int target = Math.round(gapLeft * seekbar.getMax() / (float) (shot.getWidth() - block));
        if (!ontoGap) {
            // A miss shifts by 30 toward the side with more room, so 80 of 100 becomes 50 and 20
            // becomes 50, keeping the target within the bar.
            target += target > seekbar.getMax() / 2 ? -30 : 30;
        }
        long down = SystemClock.uptimeMillis();
        touch(seekbar, down, MotionEvent.ACTION_DOWN, 0);
        // Moves in steps of 5 so the drag resembles a finger, then ends exactly on the target.
        for (int p = 5; p < target; p += 5) {
            touch(seekbar, down, MotionEvent.ACTION_MOVE, p);
        }
        touch(seekbar, down, MotionEvent.ACTION_MOVE, target);
        // Checks that the touch mapping in touch() produced exactly the intended progress before
        // the finger is lifted.
        assertEquals(target, seekbar.getProgress());
        touch(seekbar, down, MotionEvent.ACTION_UP, target);
        // Idling after ACTION_UP lets the app check the slide and react before the caller asserts.
        AppRun.idle();
    }

    private static void touch(SeekBar seekbar, long downTime, int action, int progress) {
        int track = seekbar.getWidth() - seekbar.getPaddingLeft() - seekbar.getPaddingRight();
        // Converts progress to an x within the padded track: with padding 10, track 200 and max
        // 100, progress 50 gives x 110.
        float x = seekbar.getPaddingLeft() + progress * track / (float) seekbar.getMax();
        // All events of one drag share its down time, with y at the bar's vertical middle.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, seekbar.getHeight() / 2f, 0);
        seekbar.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int seconds(TextView countdown) {
        String text = countdown.getText().toString();
        assertTrue(text, text.matches("\\d+s"));
        // Strips the trailing "s", so "59s" gives 59; any other text fails the assertion first.
        return Integer.parseInt(text.substring(0, text.length() - 1));
    }

    private static int brightness(int color) {
        // Sums red, green and blue, giving 0 to 765; alpha is ignored.
        return (color >> 16 & 0xff) + (color >> 8 & 0xff) + (color & 0xff);
    }
}
