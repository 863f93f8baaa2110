/*
 * Robolectric tests of the speed-up tab, from scene choice and VPN consent to the running tunnel,
 * traffic reports, refusals, failures and stops. Each test begins with VpnRun.main or speedTab,
 * which resets the SDK's singletons, binds the phone's devices and launches the app.
 * VpnRun.created makes the VPN service before the app binds it. Robolectric only records
 * startService, unbindService and the consent request, so the tests deliver them with consent,
 * deliverStart and deliverUnbind in the order a device would. Upload counts in the shared backend
 * are filtered by phone and compared with counts taken before the action.
 */
package com.ixribex.accelerator.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.linkboost.multi.MpAccErrorCode;
import com.android.linkboost.multi.acc.service.MpAccVpnService;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import MultipathMobileCore.MultipathMobileCore;
import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class SpeedUpFragmentTest {
    /** Bought SN0000005001 (content.json). */
    private static final String PHONE = "13805000001";

    @Test
    public void sceneStartsTheVpnTrafficIsUploadedAndSecondTapStops() throws Exception {
        MainActivity main = VpnRun.speedTab(PHONE);
        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        // Counts taken before starting, because the backend keeps uploads from earlier tests with
        // the same phone; the waits below look for exactly one more.
        long started = events("2");
        long stopped = events("1");

        // comboLevel: the bound device's rate 4, no VIP; getSpeed: four privileges; the ping to this machine.
        AppRun.waitFor("level", () -> "高速".equals(VpnRun.text(main, R.id.tvLevel)));
        assertEquals("未开通", VpnRun.text(main, R.id.tvSpeedVip));
        RecyclerView privileges = main.findViewById(R.id.recyclerViewAccelerate);
        AppRun.waitFor("privileges", () -> privileges.getAdapter() != null && privileges.getAdapter().getItemCount() == 4);
        AppRun.waitFor("ping delay", () -> VpnRun.text(main, R.id.tvNetworkDelay).endsWith("ms"));

        // The scenes of getBaseConfigList; the describe icon tells what each is for.
        View scenes = chooseScene(main);
        AppRun.click(scenes, R.id.ivDescribe);
        Dialog describe = VpnRun.dialogWith(R.id.recyclerViewDescribe);
        // The dialog must be laid out first, or its RecyclerView has bound no items and their
        // texts are missing.
        assertTrue(AppRun.texts(VpnRun.laidOut(describe.getWindow().getDecorView())).contains("游戏竞技：低时延优先，减少卡顿掉线"));
        describe.cancel();
        // Position 1 is the scene that the tab later shows as its name, as asserted after the
        // start.
        pick(scenes, 1);

        // alr/auth 0, the user allows the VPN: the SDK registers, the engine starts, the tunnel is up.
        VpnRun.consent(main);
        // The app's startService is only recorded, so the service created earlier receives
        // onStartCommand here, after consent.
        VpnRun.deliverStart(service);
        AppRun.waitFor("running", () -> "加速中..".equals(VpnRun.text(main, R.id.tvSpeedState)));
        assertEquals("关闭加速", VpnRun.text(main, R.id.tvSpeedUp));
        assertEquals("游戏竞技", VpnRun.text(main, R.id.tvScene));
        assertNotNull(service.vpnInterface);
        // The tunnel's settings come from ShadowVpnBuilder, which records each route as text.
        assertTrue(VpnRun.ShadowVpnBuilder.settings.contains("route 0.0.0.0/0"));
        AppRun.waitFor("start event", () -> events("2") == started + 1);

        // With Wi-Fi up, packets through the tunnel reach the backend as Wi-Fi upload.
        VpnRun.networkUp(100, NetworkCapabilities.TRANSPORT_WIFI);
        // Wi-Fi network 100 is up, so the 3000 bytes written into the tunnel's pipe should be
        // reported as 3000 up and 3000 Wi-Fi up, with 0 Wi-Fi down and 0 mobile up; VpnRun.main
        // shortened the report interval to one second.
        VpnRun.packets(3000);
        AppRun.waitFor("traffic upload", () -> flows().stream().anyMatch(f -> "3000".equals(f.get("upFlow"))
                && "3000".equals(f.get("wifiUpFlow")) && "0".equals(f.get("wifiDownFlow")) && "0".equals(f.get("mobileUpFlow"))));

        // A second tap while running stops; the state text changes at once, without waiting.
        AppRun.click(main.getWindow().getDecorView(), R.id.layoutSpeedUp);
        assertEquals("未加速", VpnRun.text(main, R.id.tvSpeedState));
        // deliverUnbind fails unless the app has already unbound, so this also checks that the
        // stop unbound the service.
        VpnRun.deliverUnbind(service);
        assertNull(service.vpnInterface);
        assertEquals("", MultipathMobileCore.getAccAddress());
        AppRun.waitFor("stop event", () -> events("1") == stopped + 1);
    }

    @Test
    public void authRefusalsStartNothing() {
        // Another code (4005, the plan of the only device expired): its message, nothing starts.
        MainActivity expired = VpnRun.speedTab("13805000003");
        // Position 4 for a phone whose only device's plan expired: the refusal shows as a toast,
        // and the consent must never be requested.
        pick(chooseScene(expired), 4);
        AppRun.waitFor("4005 message", () -> "设备加速套餐已过期，请续费后再加速".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vpnAsked(expired));
        assertEquals("未加速", VpnRun.text(expired, R.id.tvSpeedState));

        // 4004, no device: the prompt's first button opens the bind dialog, which binds the number typed in.
        MainActivity main = VpnRun.speedTab("13805000002");
        pick(chooseScene(main), 4);
        String offer = "您还没有绑定加速设备，绑定设备后可享受更好的加速体验";
        AppRun.waitFor("4004 prompt", () -> AppRun.dialog(offer) != null);
        View prompt = AppRun.dialog(offer).getWindow().getDecorView();
        assertEquals("绑定设备", VpnRun.text(prompt, R.id.send_news_yes_three));
        AppRun.click(prompt, R.id.send_news_yes_three);

        // The bind dialog is recognized by its scan view, and the serial typed into its field is
        // bound by the yes button.
        View bind = VpnRun.dialogWith(R.id.ll_scan).getWindow().getDecorView();
        ((EditText) bind.findViewById(R.id.et_password)).setText("SN0000005002");
        AppRun.click(bind, R.id.send_news_yes_three);
        AppRun.waitFor("bound", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(VpnRun.dialogWith(R.id.ll_scan));
        // Binding does not go on to start the VPN; no consent request is made.
        assertFalse(vpnAsked(main));
    }

    @Test
    public void registrationOrTunnelFailureShowsTheFailureDialog() {
        MainActivity main = VpnRun.speedTab(PHONE);
        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        String registerUrl = System.getProperty("linkboost.register_url");
        // The acceleration server cannot be reached.
        System.setProperty("linkboost.register_url", "http://127.0.0.1:9/acc/register");
        try {
            pick(chooseScene(main), 0);
            VpnRun.consent(main);
            VpnRun.deliverStart(service);
            failureShown(main);
            assertEquals(MpAccErrorCode.REGISTER_NETWORK_ERROR.getValue(), service.errorCode);
        } finally {
            // The old address is put back, so later tests register against the backend again.
            System.setProperty("linkboost.register_url", registerUrl);
        }

        // Android refuses the tunnel (VPN revoked meanwhile).
        VpnRun.ShadowVpnBuilder.refused = true;
        pick(chooseScene(main), 0);
        VpnRun.deliverStart(service);
        failureShown(main);
        assertEquals(MpAccErrorCode.VPN_INTERFACE_NULL_POINT.getValue(), service.errorCode);
        assertNull(service.vpnInterface);
    }

    @Test
    public void trafficAnswers4002And404StopTheVpn() throws Exception {
        MainActivity main = VpnRun.speedTab(PHONE);
        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        pick(chooseScene(main), 2);
        VpnRun.consent(main);
        VpnRun.deliverStart(service);
        AppRun.waitFor("running", () -> "加速中..".equals(VpnRun.text(main, R.id.tvSpeedState)));

        // 4002: the device was unbound elsewhere; the VPN stops and the tab shows it.
        AppRun.call("POST", "sc-base/accelerator/home/untieDevice", new FormBody.Builder().add("devId", "SN0000005001").build());
        AppRun.waitFor("stop on 4002", () -> "未加速".equals(VpnRun.text(main, R.id.tvSpeedState)));
        VpnRun.deliverUnbind(service);
        assertEquals("", MultipathMobileCore.getAccAddress());

        // Bound again and restarted; then 404: the account is gone, the VPN stops, the tab stays as it was.
        AppRun.call("POST", "sc-base/accelerator/home/bindDeviceByPhone", new FormBody.Builder().add("terminalId", "test").build());
        MpAccVpnService again = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        pick(chooseScene(main), 2);
        VpnRun.deliverStart(again);
        AppRun.waitFor("running again", () -> "加速中..".equals(VpnRun.text(main, R.id.tvSpeedState)));
        // On 404 the tab keeps showing the running state, so the stop is detected by a new unbound
        // connection rather than by the text.
        int unbound = shadowOf(main.getApplication()).getUnboundServiceConnections().size();
        // Logging the account off on the backend makes later traffic reports answer 404.
        AppRun.call("POST", "sc-base/accelerator/log/off", new FormBody.Builder().build());
        AppRun.waitFor("stop on 404", () -> shadowOf(main.getApplication()).getUnboundServiceConnections().size() > unbound);
        VpnRun.deliverUnbind(again);
        assertNull(again.vpnInterface);
        assertEquals("加速中..", VpnRun.text(main, R.id.tvSpeedState));
    }

    @Test
    public void appIconOnTheHomeTabAcceleratesForItsScene() {
        MainActivity main = VpnRun.main(PHONE);
        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        // The home list's app row comes with the home content.
        AppRun.waitFor("app icons", () -> main.findViewById(R.id.recyclerViewDisplay) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerViewDisplay)).getAdapter().getItemCount() > 0);
        RecyclerView icons = main.findViewById(R.id.recyclerViewDisplay);
        // Layout gives the icon list its first child to click; that click leads straight to the
        // consent without a scene dialog.
        VpnRun.laidOut(icons);
        icons.getChildAt(0).findViewById(R.id.ivLogo).performClick();
        AppRun.idle();

        VpnRun.consent(main);
        VpnRun.deliverStart(service);
        AppRun.waitFor("running", () -> "加速中..".equals(VpnRun.text(main, R.id.tvSpeedState)));
        assertEquals("游戏竞技", VpnRun.text(main, R.id.tvScene));
        // Starting from a home icon also switches the pager to page 1, the speed-up tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());

        // Leaving the app (back twice) stops the VPN.
        back(main);
        assertEquals("再按一次退出应用,加速器将关闭！", ShadowToast.getTextOfLatestToast());
        back(main);
        assertTrue(main.isFinishing());
        VpnRun.deliverUnbind(service);
        assertNull(service.vpnInterface);
    }

    /** Whether the VPN consent (or any result) was asked for. */
    private static boolean vpnAsked(MainActivity main) {
        // Peeking leaves the request queued, and only requests with a non-negative request code
        // count.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        return request != null && request.requestCode >= 0;
    }

    private static void back(MainActivity main) {
        // A back press needs both the down and the up event; idle then runs what they post.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.idle();
    }

    /** The scene dialog after a tap on the idle button. */
    private static View chooseScene(MainActivity main) {
        // A tap on the idle button opens the scene dialog; on a running tab it would stop instead.
        AppRun.click(main.getWindow().getDecorView(), R.id.layoutSpeedUp);
        AppRun.waitFor("scene dialog", () -> VpnRun.dialogWith(R.id.recyclerViewScene) != null);
        // Layout binds the scene items, so pick can find their view holders; five scenes make
        // positions 0 to 4 valid.
        View scenes = VpnRun.laidOut(VpnRun.dialogWith(R.id.recyclerViewScene).getWindow().getDecorView());
        RecyclerView list = scenes.findViewById(R.id.recyclerViewScene);
        assertEquals(5, list.getAdapter().getItemCount());
        return scenes;
    }

    private static void pick(View scenes, int position) {
        RecyclerView list = scenes.findViewById(R.id.recyclerViewScene);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, which
        // chooseScene rules out.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutRoot).performClick();
        AppRun.idle();
    }

    private static void failureShown(MainActivity main) {
        String failed = "加速失败，请稍后再试";
        AppRun.waitFor("failure dialog", () -> AppRun.dialog(failed) != null);
        // After a failure the button must be back in its idle state, and the yes button must close
        // the dialog.
        assertEquals("未加速", VpnRun.text(main, R.id.tvSpeedState));
        assertEquals("开启加速", VpnRun.text(main, R.id.tvSpeedUp));
        AppRun.click(AppRun.dialog(failed).getWindow().getDecorView(), R.id.send_news_yes_three);
        assertNull(AppRun.dialog(failed));
    }

    private static long events(String type) {
        // Only uploads for PHONE with the given event type are counted; the backend also holds
        // those of other tests' phones.
        return AppRun.backend().eventUploads().stream()
                .filter(e -> PHONE.equals(e.get("phone")) && type.equals(e.get("eventType"))).count();
    }

    private static List<Map<String, String>> flows() {
        List<Map<String, String>> all = AppRun.backend().flowUploads();
        // Flow reports of other phones are dropped, so the checks see only this test's traffic.
        all.removeIf(f -> !PHONE.equals(f.get("phone")));
        return all;
    }
}
