package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acceleration server's registration (POST /acc/register, JSON {dataKey, uuid, scenario, ...}).
 * Answers {code, msg, data{token, nodeIp, nodePort, serverAddresses, detectAddr}}: the node is this
 * server (127.0.0.1 in local runs), the token is issued once per dataKey and uuid; code 4001 when
 * dataKey is missing. The SDK finds it through the system property linkboost.register_url.
 */
public final class AccServer {
    public static final String PATH = "/acc/register";
    public static final int NO_DATA_KEY = 4001;
    private static final Gson GSON = new Gson();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private AccServer() {
    }

    public static void install(HttpServer server) {
        server.createContext(PATH, exchange -> register(server, exchange));
    }

    private static void register(HttpServer server, HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, Map.of("code", 405, "msg", "POST only"));
            return;
        }
        JsonObject body;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = GSON.fromJson(in, JsonObject.class);
        }
        String dataKey = text(body, "dataKey");
        if (dataKey.isEmpty()) {
            send(exchange, 200, Map.of("code", NO_DATA_KEY, "msg", "dataKey missing"));
            return;
        }
        String token = tokens.computeIfAbsent(dataKey + "\n" + text(body, "uuid"), k -> UUID.randomUUID().toString());
        // The node is this server at the address the client reached (127.0.0.1 in local runs).
        // Server addresses are routed through the tunnel, which refuses loopback ones.
        InetAddress local = exchange.getLocalAddress().getAddress();
        String host = local.getHostAddress();
        int port = server.getAddress().getPort();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("nodeIp", host);
        data.put("nodePort", port);
        data.put("serverAddresses", local.isLoopbackAddress() ? Collections.emptyList() : Collections.singletonList(host));
        data.put("detectAddr", host + ":" + port);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "success");
        reply.put("data", data);
        send(exchange, 200, reply);
    }

    private static String text(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }

    private static void send(HttpExchange exchange, int status, Object reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
