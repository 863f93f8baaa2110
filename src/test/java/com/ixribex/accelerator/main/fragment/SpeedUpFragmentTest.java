package com.ixribex.accelerator.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.linkboost.multi.acc.service.MpAccVpnService;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import MultipathMobileCore.MultipathMobileCore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnRun.ShadowVpnBuilder.class)
public class SpeedUpFragmentTest {
    /** Bought SN0000005001 (content.json). */
    private static final String PHONE = "13805000001";

    @Test
    public void sceneStartsTheVpnTrafficIsUploadedAndSecondTapStops() throws Exception {
        MainActivity main = VpnRun.speedTab(PHONE);
        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        long started = events("2");
        long stopped = events("1");

        // comboLevel: the bound device's rate 4, no VIP; getSpeed: four privileges; the ping to this machine.
        AppRun.waitFor("level", () -> "高速".equals(VpnRun.text(main, R.id.tvLevel)));
        assertEquals("未开通", VpnRun.text(main, R.id.tvSpeedVip));
        RecyclerView privileges = main.findViewById(R.id.recyclerViewAccelerate);
        AppRun.waitFor("privileges", () -> privileges.getAdapter() != null && privileges.getAdapter().getItemCount() == 4);
        AppRun.waitFor("ping delay", () -> VpnRun.text(main, R.id.tvNetworkDelay).endsWith("ms"));

        // The scenes of getBaseConfigList; the describe icon lists what each is for.
        View scenes = chooseScene(main);
        AppRun.click(scenes, R.id.ivDescribe);
        View describe = VpnRun.laidOut(AppRun.dialog().getWindow().getDecorView());
        assertTrue(AppRun.texts(describe).contains("游戏竞技：低时延优先，减少卡顿掉线"));
        AppRun.dialog().cancel();
        pick(scenes, 1);

        // alr/auth 0: the SDK registers, the engine starts, the tunnel is established.
        VpnRun.consent(main);
        VpnRun.deliverStart(service);
        AppRun.waitFor("running", () -> "加速中..".equals(VpnRun.text(main, R.id.tvSpeedState)));
        assertEquals("关闭加速", VpnRun.text(main, R.id.tvSpeedUp));
        assertEquals("游戏竞技", VpnRun.text(main, R.id.tvScene));
        assertNotNull(service.vpnInterface);
        AppRun.waitFor("start event", () -> events("2") == started + 1);

        // Packets through the tunnel reach the backend as traffic.
        VpnRun.packets(3000);
        AppRun.waitFor("traffic upload", () -> flows().stream().anyMatch(f -> "3000".equals(f.get("upFlow"))));

        AppRun.click(main.getWindow().getDecorView(), R.id.layoutSpeedUp);
        assertEquals("未加速", VpnRun.text(main, R.id.tvSpeedState));
        VpnRun.deliverUnbind(service);
        assertNull(service.vpnInterface);
        assertEquals("", MultipathMobileCore.getAccAddress());
        AppRun.waitFor("stop event", () -> events("1") == stopped + 1);
    }

    /** The scene dialog after a tap on the idle button. */
    private static View chooseScene(MainActivity main) {
        AppRun.click(main.getWindow().getDecorView(), R.id.layoutSpeedUp);
        AppRun.waitFor("scene dialog", () -> AppRun.dialog() != null);
        View scenes = VpnRun.laidOut(AppRun.dialog().getWindow().getDecorView());
        RecyclerView list = scenes.findViewById(R.id.recyclerViewScene);
        assertEquals(5, list.getAdapter().getItemCount());
        return scenes;
    }

    private static void pick(View scenes, int position) {
        RecyclerView list = scenes.findViewById(R.id.recyclerViewScene);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutRoot).performClick();
        AppRun.idle();
    }

    private static long events(String type) {
        return AppRun.backend().eventUploads().stream()
                .filter(e -> PHONE.equals(e.get("phone")) && type.equals(e.get("eventType"))).count();
    }

    private static List<Map<String, String>> flows() {
        List<Map<String, String>> all = AppRun.backend().flowUploads();
        all.removeIf(f -> !PHONE.equals(f.get("phone")));
        return all;
    }
}
