/*
 * Runs a VPN-based multipath accelerator. A start intent carries app rules, routes, server and
 * core settings: startVpn reads them on the main thread and hands them to establishVpn on a
 * worker, which builds a Profile and DebugProfile and starts MpAccCore with either a tun
 * descriptor or a local SOCKS proxy. Results reach clients through CallbackManager, sent directly
 * for failures found here or from the core status callback registered in initServices. The fields
 * accReady, established, statusCode and statusMessage keep the last result, so a client that binds
 * later still receives it in registerCallback. Unbinding with the service's own action or the VPN
 * interface action tears everything down through stopVpn.
 */
package com.android.linkboost.multi.core.service;

import MultipathMobileCore.DebugProfile;
import MultipathMobileCore.Profile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.linkboost.multi.AssetUtils;
import com.android.linkboost.multi.CallbackManager;
import com.android.linkboost.multi.IMpAccCallback;
import com.android.linkboost.multi.IMpAccService;
import com.android.linkboost.multi.IfacePriority;
import com.android.linkboost.multi.IntervalController;
import com.android.linkboost.multi.MpAccCore;
import com.android.linkboost.multi.MpAccErrorCode;
import com.android.linkboost.multi.MpNetworkPlugin;
import com.android.linkboost.multi.NetworkMonitor;
import com.android.linkboost.multi.SessionUtils;
import com.android.linkboost.multi.log.MpAccLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fields here are written from the main thread, from worker threads run by workerExecutor and from
 * core callbacks, and they are read by binder calls from clients.
 */
public class MpAccVpnService extends VpnService {

    /**
     * Result codes passed as the second argument of CallbackManager.notifyStatus. Success paths
     * send SUCCESS with a first argument of 1, and onUnbind sends USER_STOP, REVOKED or STOP with
     * a first argument of 0.
     */
    public static class StatusCodes {
        public static int SUCCESS = 0;

        public static int USER_STOP = 1;
        public static int STOP = 2;
        public static int REVOKED = 3;
    }

    /**
     * Set to true once a start attempt has an outcome, success or failure. It is volatile because
     * workers and core callbacks write it while binder threads read it.
     */
    public volatile boolean accReady = false;
    /**
     * True only after the core reports status 0 or the SOCKS path starts. registerCallback reads
     * it together with accReady to choose between replaying success and replaying failure.
     */
    public boolean established;
    /**
     * Set by onRevoke so that a later unbind reports REVOKED instead of STOP, unless the unbind
     * carries the service's own action.
     */
    public boolean revoked = false;
    /**
     * Only the core status callback writes this, so failures raised inside this class are replayed
     * with whatever message was stored before.
     */
    public String statusMessage = "";
    public int statusCode;
    /**
     * Built on each start from pluginClassNames. Each plugin gets requestNetwork when it is
     * created and releaseNetwork in releaseResources.
     */
    public ArrayList<MpNetworkPlugin> plugins;

    // 默认公共DNS 解析服务器地址，支持用户进行设置
    public static String defaultDns = "119.29.29.29";

    // 开启与关闭的防护的标识
    public final AtomicBoolean starting = new AtomicBoolean(false);

    // 处理任务的线程池
    public final Executor workerExecutor = Executors.newCachedThreadPool();

    // 暴露给上层的service接口
    public final ServiceBinder serviceBinder = new ServiceBinder();

    /**
     * The AIDL stub that onBind returns for the service's own action. Besides registering clients,
     * it replays the latest outcome so that clients binding after the start still learn it.
     */
    public class ServiceBinder extends IMpAccService.Stub {

