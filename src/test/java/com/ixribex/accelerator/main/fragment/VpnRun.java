package com.ixribex.accelerator.main.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.linkboost.multi.AccStatusManager;
import com.android.linkboost.multi.CallbackNotifier;
import com.android.linkboost.multi.MpAccClient;
import com.android.linkboost.multi.NetworkMonitor;
import com.android.linkboost.multi.TrafficManager;
import com.android.linkboost.multi.register.MpAccRegister;
import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.main.MainActivity;
import com.ixribex.accelerator.tencent.SpeedUpTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import MultipathMobileCore.MultipathMobileCore;
import okhttp3.FormBody;

/**
 * What Android gives the SDK's services on a device, for tests: VpnService.Builder.establish, and the
 * start, bind and unbind calls that Robolectric records but does not deliver.
 */
public final class VpnRun {
    public static final String BIND_ACTION = "com.android.mpaccvpn";

    private VpnRun() {
    }

    /**
     * The VPN's Builder as on a device whose user allowed the VPN. establish() gives the tunnel's descriptor,
     * here the read end of a pipe whose write end stands for the apps sending packets, or null after
     * {@link #refused}, as Android does when the VPN was revoked. Addresses given as text are kept as the
     * tunnel's settings (Android parses them with a libcore call the JVM lacks).
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        static volatile ParcelFileDescriptor apps;
        public static volatile boolean refused;
        public static final List<String> settings = new CopyOnWriteArrayList<>();
        @RealObject
        private VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            settings.add("address " + address + "/" + prefixLength);
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            settings.add("route " + address + "/" + prefixLength);
            return real;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            settings.add("dns " + address);
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            if (refused) {
                return null;
            }
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            apps = pipe[1];
            return pipe[0];
        }
    }

    /** Apps send packets of {@code bytes} bytes in all into the tunnel. */
    public static void packets(int bytes) throws IOException {
        new FileOutputStream(ShadowVpnBuilder.apps.getFileDescriptor()).write(new byte[bytes]);
    }

    /**
     * A new process, as on a device: none of the previous test's singletons (they hold its Application), engine
     * or SDK clients; the VPN not yet allowed.
     */
    public static void freshProcess() {
        clear(SpeedUpTool.class, "mSpeedUpTool");
        clear(MpAccClient.class, "instance");
        clear(TrafficManager.class, "instance");
        clear(NetworkMonitor.class, "instance");
        set(AccStatusManager.class, "status", 0);
        ShadowVpnBuilder.refused = false;
        ShadowVpnBuilder.settings.clear();
        // What the old process ran: its engine and its clients.
        MultipathMobileCore.stop();
        MultipathMobileCore.stopMetric();
        CallbackNotifier.listeners.clear();
        // unbindService does not report a disconnection on a device.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        MpAccRegister.preRegistered = false;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkCallbacksEnabled(true);
    }

    private static void clear(Class<?> type, String name) {
        set(type, name, null);
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the phone in with the devices bought with it bound and starts the app: the home tab shows. */
    public static MainActivity main(String phone) {
        freshProcess();
        // Traffic reports every second instead of the backend's five minutes.
        System.setProperty("backend.rpt_time", "1");
        AppRun.loggedIn(phone);
        AppRun.call("POST", "sc-base/accelerator/home/bindDeviceByPhone", new FormBody.Builder().add("terminalId", "test").build());
        return (MainActivity) AppRun.next(AppRun.launch());
    }

    /** {@link #main} with the speed-up tab chosen in the bottom bar. */
    public static MainActivity speedTab(String phone) {
        MainActivity main = main(phone);
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        bar.getChildAt(1).performClick();
        AppRun.idle();
        return main;
    }

    /**
     * Creates a service as Android does on the first start or bind, with its binder ready for bindService
     * (onBind runs here with a plain Intent of the action).
     */
    public static <T extends Service> T created(Class<T> type, String bindAction) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(type).create().get();
        IBinder binder = service.onBind(new Intent(app, type).setAction(bindAction));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        return service;
    }

    /** The user accepts the system's VPN consent that the activity asked for; the app is prepared from then on. */
    public static void consent(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            throw new AssertionError("no VPN consent asked for");
        }
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        AppRun.idle();
    }

    /** Waits for the app's startService of the service and delivers it, as Android does; returns the Intent. */
    public static Intent deliverStart(Service service) {
        Intent intent = nextStart(service);
        service.onStartCommand(intent, 0, 1);
        AppRun.idle();
        return intent;
    }

    /**
     * For a service that the app starts and binds with one Intent (PreRegisterClient): Android's onStartCommand
     * and onBind with it, before the connection is reported to the app.
     */
    public static Intent deliverStartAndBind(Service service) {
        Intent intent = nextStart(service);
        service.onStartCommand(intent, 0, 1);
        service.onBind(intent);
        AppRun.idle();
        return intent;
    }

    /** The app's next startService of the service, waiting for it (the looper runs only if it is not there yet). */
    private static Intent nextStart(Service service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        BooleanSupplier found = () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Robolectric also lists the bind of the VPN service here.
                if (intent.getComponent().getClassName().equals(service.getClass().getName())
                        && !BIND_ACTION.equals(intent.getAction())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        };
        if (!found.getAsBoolean()) {
            AppRun.waitFor("start of " + service.getClass().getSimpleName(), found);
        }
        return started[0];
    }

    /** After the app unbound: the unbind Android delivers to the VPN service once no client is left. */
    public static void deliverUnbind(Service service) {
        List<ServiceConnection> unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections();
        if (unbound.isEmpty()) {
            throw new AssertionError("the app did not unbind");
        }
        service.onUnbind(new Intent(service, service.getClass()).setAction(BIND_ACTION));
        AppRun.idle();
    }

    /** A network with the transport (NetworkCapabilities.TRANSPORT_*) comes up; the callbacks it satisfies hear of it. */
    public static void networkUp(int netId, int transport) {
        ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        NetworkCapabilities caps = new NetworkCapabilities.Builder().addTransportType(transport)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).build();
        cm.setNetworkCapabilities(ShadowNetwork.newInstance(netId), caps);
        AppRun.idle();
    }

    /** This launch's newest showing dialog that has a view with the id, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : AppRun.dialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Text of a TextView under the activity or view. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays a dialog's views out so its lists have their items, as a screen does. */
    public static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root;
    }
}
