// Stand-in for the maker's app server, which can't be had here: a small HTTP server on a loopback
// port. GET /splash_3/<appKey> serves <appKey>.json from a data folder (404 for an unknown key);
// POST /first_launch/<appKey> keeps the request bodies.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    private final HttpServer server;
    private final Map<String, List<String>> firstLaunches = new ConcurrentHashMap<>();

    /** Starts serving on a free loopback port. */
    public AppServer(Path dataFolder) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/splash_3/", exchange -> {
            Path file = dataFolder.resolve(appKey(exchange, "/splash_3/") + ".json");
            if (!exchange.getRequestMethod().equals("GET")) {
                respond(exchange, 405, "");
            } else if (!Files.isRegularFile(file)) {
                respond(exchange, 404, "unknown app key");
            } else {
                respond(exchange, 200, Files.readString(file));
            }
        });
        this.server.createContext("/first_launch/", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                respond(exchange, 405, "");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            firstLaunches(appKey(exchange, "/first_launch/")).add(body);
            respond(exchange, 200, "{\"status\":\"ok\"}");
        });
        this.server.start();
    }

    /** The base URL that AppConfig.serverUrl takes, ending in a slash. */
    public String url() {
        InetSocketAddress address = this.server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The bodies posted to /first_launch/<appKey> so far. */
    public List<String> firstLaunches(String appKey) {
        return this.firstLaunches.computeIfAbsent(appKey, key -> new CopyOnWriteArrayList<>());
    }

    public void stop() {
        this.server.stop(0);
    }

    private static String appKey(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
