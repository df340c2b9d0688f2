// Stand-in for the app maker's install-count server, which can't be had here. It answers the app's
// ping (ApplicationClass.sendDownloadCount): a form POST with "package_name", which it counts per package,
// answering {"status":"true"}. Run it with `java stubs/countserver/DownloadCountServer.java [port]`;
// R.string.download_count_url points at it on this machine.
package countserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds only to loopback and answers every request with HTTP 200; the reply says "false" unless a
 * POST holds a non-empty package_name pair, and each such pair adds one, so
 * "package_name=a&package_name=a" counts a twice.
 */
public class DownloadCountServer {
    public static final int DEFAULT_PORT = 8089;
    public final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final HttpServer server;

    public DownloadCountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/download_count", exchange -> {
            String reply = "{\"status\":\"false\"}";
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    if (keyValue.length == 2 && keyValue[0].equals("package_name") && !keyValue[1].isEmpty()) {
                        counts.merge(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8), 1, Integer::sum);
                        reply = "{\"status\":\"true\"}";
                    }
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new DownloadCountServer(port).start();
        System.out.println("counting installs on http://127.0.0.1:" + port + "/download_count");
    }
}
