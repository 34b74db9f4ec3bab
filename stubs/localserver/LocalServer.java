// Stand-in for the app's servers: one small HTTP server on this machine (the JDK's
// built-in server) that answers the requests the app makes, each computed from the small data set
// in stubs/data. The start command and the tests that need it start it, on the port of the URL
// that the Maven property local.server names (the one setting of the bundled configuration).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** The data set the answers are computed from. */
    public static final File DATA = new File("stubs/data");

    private static LocalServer running;

    private final HttpServer http;

    private LocalServer(URI address) throws IOException {
        http = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** The system property under which the server that holds the port is kept. */
    private static final String HOLDER = "localserver.http";

    /**
     * Starts the server once, at the address of the system property local.server. Robolectric
     * loads this class again for each sandbox (tests of another configuration), each with its own
     * answers' state: the server that another sandbox started is stopped, so that the port
     * answers from this one (the JDK's server class is shared by all sandboxes).
     */
    public static synchronized LocalServer start() throws IOException {
        if (running != null && System.getProperties().get(HOLDER) != running.http)
            running = null;
        if (running == null) {
            Object other = System.getProperties().get(HOLDER);
            if (other instanceof HttpServer)
                ((HttpServer) other).stop(0);
            running = new LocalServer(URI.create(System.getProperty("local.server", "http://127.0.0.1:8765")));
            // Each part of the server registers its paths here.
            News.register(running);
            Geocoder.register(running);
            TransitApi.register(running);
            SimpleTripPlans.register(running);
            Updates.register(running);
            Config.register(running);
            Consent.register(running);
            FavoriteWatcher.register(running);
            StaticMaps.register(running);
            running.http.start();
            System.getProperties().put(HOLDER, running.http);
        }
        return running;
    }

    /** Stops the server, as for a test of an unreachable server; start() starts it again. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            System.getProperties().remove(HOLDER);
            running = null;
        }
    }

    /** Answers the requests whose path begins with prefix. */
    void handle(String prefix, HttpHandler handler) {
        http.createContext(prefix, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    /** The query parameters of a request, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Every value of a query parameter that may come more than once, decoded, in order. */
    static java.util.List<String> queryAll(HttpExchange exchange, String name) {
        java.util.List<String> values = new java.util.ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
