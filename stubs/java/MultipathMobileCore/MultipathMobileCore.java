// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

import android.os.ParcelFileDescriptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Entry points of the core. This stand-in forwards no traffic: it checks the profile, reads the
 * packets the tunnel hands it and counts their bytes (reported per link, split by the profile's
 * priorities over the links that are up), and measures round trips with TCP connects to probe
 * addresses.
 */
public final class MultipathMobileCore {
    private static final int INFO = 4;
    private static final int WARN = 5;

    private static volatile Logger logger;
    private static volatile TunnelNotify tunnelNotify;
    private static volatile Profile profile;
    private static volatile boolean tunnelRunning;
    private static volatile ParcelFileDescriptor tunnelDup;
    private static volatile Thread reader;
    private static volatile Thread reporter;
    private static volatile long reportInterval = 1;
    private static final AtomicLong txBytes = new AtomicLong();
    private static final Set<Long> links = ConcurrentHashMap.newKeySet();
    private static final Map<Long, Double> priorities = new ConcurrentHashMap<>();

    private static volatile AccNotifyService metricNotify;
    private static volatile long metricMode;
    private static volatile long metricIfType = -1;
    private static volatile Thread metricThread;
    private static final Map<Long, long[]> metricSettings = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> metricAccEnabled = new ConcurrentHashMap<>();

    private MultipathMobileCore() {
    }

    public static void setLogger(Logger l) {
        logger = l;
    }

    private static void log(int level, String msg) {
        Logger l = logger;
        if (l != null) {
            l.log(level, msg);
        }
    }

    private static void status(long code, String msg) {
        log(code == 0 ? INFO : WARN, "status " + code + ": " + msg);
        TunnelNotify n = tunnelNotify;
        if (n != null) {
            n.notifyStatus(code, msg);
        }
    }

    /** Resets the tunnel side for a new run. */
    public static void init() {
        stopTunnel();
        profile = null;
        priorities.clear();
    }

    public static void setTunnelNotify(TunnelNotify n) {
        tunnelNotify = n;
    }

    /** Uid the core's own traffic is counted for. */
    public static void setTrafficAttributionUid(long uid) {
        log(INFO, "traffic attribution uid " + uid);
    }

    public static void addAccRule(String rule) {
        log(INFO, "acc rule " + rule);
    }

    /** Accepts a profile with a node and, in service mode 0, a token; the outcome is also reported. */
    public static boolean start(Profile p, DebugProfile debug) {
        if (p.getRemoteAddr().isEmpty() || p.getPort() <= 0) {
            status(1, "no acceleration node");
            return false;
        }
        if (p.getServiceMode() == 0 && p.getToken().isEmpty()) {
            status(2, "no token");
            return false;
        }
        priorities.clear();
        if (!p.getAggregatedIfaces().isEmpty()) {
            JsonObject ifaces = JsonParser.parseString(p.getAggregatedIfaces()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : ifaces.entrySet()) {
                priorities.put(Long.parseLong(e.getKey()), e.getValue().getAsJsonObject().get("priority").getAsDouble());
            }
        }
        profile = p;
        log(INFO, "start node " + getAccAddress() + " mode " + p.getMode() + " extend " + debug.getExtendConfig());
        return true;
    }

    public static void stop() {
        stopTunnel();
        profile = null;
    }

    /** Drops the notify target. */
    public static void release() {
        tunnelNotify = null;
    }

    public static String getAccAddress() {
        Profile p = profile;
        return p == null ? "" : p.getRemoteAddr() + ":" + p.getPort();
    }

    /** Link (interface type) came up or went down. */
    public static void setLinkState(long ifType, boolean up) {
        if (up) {
            links.add(ifType);
        } else {
            links.remove(ifType);
        }
    }

    public static void releaseNetworks() {
        links.clear();
    }

    public static boolean updateTcpDirect(boolean direct) {
        log(INFO, "tcp direct " + direct);
        return profile != null;
    }

