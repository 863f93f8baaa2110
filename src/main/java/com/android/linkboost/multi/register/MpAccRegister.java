package com.android.linkboost.multi.register;

import android.content.Context;

import com.android.linkboost.multi.MpAccErrorCode;
import com.android.linkboost.multi.RegisterRecord;
import com.android.linkboost.multi.RegisterReporter;
import com.android.linkboost.multi.log.MpAccLog;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registration with the acceleration server and its result, shared by the SDK in this process.
 * The server URL is the system property linkboost.register_url.
 */
public class MpAccRegister {
    private static final String TAG = "MpAccRegister";
    public static final int successCode = 0;

    // Settings, from MpAccClient or the service's Intent.
    public static String uuid;
    public static String dataKey;
    public static int regEnv;
    /** Seconds. */
    public static long timeout = 10L;
    public static boolean regionalAccess;
    public static String proxyPluginIp;
    public static int startForeground = 1;
    public static int socksPort = -1;
    /** 1: measuring needs a probe address in MeasureConfig. */
    public static int measureType;
    /** Whether measuring reports a missing permission (PermissionChecker). */
    public static boolean permissionRequired;

    // Result.
    public static String token;
    public static String accNodeIp;
    public static int accNodePort = -1;
    public static List<String> serverAddresses = new ArrayList<>();
    /** Probe address "host:port" given by the server. */
    public static String detectAddr;
    /** A pre-registration result not yet used by a start. */
    public static boolean preRegistered;
    /** Metric object to the best probe host. */
    public static final Map<String, String> bestProbeAddrs = new ConcurrentHashMap<>();

    static class Reply {
        int code;
        String msg;
        Node data;
    }

    static class Node {
        String token;
        String nodeIp;
        int nodePort;
        List<String> serverAddresses;
        String detectAddr;
    }

    public static String registerUrl() {
        return System.getProperty("linkboost.register_url", "http://localhost/acc/register");
    }

    /**
     * Asks the server for a node and token (POST, JSON). Returns successCode, the server's code,
     * or REGISTER_NETWORK_ERROR when it cannot be reached or answers badly.
     */
    public static synchronized int register(Context context, int scenario) {
        Map<String, Object> body = new HashMap<>();
        body.put("dataKey", dataKey);
        body.put("uuid", uuid);
        body.put("packageName", context.getPackageName());
        body.put("scenario", scenario);
        body.put("regEnv", regEnv);
        body.put("regionalAccess", regionalAccess);
        body.put("proxyIp", proxyPluginIp);
        int code;
        String message;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(registerUrl()).openConnection();
            conn.setConnectTimeout((int) (timeout * 1000));
            conn.setReadTimeout((int) (timeout * 1000));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            Reply reply;
            try (InputStreamReader in = new InputStreamReader(conn.getResponseCode() < 400
                    ? conn.getInputStream() : conn.getErrorStream(), StandardCharsets.UTF_8)) {
                reply = new Gson().fromJson(in, Reply.class);
            } finally {
                conn.disconnect();
            }
            code = reply.code;
            message = reply.msg;
            if (code == successCode) {
                token = reply.data.token;
                accNodeIp = reply.data.nodeIp;
                accNodePort = reply.data.nodePort;
                serverAddresses = reply.data.serverAddresses != null ? reply.data.serverAddresses : new ArrayList<>();
                detectAddr = reply.data.detectAddr;
            }
        } catch (Exception e) {
            code = MpAccErrorCode.REGISTER_NETWORK_ERROR.getValue();
            message = String.valueOf(e);
        }
        MpAccLog.i(TAG, "register scenario:" + scenario + " code:" + code + " " + message);
        RegisterReporter reporter = RegisterReporter.getInstance();
        RegisterRecord record = reporter.createRecord();
        record.setErrorCode(code);
        record.setTime(System.currentTimeMillis());
        record.setMessage(message);
        record.setSuccess(code == successCode);
        reporter.report();
        return code;
    }

    /** Keeps a pre-registration result for the next start (see MpAccClient.startAcc). */
    public static void onPreRegisterSuccess(String token, String ip, int port, String detectAddr) {
        MpAccRegister.token = token;
        accNodeIp = ip;
        accNodePort = port;
        MpAccRegister.detectAddr = detectAddr;
        preRegistered = true;
    }

    public static void onPreRegisterFail() {
        preRegistered = false;
        token = null;
    }
}
