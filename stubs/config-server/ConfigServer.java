// A stand-in for the app's remote config server, not the real service: a small HTTP server (JDK
// only) that answers GET /download with the config JSON file it was given.
// Run: java stubs/config-server/ConfigServer.java <port> <config.json>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public class ConfigServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path file = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/download", exchange -> {
            // Only the names count; the values stay as the app sends them.
            Set<String> names = new HashSet<>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    names.add(pair.split("=", 2)[0]);
                }
            }
            if (names.contains("cid") && names.contains("resid") && names.contains("authkey")) {
                send(exchange, 200, "application/json", Files.readAllBytes(file));
            } else {
                send(exchange, 400, "text/plain", "cid, resid and authkey are required".getBytes());
            }
        });
        server.start();
        System.out.println("Config server stand-in on http://localhost:" + port + "/download serving " + file);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
