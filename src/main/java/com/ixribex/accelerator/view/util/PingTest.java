package com.ixribex.accelerator.view.util;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings host once a second with the system ping command and posts each outcome to the handler as
 * what = 500 with a String obj: the round trip in ms (e.g. "23.4"), "unreachable" when no reply
 * came, and "stop" once after setPingStop (or interrupt) ends the loop. The system property
 * accelerator.ping_host, when set, replaces the host; without a ping command the round trip of
 * InetAddress.isReachable is measured.
 */
public class PingTest extends Thread {

    public static final int WHAT_PING = 500;
    private static final long INTERVAL_MS = 1000;
    private static final Pattern TIME = Pattern.compile("time[=<]\\s*([0-9.]+)\\s*ms");

    private final String host;
    private final Handler handler;
    private volatile boolean running = true;

    public PingTest(String host, Handler handler) {
        this.host = System.getProperty("accelerator.ping_host", host);
        this.handler = handler;
    }

    public void setPingStop() {
        running = false;
    }

    @Override
    public void run() {
        try {
            while (running) {
                String delay = pingOnce();
                if (!running) {
                    break;
                }
                post(delay == null ? "unreachable" : delay);
                Thread.sleep(INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // interrupt() ends the loop like setPingStop.
        }
        post("stop");
    }

    /** One echo request with a 3 s wait; the round trip as printed by ping, or null. */
    private String pingOnce() throws InterruptedException {
        Process process = null;
        try {
            process = new ProcessBuilder("ping", "-c", "1", "-W", "3", host)
                    .redirectErrorStream(true)
                    .start();
            String time = null;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = TIME.matcher(line);
                    if (time == null && m.find()) {
                        time = m.group(1);
                    }
                }
            }
            return process.waitFor() == 0 ? time : null;
        } catch (IOException e) {
            // No ping command, or it could not run.
            return reach();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private String reach() {
        try {
            long start = System.nanoTime();
            if (InetAddress.getByName(host).isReachable(3000)) {
                return String.format(Locale.US, "%.1f", (System.nanoTime() - start) / 1e6);
            }
        } catch (IOException e) {
            // Unknown host or no network.
        }
        return null;
    }

    private void post(String obj) {
        Message msg = handler.obtainMessage(WHAT_PING, obj);
        handler.sendMessage(msg);
    }
}