        @Override
        public void registerCallback(IMpAccCallback callback) throws RemoteException {
            // Registration happens before the null check. A replay is sent only once a start
            // attempt has finished: success sends notifyAccSuccess plus notifyStatus(1, SUCCESS),
            // and failure sends notifyAccFailed with the stored code and message.
            CallbackManager.register(callback);
            MpAccLog.i("MpAccVpnService", "registerCallback");
            if (callback != null) {
                if (accReady) {
                    if (established) {
                        MpAccLog.i("MpAccVpnService", "[registerCallback]notifyOnAccSuccess");
                        CallbackManager.notifyAccSuccess(allowedApps, MpAccCore.getAccInfo());
                        CallbackManager.notifyStatus(1, StatusCodes.SUCCESS, "");
                    } else {
                        CallbackManager.notifyAccFailed(allowedApps, statusCode, statusMessage);
                    }
                }
            }
        }

        @Override
        public void unregisterCallback(IMpAccCallback callback) throws RemoteException {
            CallbackManager.unregister(callback);
        }
    }

    /**
     * Holds the tun descriptor returned by Builder.establish. Its fd number goes to
     * MpAccCore.setTunFd, and onUnbind closes it and resets it to null.
     */
    public ParcelFileDescriptor vpnInterface = null;

    /**
     * Filled from the white list in startVpn. It is sent with every success and failure
     * notification, and in establishVpn a non-empty list counts as a valid rule.
     */
    public final ArrayList<String> allowedApps = new ArrayList<>();

    /**
     * Replaced by each start intent's plugin extra. It is null when that extra is absent, a case
     * establishVpn checks.
     */
    public ArrayList<String> pluginClassNames = new ArrayList<>();

    /**
     * Created in initServices; establishVpn sets its interval from the intent's interval extra.
     */
    public IntervalController intervalController;

    /**
     * Chooses between a local SOCKS proxy and a tun interface. It also excuses an empty rule set
     * in establishVpn and tells releaseResources which one to stop.
     */
    public boolean socksEnabled;

    @Override
    public IBinder onBind(Intent intent) {
        MpAccLog.i("MpAccVpnService", "onBind:" + intent.getAction());
        // The binder is returned only for this action. Any other action receives VpnService's,
        // which for the system VpnService interface delivers onRevoke.
        if (Objects.equals(intent.getAction(), "com.android.mpaccvpn")) {
            return serviceBinder;
        }
        return super.onBind(intent);
    }

