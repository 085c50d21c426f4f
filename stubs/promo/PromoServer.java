/*
 * Each request re-reads the JSON file and answers 200 with it, ignoring method and query; start
 * and stop share one static server, so a second start does nothing.
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Small replacement for the promo server keyboard-api.example, which can't be had here: it
 * serves /get_allkeyboard.php on 127.0.0.1 port 80 from the JSON file beside it. The hosts file
 * beside it points that host at 127.0.0.1 (-Djdk.net.hosts.file).
 */
public class PromoServer implements HttpHandler {

    public static final Path DATA = Paths.get("stubs", "promo", "get_allkeyboard.json");

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
            server.createContext("/get_allkeyboard.php", new PromoServer());
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = Files.readAllBytes(DATA);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("promo server on http://127.0.0.1:80/get_allkeyboard.php");
    }
}