    public static boolean updateUdpDirect(boolean direct) {
        log(INFO, "udp direct " + direct);
        return profile != null;
    }

    /** Seconds between traffic reports. */
    public static void setReportInterval(long seconds) {
        reportInterval = Math.max(1, seconds);
    }

    /** The tunnel's fd stays owned by the caller; reading ends on stopTunnel. */
    public static void startTunnel(long fd, long mtu, String cidr) {
        if (profile == null) {
            status(3, "core not started");
            return;
        }
        stopTunnel();
        FileInputStream in;
        try {
            in = open((int) fd);
        } catch (Exception e) {
            status(4, "tunnel fd unusable: " + e);
            return;
        }
        txBytes.set(0);
        tunnelRunning = true;
        reader = new Thread(() -> read(in, (int) mtu), "core-tunnel");
        reporter = new Thread(MultipathMobileCore::report, "core-report");
        reader.start();
        reporter.start();
        log(INFO, "tunnel " + cidr + " mtu " + mtu);
        status(0, "enable succeeded");
    }

    public static void stopTunnel() {
        tunnelRunning = false;
        ParcelFileDescriptor dup = tunnelDup;
        tunnelDup = null;
        if (dup != null) {
            try {
                // Closing wakes the reader blocked on it.
                dup.close();
            } catch (IOException ignored) {
            }
        }
        for (Thread t : new Thread[]{reader, reporter}) {
            if (t != null) {
                t.interrupt();
            }
        }
        reader = null;
        reporter = null;
    }

    public static void startSocksProxy(String addr, String username, String password) {
        status(5, "SOCKS proxy not available in this core");
    }

    /** Nothing to stop: startSocksProxy starts nothing. */
    public static void stopSocksProxy() {
    }

    /** Android: a duplicate this core owns. Plain JVM (tests): the caller's descriptor itself. */
    private static FileInputStream open(int fd) throws Exception {
        try {
            ParcelFileDescriptor dup = ParcelFileDescriptor.fromFd(fd);
            tunnelDup = dup;
            return new FileInputStream(dup.getFileDescriptor());
        } catch (Exception | LinkageError e) {
            return new FileInputStream(borrow(fd));
        }
    }

    private static FileDescriptor borrow(int fd) throws Exception {
        FileDescriptor d = new FileDescriptor();
        Field f = FileDescriptor.class.getDeclaredField("fd");
        f.setAccessible(true);
        f.setInt(d, fd);
        return d;
    }

    private static void read(FileInputStream in, int mtu) {
        byte[] buf = new byte[Math.max(mtu, 1500)];
        try {
            while (tunnelRunning && reader == Thread.currentThread()) {
                int n = in.read(buf);
                if (n > 0) {
                    txBytes.addAndGet(n);
                } else {
                    Thread.sleep(50);
                }
            }
        } catch (IOException | InterruptedException e) {
            log(INFO, "tunnel read ended: " + e);
        }
    }

    /** Received bytes stay 0: nothing is forwarded, so nothing comes back. */
    private static void report() {
        long lastTx = 0;
        try {
            while (tunnelRunning && reporter == Thread.currentThread()) {
                long interval = reportInterval;
                Thread.sleep(interval * 1000);
                long tx = txBytes.get();
                TunnelNotify n = tunnelNotify;
                if (tunnelRunning && n != null) {
                    n.notifyTraffic(tx, 0, paths((tx - lastTx) / interval, 0));
                }
                lastTx = tx;
            }
        } catch (InterruptedException ignored) {
        }
    }

