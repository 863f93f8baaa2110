/*
 * Runs the acceleration VPN as an Android VpnService. A start command copies its settings from
 * intent extras, then a worker thread registers, builds routes and a core profile, waits briefly
 * for networks, and starts the multipath core with either a local SOCKS proxy or a tunnel on the
 * established interface's file descriptor. Outcomes come from the core's status callback or from
 * failure paths that set errorCode and accReady and notify through CallbackNotifier. The binder
 * replays a stored outcome to clients that register later. Unbinding with the control action or
 * the system VPN action tears down plugins, interface, core and the service.
 */
package com.android.linkboost.multi.acc.service;

import MultipathMobileCore.DebugProfile;
import MultipathMobileCore.Profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.linkboost.multi.MpAccErrorCode;
import com.android.linkboost.multi.MpNetworkPlugin;
import com.android.linkboost.multi.DynamicSoLoader;
import com.android.linkboost.multi.PriorityEntry;
import com.android.linkboost.multi.VpnSessionUtil;
import com.android.linkboost.multi.NetworkState;
import com.android.linkboost.multi.AssetReader;
import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.ProxyAppLauncher;
import com.android.linkboost.multi.CoreInitializer;
import com.android.linkboost.multi.CallbackNotifier;
import com.android.linkboost.multi.MultipathCore;
import com.android.linkboost.multi.register.MpAccRegister;
import com.android.linkboost.multi.ICallbackInterface;
import com.android.linkboost.multi.RuleManager;
import com.android.linkboost.multi.util.TelephonyUtil;
import com.android.linkboost.multi.TrafficManager;
import com.android.linkboost.multi.ConfigConverter;
import com.android.linkboost.multi.AppConfig;
import com.android.linkboost.multi.VpnServiceInterface;
import com.android.linkboost.multi.PluginLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MpAccVpnService extends VpnService {
    private static final String TAG = "MpAccVpnService";
    /**
     * onBind returns this service's own binder only for this action. onUnbind runs the full
     * teardown for this action and for VpnService.SERVICE_INTERFACE.
     */
    private static final String BIND_SERVICE_ACTION = "com.android.mpaccvpn";

    /**
     * DNS server given to the builder when the interface is established. A non-empty "dns" extra
     * replaces it, and the T2ACC path appends it to t2AccIPPrefixWhitelist. Because the field is
     * static, a replaced value stays for the life of the process, not just one instance.
     */
    public static String dnsServer = "119.29.29.29";
    /** Set once an outcome, success or failure, has been reported. */
    public volatile boolean accReady = false;

    public boolean socksEnable;


    /**
     * Set by onRevoke so that onUnbind reports STATE_REVOKED instead of STATE_UNBOUND for actions
     * other than the control action.
     */
    public boolean revoked = false;
    /**
     * Stays -1 until an outcome is recorded. A value of 0 means the core reported success, and
     * onUnbind checks for it before stopping the core. Other values come from MpAccErrorCode, the
     * registration result or the core's status code.
     */
    public int errorCode = -1;
    /**
     * Filled only by the core status callback and replayed to late clients when the outcome was a
     * failure.
     */
    public String statusMessage = "";
    /**
     * Lets only one onStartCommand through at a time by a compareAndSet from false to true. It is
     * cleared when onStartCommand returns, which is while the worker thread may still be
     * establishing.
     */
    public final AtomicBoolean starting = new AtomicBoolean(false);
    /**
     * Becomes true only when the core reports status 0. Every failure path that reports an outcome
     * sets it back to false.
     */
    public boolean established;
    /**
     * Runs establishVpn off the calling thread, since that work blocks on registration and can
     * wait up to 2000 ms. It also runs the asynchronous part of closeResources.
     */
    public final Executor executor = Executors.newCachedThreadPool();
    public final ServiceBinder binder = new ServiceBinder();
    public TrafficManager trafficManager;
    public RuleManager ruleManager;
    /**
     * The node address actually used: the "acc_node_ip"/"acc_node_port" extras, or the
     * registration's node when the extra IP is empty. Success notifications report it.
     */
    public String nodeIp;
    public int nodePort;
    public MultipathCore core;
    /**
     * Owned here. It is closed and set to null in onUnbind, while the core only receives its raw
     * descriptor.
     */
    public ParcelFileDescriptor vpnInterface = null;
    /**
     * Holds only the white-list packages that the builder accepted. Every success and failure
     * notification receives it.
     */
    public final ArrayList<String> accApps = new ArrayList<>();
    public ArrayList<String> pluginClassNames = new ArrayList<>();
    public ArrayList<MpNetworkPlugin> plugins;
    /**
     * Monitor for the plugin-network wait in establishVpn. The network-state listener notifies it
     * for types above 100, while the cellular wait uses the service's own monitor instead.
     */
    public final Object activationLock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        // A null intent throws inside the try and falls through to super.onBind with that intent.
        try {
            MpAccLog.i(TAG, "onBind:" + intent.getAction());
            // This action gets the binder; any other action gets VpnService's, which for the
            // system's VPN interface action delivers onRevoke.
            if (Objects.equals(intent.getAction(), BIND_SERVICE_ACTION)) {
                return this.binder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MpAccLog.i(TAG, "onCreate");
        initComponents();
    }

    @Override
    public void onDestroy() {
        MpAccLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRevoke() {
        MpAccLog.i(TAG, "onRevoke: ");
        revoked = true;
        super.onRevoke();
    }

    /**
     * Joins the proxyWhiteList of every module of each config whose appId equals an entry of
     * t2AppId, with commas between modules. Example: app A with modules "a.com,b.com" and "c.com"
     * and t2AppId ["A"] gives "a.com,b.com,c.com". An id listed twice appends its modules twice,
     * and no match gives an empty buffer. The split is used only for the logged count.
     */
    public final StringBuffer getOverseaProxyStringBuffer(ArrayList<AppConfig> overseaList, ArrayList<String> t2AppId) {
        StringBuffer resultStr = new StringBuffer();
        for (AppConfig appConfig : overseaList) {
            for (String appId : t2AppId) {
                if (appConfig.getAppId().equals(appId)) {
                    for (AppConfig.ModuleConfig module : appConfig.getModuleList()) {
                        String[] domains = module.getProxyWhiteList().split(",");
                        MpAccLog.i(TAG, "getOverseaProxyStringBuffer module: " + module.getModule() + ",size:" + domains.length);
                        if (resultStr.length() > 0) {
                            resultStr.append(",");
                        }
                        resultStr.append(module.getProxyWhiteList());
                    }
                }
            }
        }
        return resultStr;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MpAccLog.i(TAG, "onStartCommand");
        // Proceeds only when this call flips starting from false to true and no session is
        // established. Otherwise starting is cleared and the call returns without doing anything.
        if (!(starting.compareAndSet(false, true) && !established)) {
            MpAccLog.w(TAG, "onStartCommand: vpn has established");
            starting.set(false);
            return START_NOT_STICKY;
        }
        try {
            // The native library is loaded and the core initialised before anything else. Then
            // come logging, callback registration, and MpAccRegister's static settings;
            // establishVpn later reads socksPort from these settings.
            DynamicSoLoader.load(this, intent.getStringExtra("dynamic_so"));
            core.init();
            MpAccLog.setLogLevel(intent.getIntExtra("log_level", Log.INFO));
            MpAccLog.initLogService();
            // Must run before startVpn, so that the worker's network waits can be woken and the
            // core's status reaches the callback.
            registerCallbacks();
            MpAccRegister.startForeground = intent.getIntExtra("start_foreground", 1);
            MpAccRegister.regEnv = intent.getIntExtra("reg_env", 0);
            MpAccRegister.timeout = intent.getLongExtra("timeout", 10L);
            MpAccRegister.uuid = intent.getStringExtra("uuid");
            MpAccRegister.dataKey = intent.getStringExtra("data_key");
            MpAccRegister.proxyPluginIp = intent.getStringExtra("acc_proxy_plugin_ip");
            MpAccRegister.socksPort = intent.getIntExtra("socks_port", -1);
            MpAccRegister.regionalAccess = intent.getBooleanExtra("is_regional_access", false);
            // Returns as soon as the work is queued on the executor, so the launch below does not
            // wait for the VPN.
            startVpn(intent);
            ProxyAppLauncher.launch(this, "com.tencent.vpn", "mpacc");
        } catch (Exception e) {
            // Any exception during setup is reported as ESTABLISH_VPN_EXCEPTION. accReady is set
            // so that late registrants receive this failure.
            e.printStackTrace();
            this.errorCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
            CallbackNotifier.notifyOnAccFailed(accApps, errorCode, e.getMessage());
            accReady = true;
        }

        // Cleared on both the success and failure paths, even though establishVpn may still be
        // running.
        starting.set(false);
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The reported state is DISCONNECTED for the control action, and REVOKED or UNBOUND for
        // other actions depending on onRevoke. A null action throws at the first equals and is
        // caught below, which skips the teardown.
        try {
            MpAccLog.i(TAG, "onUnbind:" + intent.getAction());
            CallbackNotifier.notifyStateChange(0, intent.getAction().equals(BIND_SERVICE_ACTION) ? VpnState.STATE_DISCONNECTED : (revoked ? VpnState.STATE_REVOKED : VpnState.STATE_UNBOUND), intent.getAction());
            // Plugin networks are released for every action, before the check that limits the rest
            // of the teardown.
            if (plugins != null) {
                for (MpNetworkPlugin plugin : plugins) {
                    plugin.releaseNetwork();
                }
                plugins.clear();
            }
            if (!intent.getAction().equals(BIND_SERVICE_ACTION) && !intent.getAction().equals(VpnService.SERVICE_INTERFACE)) {
                return super.onUnbind(intent);
            }
            // The core is stopped here only after it reported success (status 0). closeResources
            // still releases it in every case.
            if (errorCode == 0) {
                MultipathCore.stopMultipathCore();
            }
            if (vpnInterface != null) {
                // Set to null after closing so that a second unbind does not close the descriptor
                // again.
                vpnInterface.close();
                vpnInterface = null;
                MpAccLog.i(TAG, "close vpnInterface fd success");
            }
            closeResources();
            stopSelf();
            CallbackNotifier.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onUnbind(intent);
    }

    /**
     * Runs synchronously first: releaseCore, clearing starting and the listeners, and removing the
     * foreground notification. Then it queues the proxy or tunnel stop followed by
     * MultipathCore.release on the executor. The socksEnable value from the last start decides
     * which stop is used.
     */
    public final void closeResources() {
        MpAccLog.i(TAG, "closeResources");
        try {
            releaseCore();
            starting.set(false);
            CallbackNotifier.listeners.clear();
            stopForeground(true);
            // This runs on the pool, and the core is released only after the stop.
            executor.execute(() -> {
                if (socksEnable) {
                    MultipathCore.stopSocksProxy();
                } else {
                    MultipathCore.stopTunnel();
                }
                MultipathCore.release();
                MpAccLog.i(TAG, "closeResources success");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads extras on the calling thread, applies app allow or disallow rules to a new Builder,
     * maps the mode, and hands everything to establishVpn on the executor.
     */
    public final void startVpn(Intent intent) {
        final Builder builder = new Builder();
        final StringBuffer ruleString = new StringBuffer();
        ArrayList<String> blackList = null;
        ArrayList<String> whiteList = null;
        try {
            blackList = intent.getStringArrayListExtra("acc_black_list");
            whiteList = intent.getStringArrayListExtra("acc_white_list");
        } catch (Exception e) {
            MpAccLog.e(TAG, e.getMessage());
        }
        final AtomicInteger blackAppCount = new AtomicInteger();
        final AtomicInteger routeIpCount = new AtomicInteger();
        String nodeIp = intent.getStringExtra("acc_node_ip");
        // A port of -1 means no port was given, and establishVpn then does not set the remote
        // address from this value. An acc_mode of -1 leaves the profile mode unset.
        int nodePort = intent.getIntExtra("acc_node_port", -1);
        int scenario = intent.getIntExtra("acc_mode", -1);
        int interval = intent.getIntExtra("interval", 1);
        int ipMode = intent.getIntExtra("ip_mode", 0);
        int serverMode = intent.getIntExtra("SERVER_MODE", 0);
        boolean enableLog = intent.getBooleanExtra("log_enable", true);
        boolean tcpDirect = intent.getBooleanExtra("tcp_direct", false);
        boolean udpDirect = intent.getBooleanExtra("udp_direct", false);
        boolean flowSecretType = intent.getBooleanExtra("flowSecret_type", true);
        boolean allowBypass = intent.getBooleanExtra("allow_bypass", false);
        boolean preRegister = intent.getBooleanExtra("is_pre_register", false);
        // The default here is 0, so the congestion mode is set unless the extra is explicitly -1.
        int congestionType = intent.getIntExtra("congestion_type", 0);
        ArrayList accRules = intent.getParcelableArrayListExtra("acc_rule");
        // May be null. Both later uses check it first.
        pluginClassNames = intent.getStringArrayListExtra("plugin_Class_Name");
        socksEnable = intent.getBooleanExtra("socks_enable", false);
        String socksUsername = intent.getStringExtra("socks_username");
        String socksPassword = intent.getStringExtra("socks_password");
        String dnsName = intent.getStringExtra("dns");
        MpAccLog.setLogEnable(enableLog);
        final Bundle configBundle = intent.getBundleExtra("config_bundle");
        if (whiteList != null && whiteList.size() > 0) {
            // The name is appended to ruleString before the builder accepts it, but only packages
            // that are accepted enter accApps. An unknown package is logged and skipped.
            for (String packageName : whiteList) {
                try {
                    ruleString.append("whiteApp:").append(packageName).append(" ");
                    builder.addAllowedApplication(packageName);
                    accApps.add(packageName);
                    MpAccLog.i(TAG, "establishVpn addAllowedApplication:" + packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    MpAccLog.e(TAG, "establishVpn: " + e);
                }
            }
        } else if (blackList != null && blackList.size() > 0) { // white list is prior to black list
            // blackAppCount counts only the accepted disallowed packages, and establishVpn uses
            // that count in its check for an empty configuration.
            for (String entry : blackList) {
                try {
                    ruleString.append("blackApp:").append(entry).append(" ");
                    builder.addDisallowedApplication(entry);
                    blackAppCount.getAndIncrement();
                } catch (PackageManager.NameNotFoundException e) {
                    MpAccLog.e(TAG, "establishVpn: " + e);
                }
            }
        }
        // map the requested acc mode to the mode used by the core
        int mappedMode = scenario == 2 ? 6 : scenario;
        // Worked through: scenario 2 becomes 6, 1 becomes 10, 3 becomes 8. Any other value,
        // including the default -1, passes through unchanged.
        if (mappedMode == 1) {
            mappedMode = 10;
        }
        if (mappedMode == 3) {
            mappedMode = 8;
        }
        // A separate final copy is needed because mappedMode is reassigned, and the lambda below
        // can only capture effectively final locals.
        final int coreMode = mappedMode;
        Gson gson = new Gson();
        // 处理其他逻辑
        executor.execute(() -> establishVpn(serverMode, preRegister, scenario, intent, ipMode, routeIpCount, builder, ruleString, blackAppCount
                , nodeIp, nodePort, coreMode, dnsName, configBundle, tcpDirect, udpDirect, congestionType, allowBypass, flowSecretType, gson, accRules,
                interval, socksUsername, socksPassword));
    }

    /**
     * Runs on the executor in stages: registration, routes, profile, plugins, network waits, core
     * start, then the interface. Each failure stage sets errorCode, notifies, sets accReady and
     * returns. A successful start is reported by the core's status callback, not here.
     */
    private void establishVpn(int serverMode, boolean isPreRegister, int scenario, Intent intent, int ipMode, AtomicInteger routeIpCount, Builder builder,
                              StringBuffer ruleString, AtomicInteger blackAppCount, String nodeIp, int nodePort, int coreMode,
                              String dnsName, Bundle configBundle, boolean tcpDirect, boolean udpDirect, int congestionType, boolean allowBypass,
                              boolean flowSecretType, Gson gson, ArrayList accRules, int interval, String socksUsername, String socksPassword) {
        try {
            // 获取注册结果
            if (serverMode == 0) {
                // Registration happens only when serverMode is 0. With pre-registration, the
                // "TOKEN" extra supplies the token instead. Any result other than successCode
                // becomes the error code unchanged.
                if (!isPreRegister) {
                    int accResult = MpAccRegister.register(MpAccVpnService.this, scenario);
                    if (accResult != MpAccRegister.successCode) {
                        errorCode = accResult;
                        CallbackNotifier.notifyOnAccFailed(accApps, accResult, "registration failed");
                        accReady = true;
                        return;
                    }
                } else {
                    MpAccLog.i(TAG, "Pre-registration is used and no more registration is required");
                    MpAccRegister.token = intent.getStringExtra("TOKEN");
                }
            }
            HashMap<String, Integer> routeIps = null;
            HashMap<Integer, Integer> priorities = null;
            // Both casts are unchecked. An exception while reading is logged and leaves the map
            // not yet assigned null.
            try {
                routeIps = (HashMap<String, Integer>) intent.getSerializableExtra("route_ip_list");
                priorities = (HashMap<Integer, Integer>) intent.getSerializableExtra("Priority");
            } catch (Exception e) {
                MpAccLog.e(TAG, e.getMessage());
            }
            // build vpn routes，socks server do nothing
            if (!socksEnable) {
                if (ipMode == 1) {
                    try {
                        String ipLibContent = AssetReader.readAsset(MpAccVpnService.this, "IPLib.txt");
                        String[] entries = ipLibContent.split("\n");
                        for (String entry : entries) {
                            String ip = entry.split("/")[0];
                            int prefix = Integer.parseInt(entry.split("/")[1]);
                            routeIpCount.getAndIncrement();
                            builder.addRoute(ip, prefix);
                        }
                        MpAccLog.i(TAG, "establishVpn: addRoute ip lib success");
                    } catch (Exception e) {
                        MpAccLog.e(TAG, "establishVpn:" + e);
                        e.printStackTrace();
                    }
                    if (routeIps != null && !routeIps.isEmpty()) {
                        // Entries with an empty address or a prefix of -1 are skipped.
                        routeIps.forEach((address, prefix) -> {
                            if (!TextUtils.isEmpty(address) && prefix != -1) {
                                MpAccLog.i(TAG, "establishVpn: addRoute address:" + address + " prefix:" + prefix);
                                routeIpCount.getAndIncrement();
                                builder.addRoute(address, prefix);
                            }
                        });
                    }
                } else {
                    // Inside this loop, every registered server address gets a /32 route once per
                    // route entry, including entries that were skipped.
                    if (routeIps != null && !routeIps.isEmpty()) {
                        routeIps.forEach((address, prefix) -> {
                            if (!TextUtils.isEmpty(address) && prefix != -1) {
                                MpAccLog.i(TAG, "establishVpn: addRoute address:" + address + " prefix:" + prefix);
                                ruleString.append("routeIp:").append(address).append(" ");
                                routeIpCount.getAndIncrement();
                                builder.addRoute(address, prefix);
                            }
                            for (String serverAddress : MpAccRegister.serverAddresses) {
                                MpAccLog.i(TAG, "establishVpn: addRoute address:" + serverAddress + " prefix:32");
                                builder.addRoute(serverAddress, 32);
                            }
                        });
                        MpAccLog.i(TAG, "establishVpn: addRoute address success");
                    } else {
                        MpAccLog.i(TAG, "establishVpn: add default ip route");
                        // Routes all IPv4 traffic through the tunnel, and counts as a route.
                        routeIpCount.getAndIncrement();
                        builder.addRoute("0.0.0.0", 0);
                    }
                }
                // Fails only when there is no accepted white-list app, no accepted black-list app
                // and no counted route. For example: ipMode 1, an unreadable IPLib.txt and no
                // route_ip_list. Another case is a route list whose entries were all skipped.
                if (accApps.isEmpty() && blackAppCount.get() == 0 && routeIpCount.get() == 0) {
                    errorCode = MpAccErrorCode.INVALID_PACKAGE_NAME.getValue();
                    CallbackNotifier.notifyOnAccFailed(accApps, errorCode, "establishVpn:invalid acceleration address:" + ruleString);
                    established = false;
                    accReady = true;
                    MpAccLog.e(TAG, "establishVpn:invalid acceleration address");
                    return;
                }
            }

            //获取要使用的acc_links
            int accLinks = intent.getIntExtra("acc_links", 3);
            // Default 3. Bit 0 of this mask decides whether establishVpn waits for cellular
            // activation below.
            trafficManager.setAccLinks(accLinks);
            Profile profile = new Profile();
            DebugProfile debugProfile = new DebugProfile();
            this.nodeIp = nodeIp;
            this.nodePort = nodePort;
            if (TextUtils.isEmpty(nodeIp)) {
                this.nodeIp = MpAccRegister.accNodeIp;
                this.nodePort = MpAccRegister.accNodePort;
            }
            String token = MpAccRegister.token;
            // The remote address is set only when the IP is non-empty and the port is not -1.
            // Otherwise the profile keeps its own defaults.
            if (!TextUtils.isEmpty(this.nodeIp) && this.nodePort != -1) {
                profile.setRemoteAddr(this.nodeIp);
                profile.setPort(this.nodePort);
            }
            // set acc mode
            if (coreMode != -1) {
                profile.setMode(coreMode);
            }
            // set dns server
            if (!TextUtils.isEmpty(dnsName)) {
                MpAccLog.i(TAG, "setDns:" + dnsName);
                // This runs before the T2ACC block, so the DNS appended there is the value given
                // by this extra.
                dnsServer = dnsName;
            }
            boolean disableMultiPathHandshake = false;
            boolean disablePreActivePluginNetwork = false;
            // Missing flag keys read as false. Recognised keys are copied into the profile, and
            // five of them are then removed. The JSON extend config receives everything left,
            // including the two flags, T2ACC data and key_traffic_attribution_uid. Example: a
            // bundle holding server_domain and foo gives a server name plus JSON holding only foo.
            if (configBundle != null) {
                //SDK Internal configuration
                disableMultiPathHandshake = configBundle.getBoolean("key_disable_multi_path_handshake");
                disablePreActivePluginNetwork = configBundle.getBoolean("key_disable_pre_activation_plugin_network");
                // OverseaProxy.txt is parsed as a JSON list of AppConfig. Matching apps supply
                // t2AccDomainWhitelist, and the current DNS server is appended to the IP prefix
                // whitelist. An existing value L becomes "L,<dns>", and an empty one becomes just
                // the DNS.
                if (configBundle.getBoolean("enableT2ACC")) {
                    MpAccLog.i(TAG, "Get oversea proxy ip");
                    String overseaProxyJson = AssetReader.readAsset(MpAccVpnService.this, "OverseaProxy.txt");
                    Type t = new TypeToken<ArrayList<AppConfig>>() {
                    }.getType();
                    ArrayList<AppConfig> overseaProxyWhitelist = new Gson().fromJson(overseaProxyJson, t);
                    ArrayList<String> t2App = configBundle.getStringArrayList("t2App");
                    if (overseaProxyWhitelist != null && !overseaProxyWhitelist.isEmpty() && t2App != null && !t2App.isEmpty()) {
                        MpAccLog.i(TAG, "overseaProxyWhitelist size:" + overseaProxyWhitelist.size());
                        StringBuffer proxyWhiteListStr = getOverseaProxyStringBuffer(overseaProxyWhitelist, t2App);
                        configBundle.putString("t2AccDomainWhitelist", proxyWhiteListStr.toString());
                        String ipPrefixList = configBundle.getString("t2AccIPPrefixWhitelist");
                        if (!TextUtils.isEmpty(ipPrefixList)) {
                            configBundle.putString("t2AccIPPrefixWhitelist", ipPrefixList + "," + dnsServer);
                        } else {
                            configBundle.putString("t2AccIPPrefixWhitelist", dnsServer);
                        }

                    }
                }
                Set<String> keySet = configBundle.keySet();
                for (String key : keySet) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (key.equals("server_domain")) {
                        profile.setServerName(configBundle.getString(key));
                    }
                    if (key.equals("allow_Private")) {
                        profile.setAllowPrivate(configBundle.getBoolean(key));
                    }
                    if (key.equals("key_id")) {
                        profile.setKeyID(configBundle.getString(key));
                    }
                    if (key.equals("cipher_text")) {
                        profile.setCipherText(configBundle.getString(key));
                    }
                    if (key.equals("signature")) {
                        profile.setSignature(configBundle.getString(key));
                    }
                    // This key goes to the core rather than the profile, and it is not among the
                    // keys removed below.
                    if (key.equals("key_traffic_attribution_uid")) {
                        core.setTrafficAttributionUid(configBundle.getInt(key));
                    }
                }
                configBundle.remove("server_domain");
                configBundle.remove("allow_Private");
                configBundle.remove("key_id");
                configBundle.remove("cipher_text");
                configBundle.remove("signature");
                debugProfile.setExtendConfig(ConfigConverter.bundleToJson(configBundle));
            }
            // The token is sent only in serverMode 0, whether it came from registration or from
            // the "TOKEN" extra.
            if (serverMode == 0 && !TextUtils.isEmpty(token)) {
                profile.setToken(token);
            }
            profile.setTcpDirect(tcpDirect);
            profile.setUdpDirect(udpDirect);
            profile.setServiceMode(serverMode);
            if (congestionType != -1) {
                profile.setCongestionMode(congestionType);
            }
            if (allowBypass) {
                MpAccLog.i(TAG, "establishVpn: allowBypass");
                builder.allowBypass();
            }
            // flowSecretType true gives encryption mode 0, and false gives 1.
            profile.setEncryptionMode(flowSecretType ? 0L : 1L);
            // Each interface key maps to a PriorityEntry holding its priority value. Gson writes
            // the map as a JSON object keyed by the integer as a string; for example {1=5} gives
            // key "1".
            if (priorities != null && priorities.size() > 0) {
                HashMap<Integer, PriorityEntry> priorityEntryHashMap = new HashMap<>();
                priorities.forEach((k, v) -> {
                    PriorityEntry priorityEntry = new PriorityEntry();
                    priorityEntry.setPriority(v);
                    priorityEntryHashMap.put(k, priorityEntry);
                });
                String priorityToJson = gson.toJson(priorityEntryHashMap);
                MpAccLog.i(TAG, "priorityJson:" + priorityToJson);
                profile.setAggregatedIfaces(priorityToJson);
            }
            if (accRules != null && accRules.size() > 0) {
                MpAccLog.i(TAG, "add accRules:" + accRules);
                MultipathCore.addAccRules(accRules);
            }
            if (this.ruleManager != null) {
                this.ruleManager.setUpdateInterval(interval);
            }

            // Plugins are created by reflection in list order. The first null aborts with
            // INVALID_REFLECT_OBJECT, and the plugins already created stay in the list until
            // onUnbind releases them. Each plugin requests its network at once unless
            // pre-activation is disabled.
            if (pluginClassNames != null && !pluginClassNames.isEmpty()) {
                plugins = new ArrayList<>();
                for (String pluginClassName : pluginClassNames) {
                    MpNetworkPlugin pluginInstance = PluginLoader.createMpNetworkPlugin(pluginClassName, this);
                    if (pluginInstance == null) {
                        errorCode = MpAccErrorCode.INVALID_REFLECT_OBJECT.getValue();
                        CallbackNotifier.notifyOnAccFailed(accApps, errorCode, "Invalid reflection object");
                        accReady = true;
                        return;
                    } else {
                        plugins.add(pluginInstance);
                        if (!disablePreActivePluginNetwork) {
                            pluginInstance.requestNetwork();
                        }
                    }
                }
            }

            // Always enabled. disableMultiPathHandshake only skips the waits below.
            profile.setEnableMultipathHandshake(true);
            NetworkState mobileNetworkState = trafficManager.getNetworkState(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkState pluginNetworkState = trafficManager.getNetworkState(101);
            MpAccLog.i(TAG, "disableMultiPathHandshake:" + disableMultiPathHandshake);
            if (pluginClassNames != null && !pluginClassNames.isEmpty()) {
                // Waits up to 2000 ms unless the plugin network already exists or the wait is
                // disabled. The wait is not in a loop, so any notify, or the timeout, lets the
                // start continue. An interruption falls to the outer catch as
                // ESTABLISH_VPN_EXCEPTION.
                if ((pluginNetworkState == null || pluginNetworkState.getNetwork() == null) && !disableMultiPathHandshake) {
                    MpAccLog.i(TAG, "Wait 2000 ms for plugin network activation");
                    synchronized (activationLock) {
                        activationLock.wait(2000);
                    }
                }
            } else {
                // 如果没有plugin，就检测acc_links，只检测流量网络
                if((accLinks & 1) == 1 && TelephonyUtil.hasSimCard(MpAccVpnService.this) && TelephonyUtil.isMobileDataEnabled(this)) {
                    if ((mobileNetworkState == null || mobileNetworkState.getNetwork() == null) && !disableMultiPathHandshake) {
                        MpAccLog.i(TAG, "Wait 2000 ms for cellular activation");
                        synchronized (this) {
                            wait(2000);
                        }
                    }
                }
            }
            if (MultipathCore.startMultipathCore(profile, debugProfile)) {
                MpAccLog.i(TAG, "startMultipathCore success");
                // In SOCKS mode accReady is set here and no interface is established, so
                // established stays as the status callback left it.
                if (socksEnable) {
                    MultipathCore.startSocksProxy("127.0.0.1:" + MpAccRegister.socksPort, socksUsername, socksPassword);
                    accReady = true;
                    return;
                }
                builder.setSession(VpnSessionUtil.getSessionName(MpAccVpnService.this))
                        .addAddress("10.0.0.1", 30)
                        .addDnsServer(dnsServer).setMtu(1500);
                MpAccLog.i(TAG, "establish: " + builder.toString());
                // Per VpnService, establish returns null when the app is not prepared or the VPN
                // was revoked. That is reported as VPN_INTERFACE_NULL_POINT.
                vpnInterface = builder.establish();

                if (vpnInterface == null) {
                    MpAccLog.e(TAG, "establishVpn: vpnInterface is null");
                    errorCode = MpAccErrorCode.VPN_INTERFACE_NULL_POINT.getValue();
                    CallbackNotifier.notifyOnAccFailed(accApps, errorCode, "establishVpn: vpnInterface is null");
                    established = false;
                    accReady = true;
                    return;
                }
                MpAccLog.i(TAG, "initVpnService: " + vpnInterface);
                // Only the raw descriptor goes to the core. vpnInterface keeps ownership and is
                // closed in onUnbind.
                MultipathCore.startTunnel(vpnInterface.getFd(), 1500, "10.0.0.1/30");
            }
        } catch (Exception e) {
            MpAccLog.e(TAG, e.getMessage());
            errorCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
            CallbackNotifier.notifyOnAccFailed(accApps, errorCode, e.getMessage());
            accReady = true;
        }
    }

    /**
     * Called from onCreate, so ruleManager, trafficManager and core exist before any start command
     * or binder call uses them.
     */
    public final void initComponents() {
        CoreInitializer.init(this);
        this.ruleManager = new RuleManager();
        this.trafficManager = TrafficManager.getInstance(this);
        this.core = new MultipathCore();
        MpAccLog.setLogInfoCallback(CallbackNotifier::onLogInfo);
    }

    /**
     * Enables the traffic manager and installs two hooks. The status callback records outcomes,
     * and the network-state listener wakes establishVpn's waits.
     */
    public final void registerCallbacks() {
        trafficManager.setEnabled(true);
        MultipathCore.setCoreCallback(new MultipathCore.CoreCallback() {
            @Override
            public boolean protectSocket(int fd) {
                MpAccLog.i(TAG, "fileDescriptorCallback:" + fd);
                // VpnService.protect keeps the core's own sockets out of the tunnel, so its
                // traffic to the node is not routed back into itself.
                return protect(fd);
            }

            @Override
            public boolean status(long code, String message) {
                // Every status, success or failure, sets accReady, so the flag means an outcome
                // exists. registerCallback relies on that to replay the outcome to late clients.
                // Code 0 is success; any other code is passed on as the error code. It is set after
                // the outcome's fields, so a client that sees it also sees them.
                errorCode = (int) code;
                statusMessage = message;
                MpAccLog.i(TAG, "status: " + errorCode);
                if (errorCode != 0) {
                    established = false;
                    accReady = true;
                    CallbackNotifier.notifyOnAccFailed(accApps, errorCode, statusMessage);
                } else {
                    established = true;
                    accReady = true;
                    // The address is read from the core at the moment of success and passed on
                    // with the node IP and port.
                    String ipPort = MultipathCore.getAccAddress();
                    MpAccLog.i(TAG, "[status]notifyOnAccSuccess:" + ipPort);
                    CallbackNotifier.notifyOnAccSuccess(accApps, ipPort, nodeIp, nodePort);
                    CallbackNotifier.notifyStateChange(1, VpnState.STATE_RUNNING, "");
                }
                return false;
            }

        });

        // Only activations wake a waiter; deactivations are just logged. Cellular wakes the
        // service monitor, and any type above 100 wakes activationLock.
        MultipathCore.setNetworkStateListener((type, isActivated) -> {
            if (type == NetworkCapabilities.TRANSPORT_CELLULAR) {
                MpAccLog.i(TAG, "onMobileNetworkStateChange activated:" + isActivated);
                if (isActivated) {
                    synchronized (MpAccVpnService.this) {
                        notifyAll();
                    }
                }
            }
            if (type > 100) {
                MpAccLog.i(TAG, "onPluginNetworkStateChange type:" + type + " activated:" + isActivated);
                if (isActivated) {
                    synchronized (activationLock) {
                        activationLock.notifyAll();
                    }
                }
            }
        });
    }

    /**
     * Synchronous part of closeResources: stops traffic monitoring and releases the core's
     * networks before the asynchronous stop.
     */
    public final void releaseCore() {
        TrafficManager.getInstance(this).stop();
        MultipathCore.releaseNetworks();
    }

    /**
     * Binder returned for BIND_SERVICE_ACTION. Its methods run on binder threads and read the
     * fields written by the worker and the status callback.
     */
    public class ServiceBinder extends VpnServiceInterface.VpnServiceStub {
        @Override
        public void registerCallback(ICallbackInterface cb) throws RemoteException {
            // The callback is handed to CallbackNotifier before the null check. Then, only when an
            // outcome exists, the stored success or failure is replayed.
            CallbackNotifier.registerCallback(cb);
            MpAccLog.i(TAG, "registerCallback");
            if (cb == null) {
                return;
            }
            if (!accReady) {
                return;
            }
            if (established) {
                MpAccLog.i(TAG, "[registerCallback]notifyOnAccSuccess");
                CallbackNotifier.notifyOnAccSuccess(accApps, MultipathCore.getAccAddress(), nodeIp, nodePort);
                CallbackNotifier.notifyStateChange(1, VpnState.STATE_RUNNING, "");
            } else {
                CallbackNotifier.notifyOnAccFailed(accApps, errorCode, statusMessage);
            }
        }

        @Override
        public void unregisterCallback(ICallbackInterface cb) throws RemoteException {
            CallbackNotifier.unregisterCallback(cb);
        }

        /** The link mask changes only when leaving direct mode. */
        @Override
        public boolean updateTcpDirect(boolean direct, int accLinks) throws RemoteException {
            MpAccLog.i(TAG, "updateTCPDirect direct:" + direct + " links:" + accLinks);
            if (!direct) {
                trafficManager.setAccLinks(accLinks);
            }
            // With direct false the new link mask is applied before the core switch. With direct
            // true the mask is left unchanged.
            return MultipathCore.updateTcpDirect(direct);
        }

        /** Also requests or releases the plugin networks to match. */
        @Override
        public boolean updateUdpDirect(boolean direct, int accLinks) throws RemoteException {
            MpAccLog.i(TAG, "updateUDPDirect direct:" + direct + " links:" + accLinks);
            if (!direct) {
                trafficManager.setAccLinks(accLinks);
            }
            // Leaving direct mode requests each plugin network again, and entering it releases
            // them.
            if (plugins != null) {
                for (MpNetworkPlugin plugin : plugins) {
                    if (!direct) {
                        plugin.requestNetwork();
                    } else {
                        plugin.releaseNetwork();
                    }
                }
            }
            return MultipathCore.updateUdpDirect(direct);
        }
    }

    /**
     * State codes passed to CallbackNotifier.notifyStateChange. RUNNING is sent on success or
     * replay, and the other three come from onUnbind.
     */
    public static class VpnState {
        public static int STATE_RUNNING = 0;
        public static int STATE_DISCONNECTED = 1;
        public static int STATE_UNBOUND = 2;
        public static int STATE_REVOKED = 3;
    }
}
