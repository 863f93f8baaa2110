// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

import android.os.ParcelFileDescriptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Entry points of the core. This stand-in forwards no tunnel traffic: it checks the profile, reads
 * the packets the tunnel hands it and counts their bytes (reported per link, split by the profile's
 * priorities over the links that are up), and measures round trips with TCP connects to probe
 * addresses. In SOCKS mode it relays each connection directly, over one path.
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
    private static volatile ServerSocket socksServer;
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
        stopSocksProxy();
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

    /**
     * A SOCKS5 proxy at addr ("host:port") for CONNECT requests, with user/password (RFC 1929) when a
     * username is given; reported through the status.
     */
    public static void startSocksProxy(String addr, String username, String password) {
        stopSocksProxy();
        ServerSocket server;
        try {
            int i = addr.lastIndexOf(':');
            server = new ServerSocket();
            server.bind(new InetSocketAddress(addr.substring(0, i), Integer.parseInt(addr.substring(i + 1))));
        } catch (Exception e) {
            status(5, "SOCKS proxy not started: " + e);
            return;
        }
        socksServer = server;
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> socks(client, username, password), "core-socks-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "core-socks");
        t.setDaemon(true);
        t.start();
        log(INFO, "socks proxy " + addr);
        status(0, "socks proxy started");
    }

    public static void stopSocksProxy() {
        ServerSocket server = socksServer;
        socksServer = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void socks(Socket client, String username, String password) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            boolean auth = username != null && !username.isEmpty();
            byte[] methods = new byte[readVersion(in)];
            in.readFully(methods);
            int method = auth ? 2 : 0;
            boolean offered = false;
            for (byte m : methods) {
                offered |= m == method;
            }
            out.write(new byte[]{5, (byte) (offered ? method : 0xff)});
            if (!offered) {
                return;
            }
            if (auth) {
                in.readUnsignedByte();
                byte[] user = new byte[in.readUnsignedByte()];
                in.readFully(user);
                byte[] pass = new byte[in.readUnsignedByte()];
                in.readFully(pass);
                boolean ok = username.equals(new String(user, StandardCharsets.UTF_8))
                        && String.valueOf(password).equals(new String(pass, StandardCharsets.UTF_8));
                out.write(new byte[]{1, (byte) (ok ? 0 : 1)});
                if (!ok) {
                    return;
                }
            }
            int cmd = readVersion(in);
            in.readUnsignedByte();
            int type = in.readUnsignedByte();
            String host;
            if (type == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, StandardCharsets.US_ASCII);
            } else {
                byte[] ip = new byte[type == 4 ? 16 : 4];
                in.readFully(ip);
                host = InetAddress.getByAddress(ip).getHostAddress();
            }
            int port = in.readUnsignedShort();
            // Reply: 0 succeeded, 7 command not supported, 5 connection refused; bound address left 0.
            if (cmd != 1) {
                out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            try (Socket remote = new Socket()) {
                try {
                    remote.connect(new InetSocketAddress(host, port), 10000);
                } catch (IOException e) {
                    out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                    return;
                }
                out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                Thread up = new Thread(() -> relay(in, remote), "core-socks-up");
                up.start();
                relay(remote.getInputStream(), c);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            log(INFO, "socks connection ended: " + e);
        }
    }

    /** Reads the SOCKS version byte (5) and the byte that follows it (method count, or command). */
    private static int readVersion(DataInputStream in) throws IOException {
        if (in.readUnsignedByte() != 5) {
            throw new IOException("not SOCKS5");
        }
        return in.readUnsignedByte();
    }

    /** Copies until the source ends, then ends the output side of to. */
    private static void relay(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // The other side closed.
        }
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
