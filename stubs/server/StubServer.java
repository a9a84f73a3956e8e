/*
 * Stand-in for the app's own server (not available): a small HTTP server on 127.0.0.1 that serves
 * what the app asks it for, from the files in its data folder.
 *   GET santacall/getdata.php?key=KEY  the callers (data/callers.json); a key other than data/key.txt is refused
 *   GET santacall/ads.php              the ad unit ids of every placement (data/ads.json)
 *   GET santacall/files/NAME           a caller's picture or video (data/files/NAME)
 * Start it alone with: java stubs/server/StubServer.java [port] [data folder]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {
    private final HttpServer server;
    private final Path data;

    private StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/santacall/", this::handle);
        server.start();
    }

    /**
     * Port 0 picks a free port; port() tells which.
     */
    public static StubServer start(int port, Path data) throws IOException {
        return new StubServer(port, data);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/santacall/getdata.php")) {
                String expected = new String(Files.readAllBytes(data.resolve("key.txt")), StandardCharsets.UTF_8).trim();
                if (!expected.equals(query(exchange, "key"))) {
                    send(exchange, 403, "application/json", "{\"error\":\"wrong key\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String callers = new String(Files.readAllBytes(data.resolve("callers.json")), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", callers.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/santacall/ads.php")) {
                send(exchange, 200, "application/json", Files.readAllBytes(data.resolve("ads.json")));
            } else if (path.startsWith("/santacall/files/") && !path.contains("..")) {
                Path file = data.resolve("files").resolve(path.substring("/santacall/files/".length()));
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (java.nio.file.NoSuchFileException e) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // No keep-alive: a stopped server must not go on answering on a client's pooled connection.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = start(port, data);
        System.out.println("stub server on " + server.baseUrl());
    }
}
