package com.android.linkboost.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.android.linkboost.multi.acc.service.MpAccVpnService;
import com.android.linkboost.multi.metric.core.NetworkService;
import com.android.linkboost.multi.register.MpAccRegister;
import com.android.linkboost.multi.register.PreRegisterService;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.main.fragment.VpnRun;
import com.ixribex.accelerator.tencent.SpeedUpTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** The SDK's calls that the app's screens do not make, through SpeedUpTool and the SDK's own classes. */
@RunWith(RobolectricTestRunner.class)
public class MpAccClientTest {
    /**
     * Holds only "success" and "fail <code>", in arrival order; one test compares the whole list,
     * so any extra outcome fails it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private SpeedUpTool tool;
    private PreRegisterService preRegisterService;

    @Before
    public void allowedVpn() {
        VpnRun.freshProcess();
        // Called before any app class is touched here, so the URLs that backend() sets as system
        // properties are the ones the app reads.
        AppRun.backend();
        app = RuntimeEnvironment.getApplication();
        // A null prepare result means VpnService.prepare reports consent as already given, so no
        // permission screen is needed.
        ShadowVpnService.setPrepareResult(null);
        // Created before the settings: its onBind here reads a plain Intent.
        preRegisterService = VpnRun.created(PreRegisterService.class, null);
        SpeedUpTool.setDataKey("device-1", "customer-key");
        tool = SpeedUpTool.getInstance(app);
        tool.setOnSpeedUpListener(new SpeedUpTool.OnSpeedUpListener() {
            @Override
            public void onAccDataUpdate(long txBytes, long rxBytes, ArrayList<PathDetail> detailList) {
            }

            @Override
            public void onSummaryInfoUpdate(String accelSummary) {
            }

            @Override
            public void onAccSuccess(ArrayList<String> serverList, String proxyIP, int duration) {
                events.add("success");
            }

            @Override
            public void onAccFail(ArrayList<String> nofityCodeList, int code) {
                events.add("fail " + code);
            }

            @Override
            public void onNetworkStateChanged(int type, boolean connected, String iface) {
            }
        });
        tool.registerAccCallback();
    }

    @Test
    public void preRegisteredStartSkipsRegistrationAndItsBinderSwitchesDirectModes() throws Exception {
        String token = preRegister();

        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        tool.startAcc(1, 3);
        // The start intent must show that the stored pre-registration was used: the flag is set
        // and TOKEN equals the token that preRegister returned.
        Intent start = VpnRun.deliverStart(service);
        assertTrue(start.getBooleanExtra("is_pre_register", false));
        assertEquals(token, start.getStringExtra("TOKEN"));
        // Success alone is not enough; AccStatusManager must also report status 1.
        AppRun.waitFor("acceleration", () -> events.contains("success") && AccStatusManager.getStatus() == 1);
        // The start consumed the pre-registration, so the flag is false again.
        assertFalse("used once", MpAccRegister.preRegistered);

        // The service's own binder is wrapped as the interface and called directly, as a bound
        // client would call it.
        VpnServiceInterface binder = VpnServiceInterface.VpnServiceStub.asInterface(service.binder);
        assertTrue(binder.updateTcpDirect(true, 3));
        assertTrue(binder.updateUdpDirect(false, 1));
        tool.stopAcc();
        VpnRun.deliverUnbind(service);
        assertFalse("no core to switch", binder.updateTcpDirect(false, 3));
    }

    @Test
    public void startWithNoRouteOrAppListTunnelsAllTraffic() throws Exception {
        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        // The AccConfig sets only the mode, with no route or app list.
        MpAccClient.getInstance(app).startAcc(new AccConfig().setAccMode(3));
        VpnRun.deliverStart(service);
        AppRun.waitFor("outcome", () -> !events.isEmpty());
        assertEquals(List.of("success"), events);
        assertTrue(VpnRun.ShadowVpnBuilder.settings.contains("route 0.0.0.0/0"));
        tool.stopAcc();
        VpnRun.deliverUnbind(service);
    }

    @Test
    public void measuringProbesTheAccelerationServerUntilStopped() throws Exception {
        preRegister();
        List<String> measured = new CopyOnWriteArrayList<>();
        MpAccClient.getInstance(app).registerMeasureCallback(new Recorder(measured));
        // NetworkService is built directly by Robolectric and receives its start intent through
        // VpnRun.deliverStart below.
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();

        tool.startMeasure();
        VpnRun.deliverStart(service);
        // The first probe must name MpAccRegister.detectAddr as its link.
        AppRun.waitFor("best probe", () -> measured.contains("probe " + MpAccRegister.detectAddr));
        // Cellular comes up: its samples are taken.
        VpnRun.networkUp(200, NetworkCapabilities.TRANSPORT_CELLULAR);
        // Advances the main looper by 200ms of simulated time so that work posted for the new
        // network runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Recorder writes "rtt <originCode> <rtt>", so this prefix waits for a round trip reported
        // with origin code 1.
        AppRun.waitFor("round trips", () -> measured.stream().anyMatch(e -> e.startsWith("rtt 1 ")));

        tool.stopMeasure();
        // stopMeasure asks for NetworkService to stop; the shadow only records that request, so
        // onDestroy is called next by hand.
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("NetworkService"));
        service.onDestroy();
        // The first wait lets samples already under way arrive; after that the count must stay the
        // same for another 1.5 seconds.
        Thread.sleep(1500);
        int count = measured.size();
        Thread.sleep(1500);
        assertEquals(count, measured.size());
    }

    @Test
    public void socksAccelerationRelaysConnections() throws Exception {
        MpAccVpnService service = VpnRun.created(MpAccVpnService.class, VpnRun.BIND_ACTION);
        tool.startSocksAcc();
        VpnRun.deliverStart(service);
        AppRun.waitFor("proxy", () -> events.contains("success"));

        // The client uses the app's local SOCKS port as its proxy, so the request succeeds only if
        // the relay forwards it.
        OkHttpClient viaProxy = new OkHttpClient.Builder()
                .proxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", SpeedUpTool.PORT))).build();
        Request page = new Request.Builder().url(AppRun.backend().baseUrl() + "page/help.html").build();
        try (Response response = viaProxy.newCall(page).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("help.html"));
        }

        tool.stopAcc();
        VpnRun.deliverUnbind(service);
        // A connection that opens means the port still listens, so the lambda keeps waiting until
        // connecting throws.
        AppRun.waitFor("proxy closed", () -> {
            try (Socket socket = new Socket("127.0.0.1", SpeedUpTool.PORT)) {
                return false;
            } catch (IOException e) {
                return true;
            }
        });
    }

    /** PreRegisterClient.preRegister through PreRegisterService; returns the token it got. */
    private String preRegister() {
        List<String> outcome = new CopyOnWriteArrayList<>();
        new PreRegisterClient(app).preRegister(false, 3, new RegisterCallback() {
            @Override
            public void onRegisterSuccess() {
                outcome.add("success");
            }

            @Override
            public void onRegisterFail(int code) {
                outcome.add("fail " + code);
            }
        });
        // preRegister's request reaches PreRegisterService only when the start and bind are
        // delivered to the instance made in setup.
        VpnRun.deliverStartAndBind(preRegisterService);
        AppRun.waitFor("pre-registration", () -> !outcome.isEmpty());
        assertEquals(List.of("success"), outcome);
        // The flag is awaited on its own after the callback, so the token is returned only once it
        // has been kept.
        AppRun.waitFor("result kept", () -> MpAccRegister.preRegistered);
        return MpAccRegister.token;
    }

    /**
     * Turns each MeasureCallback call into a string: for example, onRttChanged(35, 1) becomes "rtt
     * 1 35", and onDetectServerUpdate records only its link.
     */
    private static final class Recorder implements MeasureCallback {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onNoPolicy(int originCode) {
            events.add("no policy " + originCode);
        }

        @Override
        public void onStopMpAcc(int originCode) {
            events.add("stop");
        }

        @Override
        public void onStartMpAcc(int originCode) {
            events.add("start");
        }

        @Override
        public void onAccStateChanged(int accState, int originCode) {
            events.add("state " + accState);
        }

        @Override
        public void onRttChanged(int rtt, int originCode) {
            events.add("rtt " + originCode + " " + rtt);
        }

        @Override
        public void onAccException(int originCode) {
            events.add("exception " + originCode);
        }

        @Override
        public void onStartQos(int accState) {
            events.add("qos " + accState);
        }

        @Override
        public void onDetectServerUpdate(int code, String link, int linkIndex) {
            events.add("probe " + link);
        }
    }
}