    private static String paths(long txRate, long rxRate) {
        Map<Long, Double> weights = new TreeMap<>();
        double sum = 0;
        for (Long link : links) {
            double w = priorities.isEmpty() ? 1 : priorities.getOrDefault(link, 0d);
            weights.put(link, w);
            sum += w;
        }
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<Long, Double> e : weights.entrySet()) {
            double share = sum > 0 ? e.getValue() / sum : 0;
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("{\"type\":").append(e.getKey())
                    .append(",\"rxBytes\":").append((long) (rxRate * share))
                    .append(",\"txBytes\":").append((long) (txRate * share)).append('}');
        }
        return sb.append(']').toString();
    }

    // Measuring.

    public static void setMetricNotify(long mode, AccNotifyService n) {
        metricMode = mode;
        metricNotify = n;
    }

    /** intervalMs between probes; rttMs above which a sample is poor; switchCount samples in a row to switch. */
    public static void setMetricSettings(long mode, long intervalMs, long rttMs, long switchCount) {
        metricSettings.put(mode, new long[]{Math.max(100, intervalMs), rttMs, Math.max(1, switchCount)});
    }

    public static void setMetricAccEnabled(long mode, boolean enabled) {
        metricAccEnabled.put(mode, enabled);
    }

    /** Interface type the samples are reported for; below 0 pauses probing. */
    public static void setMetricIfType(long ifType) {
        metricIfType = ifType;
    }

    /** probeAddrs: comma separated "host:port"; the fastest one is measured. */
    public static void startMetric(String probeAddrs) {
        stopMetric();
        Thread t = new Thread(() -> measure(probeAddrs), "core-metric");
        metricThread = t;
        t.start();
    }

    public static void stopMetric() {
        Thread t = metricThread;
        metricThread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private static long probe(String addr) {
        int i = addr.lastIndexOf(':');
        if (i <= 0) {
            return -1;
        }
        long start = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(addr.substring(0, i), Integer.parseInt(addr.substring(i + 1))), 2000);
            return (System.nanoTime() - start) / 1_000_000;
        } catch (Exception e) {
            return -1;
        }
    }

    private static void measure(String probeAddrs) {
        AccNotifyService n = metricNotify;
        if (n == null) {
            return;
        }
        String best = null;
        long bestRtt = Long.MAX_VALUE;
        for (String addr : probeAddrs.split(",")) {
            long rtt = addr.trim().isEmpty() ? -1 : probe(addr.trim());
            if (rtt >= 0 && rtt < bestRtt) {
                best = addr.trim();
                bestRtt = rtt;
            }
        }
        if (best == null) {
            n.notifyStatus(6, "no reachable probe address");
            return;
        }
        BestProbeAddrEvent bestEvent = new BestProbeAddrEvent();
        bestEvent.setMetricObject("0");
        bestEvent.setProbeAddr(best);
        n.notifyBestProbeAddr(bestEvent);
        int poorCount = 0;
        int goodCount = 0;
        boolean switched = false;
        while (metricThread == Thread.currentThread()) {
            long[] s = metricSettings.getOrDefault(metricMode, new long[]{1000, 100, 3});
            if (metricIfType < 0) {
                if (!pause(s[0])) {
                    return;
                }
                continue;
            }
            long rtt = probe(best);
            MetricOutput out = new MetricOutput();
            out.setIfType(metricIfType);
            out.setRtt(rtt);
            n.notifyMetricOutput(out);
            boolean poor = rtt < 0 || rtt > s[1];
            poorCount = poor ? poorCount + 1 : 0;
            goodCount = poor ? 0 : goodCount + 1;
            if (!switched && poorCount >= s[2]) {
                switched = true;
                EnableAccEvent e = new EnableAccEvent();
                e.setMetricEvents("{\"0\":{\"type\":0,\"enabled\":" + metricAccEnabled.getOrDefault(metricMode, false) + "}}");
                n.notifyEnableAcc(e);
            } else if (switched && goodCount >= s[2]) {
                switched = false;
                DisableAccEvent d = new DisableAccEvent();
                d.setMandatory(true);
                d.setReason("quality recovered");
                n.notifyDisableAcc(d);
            }
            if (!pause(s[0])) {
                return;
            }
        }
    }

    private static boolean pause(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