    /**
     * The core, the interval controller, log forwarding and the core callback are set up once per
     * service instance, before any start command arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MpAccLog.i("MpAccVpnService", "onCreate Enter");
        //init service
        initServices();
        MpAccLog.i("MpAccVpnService", "onCreate Exit");
    }

    /**
     * Only logs; teardown happens in onUnbind through stopVpn.
     */
    @Override
    public void onDestroy() {
        MpAccLog.i("MpAccVpnService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MpAccLog.i("MpAccVpnService", "onStartCommand");

        // compareAndSet claims the starting flag so that overlapping start commands are refused,
        // and a start is ignored once established is true. The flag is cleared again before
        // returning whether or not this call claimed it, and startVpn only schedules the worker,
        // so the flag covers only the synchronous part.
        if (!starting.compareAndSet(false, true) || established) {
            MpAccLog.w("MpAccVpnService", "onStartCommand: vpn has established");
        } else {
            try {
                // Links default to 3 and dual Wi-Fi to false. NetworkMonitor is configured before
                // the VPN work is scheduled.
                int links = intent.getIntExtra("acc_links", 3);
                boolean dualWifi = intent.getBooleanExtra("support_dual_wifi", false);
                NetworkMonitor.getInstance(this).configure(links, dualWifi);
                startVpn(intent);
                // Posted as soon as startVpn returns, which is before the worker has built the
                // tunnel or started the core.
                startForegroundNotification();
            } catch (Exception e) {
                // An exception from the synchronous part reports ESTABLISH_VPN_EXCEPTION with its
                // message and marks the attempt finished; established keeps its previous value.
                e.printStackTrace();
                statusCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
                CallbackManager.notifyAccFailed(allowedApps, statusCode, e.getMessage());
                accReady = true;
            }
        }
        starting.set(false);
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MpAccLog.i("MpAccVpnService", "onUnbind:" + intent.getAction());
        // The action decides the code: the service's own action gives USER_STOP, otherwise REVOKED
        // if onRevoke ran, else STOP. This notification is sent before stopVpn clears the
        // callbacks, so clients still receive it.
        int resultCode;
        if (intent.getAction().equals("com.android.mpaccvpn")) {
            resultCode = StatusCodes.USER_STOP;
        } else if (revoked) {
            resultCode = StatusCodes.REVOKED;
        } else {
            resultCode = StatusCodes.STOP;
        }
        CallbackManager.notifyStatus(0, resultCode, intent.getAction());

        // Only the service's own action or VpnService.SERVICE_INTERFACE triggers teardown; any
        // other action only sends the status above.
        if (intent.getAction().equals("com.android.mpaccvpn") || intent
                .getAction().equals(android.net.VpnService.SERVICE_INTERFACE)) {
            // disconnect runs on a worker, so it may overlap with the steps below. The tun
            // descriptor is closed here on the main thread before stopVpn schedules stopTun.
            workerExecutor.execute(MpAccCore::disconnect);

            if (vpnInterface != null) {
                try {
                    vpnInterface.close();
                    vpnInterface = null;
                    MpAccLog.i("MpAccVpnService", "close vpnInterface fd success");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            stopVpn();
            stopSelf();
        }

        return super.onUnbind(intent);
    }

    @Override
    public void onRevoke() {
        MpAccLog.i("MpAccVpnService", "onRevoke: ");
        revoked = true;
        super.onRevoke();
    }

    /**
     * The order is: stop the monitor and the core, drop all client callbacks so none are notified
     * afterwards, leave the foreground, and on a worker release the tunnel or SOCKS and then the
     * core. Exceptions are only printed.
     */
    public final void stopVpn() {
        MpAccLog.i("MpAccVpnService", "closeResources");
        try {
            stopAccelerator();
            starting.set(false);
            CallbackManager.callbacks.clear();
            stopForeground(true);

            // Release runs on a worker, so stopVpn returns before the tunnel or proxy has actually
            // stopped.
            workerExecutor.execute(() -> {
                releaseResources();
                MpAccCore.release();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every extra on the calling thread, applies app allow or deny rules to a fresh Builder,
     * remaps the mode, then passes everything to establishVpn on a worker. It returns without
     * waiting, so results arrive only through callbacks.
     */
    public final void startVpn(Intent intent) {
        Builder builder = new Builder();
        // Collects a text form of the app and route rules; it is used only in the invalid-address
        // failure message in establishVpn.
        StringBuffer ruleString = new StringBuffer();

        ArrayList<String> whiteList = null;
        ArrayList<String> blackList = null;

        try {
            // A failure reading either list is only logged and leaves the unread list null, so the
            // start goes ahead without that rule set.
            blackList = intent.getStringArrayListExtra("acc_black_list");
            whiteList = intent.getStringArrayListExtra("acc_white_list");
        } catch (Exception e) {
            MpAccLog.e("MpAccVpnService", e.getMessage());
        }

        // AtomicIntegers give the forEach lambdas in establishVpn effectively final counters they
        // can increment.
        AtomicInteger blackAppCount = new AtomicInteger();
        AtomicInteger addRouteCount = new AtomicInteger();

        String ipAddress = intent.getStringExtra("acc_node_ip");
        String token = intent.getStringExtra("TOKEN");
        // A port or mode of -1 means not given: establishVpn then skips setting the address and
        // port, or the mode. Delay defaults to 460, which establishVpn treats as the case where no
        // RTT threshold is set. Congestion defaults to 0, so it is set unless a caller passes -1.
        int port = intent.getIntExtra("acc_node_port", -1);
        int acceleratorMode = intent.getIntExtra("acc_mode", -1);
        int checkInterval = intent.getIntExtra("interval", 1);
        int ipMode = intent.getIntExtra("ip_mode", 0);
        int serviceMode = intent.getIntExtra("SERVER_MODE", 0);
        boolean logEnable = intent.getBooleanExtra("log_enable", true);
        boolean tcpDirect = intent.getBooleanExtra("tcp_direct", false);
        boolean flowSecretType = intent.getBooleanExtra("flowSecret_type", true);
        boolean allowBypass = intent.getBooleanExtra("allow_bypass", false);
        long maxDelayTime = intent.getLongExtra("max_delay_time", 460);
        int congestionMode = intent.getIntExtra("congestion_type", 0);
        ArrayList<Parcelable> cusRules =
                intent.getParcelableArrayListExtra("acc_rule");
        pluginClassNames = intent.getStringArrayListExtra("plugin_Class_Name");
        HashMap routeIps = null;
        HashMap priority = null;
        socksEnabled = intent.getBooleanExtra("socks_enable", false);
        int socksPort = intent.getIntExtra("socks_port", -1);
        String dns = intent.getStringExtra("dns");

        MpAccLog.setLogEnable(logEnable);
        // Expected to map an address string to an int prefix. establishVpn casts each key and
        // value, so other types throw there and abort the start.
        routeIps =
                (HashMap)
                        intent.getSerializableExtra("route_ip_list");

        priority = (HashMap) intent.getSerializableExtra("Priority");

        // All extras are scanned later in establishVpn for server and key fields.
        Bundle bundle = intent.getExtras();

        // The white list wins: when it is non-empty the black list is ignored. A package that is
        // not installed is logged and skipped, but it is appended to ruleString before the failing
        // call, so it appears there and not in allowedApps.
        if (whiteList != null && whiteList.size() > 0) {
            for (String appPackage : whiteList) {
                try {
                    ruleString.append("whiteApp:").append(appPackage).append(" ");
                    builder.addAllowedApplication(appPackage);
                    allowedApps.add(appPackage);
                    MpAccLog.i("MpAccVpnService", "establishVpn addAllowedApplication:" + appPackage);
                } catch (PackageManager.NameNotFoundException e) {
                    MpAccLog.e("MpAccVpnService", "establishVpn: " + e);
                }
            }
        } else if (blackList != null && blackList.size() > 0) {
            for (String appPackage : blackList) {
                try {
                    ruleString.append("blackApp:").append(appPackage).append(" ");
                    builder.addDisallowedApplication(appPackage);
                    // Counts only packages that the builder accepted.
                    blackAppCount.getAndIncrement();
                } catch (PackageManager.NameNotFoundException e) {
                    MpAccLog.e("MpAccVpnService", "establishVpn: " + e);
                }
            }
        }

        // The checks run in sequence: 2 becomes 6, 1 becomes 5 and 3 becomes 8. Because 5, 6 and 8
        // match no later check, each value changes at most once; for example 1 passes the first
        // check untouched and becomes 5 at the second. Every other value, including -1, passes
        // through unchanged.
        if (acceleratorMode == 2) {
            acceleratorMode = 6;
        }

        if (acceleratorMode == 1) {
            acceleratorMode = 5;
        }

        if (acceleratorMode == 3) {
            acceleratorMode = 8;
        }

        // acceleratorMode, routeIps and priority are reassigned above, so the lambda needs
        // effectively final copies of them.
        int finalAcceleratorMode = acceleratorMode;
        HashMap finalRouteIps = routeIps;
        HashMap finalPriority = priority;

        // The builder, counters and ruleString are used from the worker after this method has
        // returned.
        workerExecutor.execute(
                () -> {
                    establishVpn(
                            ipMode,
                            addRouteCount,
                            builder,
                            finalRouteIps,
                            ruleString,
                            blackAppCount,
                            intent,
                            maxDelayTime,
                            ipAddress,
                            port,
                            finalAcceleratorMode,
                            bundle,
                            serviceMode,
                            token,
                            tcpDirect,
                            congestionMode,
                            allowBypass,
                            flowSecretType,
                            finalPriority,
                            cusRules,
                            dns,
                            checkInterval,
                            socksPort
                    );
                }
        );
    }

    // 具体建立vpn的时候
    private void establishVpn(int ipMode, AtomicInteger addRouteCount, Builder builder,
            HashMap routeIps, StringBuffer ruleString, AtomicInteger blackAppCount, Intent intent,
            long maxDelayTime, String ipAddress, int port, int acceleratorMode, Bundle bundle,
            int serviceMode, String token, boolean tcpDirect, int congestionMode,
            boolean allowBypass, boolean flowSecretType, HashMap priority, ArrayList cusRules,
            String dns, int checkInterval, int socksPort) {
        // Mode 1 loads routes from an asset file of address/prefix lines and then adds the
        // routeIps entries. Any other mode uses only routeIps, or a default route when that map is
        // empty.
        if (ipMode == 1) {
            //使用ip离线库
            try {
                // Each line is split at "/", so an entry of the form address/24 adds a route with
                // prefix 24. split drops trailing empty strings, so a final newline adds no entry.
                for (String entry : AssetUtils.readText(this, "IPLib.txt")
                        .split("\n")) {
                    String address = entry.split("/")[0];
                    int prefix = Integer.parseInt(entry.split("/")[1]);
                    addRouteCount.getAndIncrement();
                    builder.addRoute(address, prefix);
                }

                MpAccLog.i("MpAccVpnService", "establishVpn: addRoute ip lib success");
            } catch (Exception e) {
                // A read or parse failure is logged and the method continues with whatever routes
                // were added before it.
                try {
                    MpAccLog.e("MpAccVpnService", "establishVpn:" + e);
                    e.printStackTrace();
                } catch (Exception exception) {
                    MpAccLog.e("MpAccVpnService", exception.getMessage());
                    statusCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
                    CallbackManager.notifyAccFailed(allowedApps, statusCode, exception.getMessage());
                    accReady = true;
                    return;
                }
            }

            try {
                if (routeIps != null && routeIps.size() > 0) {

                    // Entries with an empty key or a prefix of -1 are skipped. In this branch they
                    // are not written to ruleString, unlike the branch below, and any exception
                    // aborts the start with ESTABLISH_VPN_EXCEPTION.
                    routeIps.forEach((k, v) -> {
                        if (!TextUtils.isEmpty((String) k) && (int) v != -1) {
                            MpAccLog.i("MpAccVpnService",
                                    "establishVpn: addRoute address" + ":" + k + " prefix:" + v);
                            addRouteCount.getAndIncrement();
                            builder.addRoute((String) k, (int) v);
                        }
                    });
                }
            } catch (Exception e) {
                MpAccLog.e("MpAccVpnService", e.getMessage());
                statusCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
                CallbackManager.notifyAccFailed(allowedApps, statusCode, e.getMessage());
                accReady = true;
                return;
            }

        } else {
            try {
                if (routeIps != null && routeIps.size() > 0) {
                    routeIps.forEach((k, v) -> {
                        if (!TextUtils.isEmpty((String) k) && (int) v != -1) {
                            MpAccLog.i("MpAccVpnService",
                                    "establishVpn: addRoute address" + ":" + k + " prefix:" + v);

                            ruleString.append("routeIp:").append(k).append(" ");
                            addRouteCount.getAndIncrement();
                            builder.addRoute((String) k, (int) v);
                        }
                    });

                    MpAccLog.i("MpAccVpnService", "establishVpn: addRoute address success");
                } else {
                    MpAccLog.i("MpAccVpnService", "establishVpn: add default ip route");
                    // A prefix-0 IPv4 route sends all IPv4 traffic into the tunnel; it is counted
                    // so that the validity check below passes.
                    addRouteCount.getAndIncrement();
                    builder.addRoute("0.0.0.0", 0);
                }
            } catch (Exception e) {
                MpAccLog.e("MpAccVpnService", e.getMessage());
                statusCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
                CallbackManager.notifyAccFailed(allowedApps, statusCode, e.getMessage());
                accReady = true;
                return;
            }
        }

        try {
            // Without SOCKS, a start needs at least one allowed app, disallowed app or route. For
            // example, a routeIps map whose only entry has prefix -1 adds no route and no default
            // route, so with no app rules the start fails here with INVALID_PACKAGE_NAME and the
            // text in ruleString.
            if (!socksEnabled && allowedApps.size() == 0 && blackAppCount.get() == 0
                    && addRouteCount.get() == 0) {
                statusCode = MpAccErrorCode.INVALID_PACKAGE_NAME.getValue();
                CallbackManager.notifyAccFailed(allowedApps,
                        statusCode,
                        "establishVpn:invalid acceleration address:" + ruleString);
                established = false;
                accReady = true;
                MpAccLog.e("MpAccVpnService", "establishVpn:invalid acceleration address");
                return;
            }

            Profile profile = new Profile();

            DebugProfile debug = new DebugProfile();

            int logLevel = intent.getIntExtra("log_level", 4);
            // Levels outside 0..6 fall back to 4: 9 becomes 4, -1 becomes 4, and 6 stays 6. The
            // result goes to both the local log and the core's debug profile.
            logLevel = logLevel < 0 || logLevel > 6 ? 4
                    : logLevel;
            MpAccLog.setLogLevel(logLevel);
            debug.setLogLevel(logLevel);
            // The failure delay is always set, but the RTT threshold only when the value is not
            // 460: 300 sets both, while 460 sets only the first.
            debug.setMaxDelayUntilFailed(maxDelayTime);
            if (maxDelayTime != 460L) {
                debug.setMaxRttThreshold(maxDelayTime);
            }

            // Address and port are set only as a pair; if either is missing, the profile keeps its
            // own values.
            if (!TextUtils.isEmpty(ipAddress) && port != -1) {
                profile.setRemoteAddr(ipAddress);
                profile.setPort(port);
            }
            if (acceleratorMode != -1) {
                profile.setMode(acceleratorMode);
            }

            if (bundle != null) {
                // Every extra key is compared with five names, and each match sets its profile
                // field. Bundle.getString returns null and getBoolean returns false when the
                // stored value has another type.
                for (String key : bundle.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (key.equals("server_domain")) {
                        profile.setServerName(bundle.getString(key));
                    }

                    if (key.equals("allow_private")) {
                        profile.setAllowPrivate(bundle.getBoolean(key));
                    }
                    if (key.equals("key_id")) {
                        profile.setKeyID(bundle.getString(key));
                    }

                    if (key.equals("cipher_text")) {
                        profile.setCipherText(bundle.getString(key));
                    }
                    if (key.equals("signature")) {
                        profile.setSignature(bundle.getString(key));
                    }
                }
            }

            // The token is used only in service mode 0 and only when it is non-empty; the service
            // mode itself is always set.
            if (serviceMode == 0 && !TextUtils.isEmpty(token)) {
                profile.setToken(token);
            }

            profile.setTcpDirect(tcpDirect);
            profile.setServiceMode(serviceMode);
            if (congestionMode != -1) {
                profile.setCongestionMode(congestionMode);
            }

            // allowBypass lets apps routed into the VPN reach other networks by binding sockets to
            // them directly.
            if (allowBypass) {
                MpAccLog.i("MpAccVpnService", "establishVpn: allowBypass");
                builder.allowBypass();
            }

            // 设置加密模式
            profile.setEncryptionMode(flowSecretType ? 0 : 1);

            // Each value must be an Integer; it is wrapped in an IfacePriority under the same key,
            // and the map is serialized with Gson into the string the core reads. A value of
            // another type throws and aborts the start.
            if (priority != null && priority.size() > 0) {
                HashMap ipPriority = null;
                Gson gson = new Gson();
                ipPriority = new HashMap<>();

                HashMap finalIpPriority = ipPriority;
                priority.forEach((k, v) -> {
                    IfacePriority ifacePriority = new IfacePriority();
                    ifacePriority.setPriority((Integer) v);
                    finalIpPriority.put(k, ifacePriority);
                });

                String ipPriorityJson = gson.toJson(finalIpPriority);

                MpAccLog.i("MpAccVpnService", "priorityJson:" + ipPriorityJson);
                profile.setAggregatedIfaces(ipPriorityJson);
            }

            // Custom rules are handed to the core before MpAccCore.start.
            if (cusRules != null && cusRules.size() > 0) {
                MpAccLog.i("MpAccVpnService", "add accRules:" + cusRules);
                MpAccCore.addAccRules(cusRules);
            }

            if (!TextUtils.isEmpty(dns)) {
                MpAccLog.i("MpAccVpnService", "setDns:" + dns);
                // defaultDns is static, so a dns extra stays in effect for later starts in this
                // process until another one replaces it.
                defaultDns = dns;
            }

            // intervalController is created in initServices, so it is normally present here.
            if (intervalController != null) {
                intervalController.setInterval(checkInterval);
            }

            if (pluginClassNames != null && pluginClassNames.size() > 0) {
                plugins = new ArrayList<MpNetworkPlugin>();
                // Each class needs a public constructor taking a Context and must implement
                // MpNetworkPlugin. The first failure aborts the start with INVALID_REFLECT_OBJECT,
                // while plugins created before it have already had requestNetwork called and stay
                // in the list until releaseResources.
                for (String pluginClassName : pluginClassNames) {
                    MpNetworkPlugin plugin = createPlugin(pluginClassName);
                    if (plugin == null) {
                        statusCode = MpAccErrorCode.INVALID_REFLECT_OBJECT.getValue();
                        CallbackManager.notifyAccFailed(allowedApps, statusCode,
                                "Invalid reflection object");
                        accReady = true;
                        return;
                    } else {
                        plugins.add(plugin);
                        plugin.requestNetwork();
                    }
                }
            }

            // When start returns false, nothing is reported here and accReady is unchanged, so the
            // outcome depends on the core's status callback.
            if (MpAccCore.start(profile, debug)) {
                if (!socksEnabled) {
                    // The tun gets one /32 address, the current defaultDns and an MTU of 1500.
                    // Builder.establish returns null when the app is not prepared as the VPN or
                    // consent was revoked. On success, established stays false until the core
                    // reports status 0.
                    builder.setSession(SessionUtils.getSessionName(this))
                            .addAddress("10.0.0.2", 32)
                            .addDnsServer(defaultDns)
                            .setMtu(1500);
                    vpnInterface = builder.establish();
                    if (vpnInterface == null) {
                        MpAccLog.e("MpAccVpnService", "establishVpn: vpnInterface is null");
                        statusCode = MpAccErrorCode.VPN_INTERFACE_NULL_POINT.getValue();
                        CallbackManager.notifyAccFailed(allowedApps, statusCode, "establishVpn: vpnInterface is null");
                        established = false;
                        accReady = true;
                        return;
                    }
                    MpAccLog.i("MpAccVpnService", "initVpnService: " + vpnInterface);
                    // Only the raw fd number is passed on; the ParcelFileDescriptor is kept so
                    // that onUnbind can close it.
                    MpAccCore.setTunFd(vpnInterface.getFd());
                } else {
                    // Up once the proxy starts; a status the core reports replaces it.
                    established = true;
                    MpAccCore.startSocks("127.0.0.1" + ":" + socksPort);
                    accReady = true;
                }
            }
        } catch (Exception e) {
            // Any other exception during setup marks the attempt failed with
            // ESTABLISH_VPN_EXCEPTION.
            MpAccLog.e("MpAccVpnService", e.getMessage());
            statusCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
            CallbackManager.notifyAccFailed(allowedApps, statusCode, e.getMessage());
            established = false;
            accReady = true;
        }
    }

    public final void initServices() {
        // The core is initialized before the log forwarding and its status callback are
        // registered. The log callback is set before initLogService starts logging.
        new MpAccCore().init();
        intervalController = new IntervalController();
        //注册日志回调函数
        MpAccLog.setLogInfoCallback(CallbackManager::onLog);
        MpAccLog.initLogService();
        registerNativeCallback();

    }

    public final void startForegroundNotification() {
        MpAccLog.i("MpAccVpnService", "startForeground");
        Notification.Builder builder;
        // From API 26 a notification must name a channel, so one with high importance is created
        // first. getNotification is the older equivalent of build.
        if (Build.VERSION.SDK_INT >= 26) {
            String name = "Channel One";
            String channelID = "com.example.vpn";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelID, name, importance);
            // Configure the notification channel.
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            builder = (new Notification.Builder(this)).setChannelId(channelID);
        } else {
            builder = new Notification.Builder(this);
        }

        Notification notification = builder.getNotification();
        // FLAG_NO_CLEAR keeps the notification from being dismissed while the service runs in the
        // foreground under id 1.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(1, notification);
        MpAccLog.i("MpAccVpnService", "startForeground suc");
    }

    public final void registerNativeCallback() {
        // Enables the network monitor and gives the core its callbacks; initServices calls this
        // once from onCreate.
        NetworkMonitor.getInstance(this).setEnabled(true);
        MpAccCore.setCallback(
                new MpAccCore.Callback() {
                    @Override
                    public boolean protectFd(int fd) {
                        MpAccLog.i("MpAccVpnService", "fileDescriptorCallback:" + fd);
                        // protect exempts the core's socket from the VPN so its traffic to the
                        // server does not loop back into the tunnel; the result is returned to the
                        // core.
                        return MpAccVpnService.this.protect(fd);
                    }

                    // A status of 0 means the link is up, and any other value is a failure code
                    // passed on as is. accReady is set either way, after the result's fields, so
                    // that registerCallback can replay the result.
                    @Override
                    public boolean status(long code, String message) {
                        statusCode = (int) code;
                        statusMessage = message;
                        MpAccLog.i("MpAccVpnService", "status: " + statusCode);
                        if (statusCode != 0) {
                            established = false;
                            accReady = true;
                            CallbackManager.notifyAccFailed(allowedApps, statusCode,
                                    statusMessage);
                        } else {
                            established = true;
                            accReady = true;
                            String acceleratorInfo = MpAccCore.getAccInfo();
                            MpAccLog.i("MpAccVpnService",
                                    "[status]notifyOnAccSuccess:" + acceleratorInfo);
                            CallbackManager.notifyAccSuccess(allowedApps, acceleratorInfo);
                            CallbackManager.notifyStatus(1, StatusCodes.SUCCESS, "");
                        }
                        return false;
                    }
                });
    }

    public final void stopAccelerator() {
        // The monitor is stopped before the core so that no network changes are fed to a core that
        // is shutting down.
        NetworkMonitor.getInstance(this).stop();
        MpAccCore.stop();
    }

    public final MpNetworkPlugin createPlugin(String pluginClassName) {
        try {
            // getConstructor finds only public constructors. Any failure, including the
            // IllegalArgumentException for a class of the wrong type, returns null, which
            // establishVpn turns into INVALID_REFLECT_OBJECT.
            Class<?> pluginClass = Class.forName(pluginClassName);
            Constructor<?> constructor = pluginClass.getConstructor(Context.class);

            if (MpNetworkPlugin.class.isAssignableFrom(pluginClass)) {
                return (MpNetworkPlugin) constructor.newInstance(this);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void releaseResources() {
        // Stops whichever path socksEnabled selected at the last start, then releases each
        // plugin's network. Clearing the list afterwards makes a second call release nothing.
        if (socksEnabled) {
            MpAccCore.stopSocks();
        } else {
            MpAccCore.stopTun();
        }
        MpAccLog.i("MpAccVpnService", "closeResources success");

        if (plugins != null) {
            for (MpNetworkPlugin plugin : plugins) {
                plugin.releaseNetwork();
            }
            plugins.clear();
        }

    }

}
