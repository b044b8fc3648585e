/*
 * Stand-in for the app's server, deals.example, which can't be had here: a small HTTP server on
 * this machine. The app's code is not changed to reach it; useAsProxy() points the JVM's HTTP
 * proxy (http.proxyHost/http.proxyPort) at it, so it sees requests such as
 * "GET http://deals.example/huioapp/activity/".
 *
 * /huioapp/activity/  {"status":200,"results":[...deals...]} from activity.json in the data folder
 * //smile/joke/       {"status":200,"results":[...stories...]} from joke.json
 * /images/NAME        the file images/NAME
 * The data files are read at each request. A missing data file gives {"status":404,"results":[]};
 * any other path gets HTTP 404.
 */
package deals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class DealsServer {
    private final HttpServer server;
    private final Path data;

    public DealsServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sends every plain HTTP request of this JVM, those to deals.example included, to this server. */
    public DealsServer useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Path image = data.resolve("images").resolve(path.substring(path.lastIndexOf('/') + 1));
        if (path.equals("/huioapp/activity/")) {
            sendResults(exchange, data.resolve("activity.json"));
        } else if (path.equals("//smile/joke/")) {
            sendResults(exchange, data.resolve("joke.json"));
        } else if (path.startsWith("/images/") && Files.isRegularFile(image)) {
            send(exchange, 200, "image/png", Files.readAllBytes(image));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendResults(HttpExchange exchange, Path file) throws IOException {
        String body = Files.isRegularFile(file)
                ? "{\"status\":200,\"results\":" + Files.readString(file) + "}"
                : "{\"status\":404,\"results\":[]}";
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
