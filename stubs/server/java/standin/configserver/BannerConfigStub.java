package standin.configserver;

// Stand-in for the banner SDK's hosts: the banner config (config.example) and the three IP location look-ups
// (geo.sample-host.example/i, ipwho.is, ipinfo.io/json), each in its own answer format, and the banner pages the
// config names. Listens on 127.0.0.1 only.
// Start: java -cp <classes>:gson-2.11.0.jar standin.configserver.BannerConfigStub [port, default 8788]
// The app is pointed at it by the settings -Dsollebex.config.url, -Dsollebex.geo.url, -Dsollebex.ipwho.url and
// -Dsollebex.ipinfo.url (see urls(base)).
// Settings of the stand-in: -Dstandin.config.file (default stubs/server/data/sollebex.json; "{server}" in it
// becomes this server's address), -Dstandin.local.country (default US) and -Dstandin.local.region (default
// empty): the location of a loopback client.

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BannerConfigStub {
    public static final String CONFIG_PATH = "/app_android/conf/release/1.18/sollebex.json";

    private final Gson gson = new Gson();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public static void main(String[] args) throws IOException {
        int port = new BannerConfigStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8788);
        System.out.println("Banner config stand-in on http://127.0.0.1:" + port + "/");
        urls("http://127.0.0.1:" + port).forEach((k, v) -> System.out.println("  -D" + k + "=" + v));
    }

    /** The app's settings that point the banner SDK at a stand-in on [base]. */
    public static Map<String, String> urls(String base) {
        Map<String, String> urls = new LinkedHashMap<>();
        urls.put("sollebex.config.url", base + CONFIG_PATH);
        urls.put("sollebex.geo.url", base + "/i");
        urls.put("sollebex.ipwho.url", base + "/");
        urls.put("sollebex.ipinfo.url", base + "/json");
        return urls;
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The paths asked for so far, in order. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        try {
            if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, "text/plain", "GET only");
                return;
            }
            String server = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.equals(CONFIG_PATH)) {
                String file = System.getProperty("standin.config.file", "stubs/server/data/sollebex.json");
                send(exchange, 200, "application/json", Files.readString(Path.of(file)).replace("{server}", server));
            } else if (path.startsWith("/banners/") && path.endsWith(".html")) {
                send(exchange, 200, "text/html; charset=utf-8", bannerPage(path.substring("/banners/".length(), path.length() - 5)));
            } else if (path.equals("/i") || path.equals("/") || path.equals("/json")) {
                location(exchange, path);
            } else {
                send(exchange, 404, "text/plain", "No such path " + path);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** A location look-up: a loopback client is at the local country of the settings; no other is known. */
    private void location(HttpExchange exchange, String path) throws IOException {
        InetAddress client = exchange.getRemoteAddress().getAddress();
        if (!client.isLoopbackAddress()) {
            // The public look-ups locate any address; here a client that is not on loopback is
            // never located.
            send(exchange, 404, "application/json", "{\"success\":false}");
            return;
        }
        String ip = client.getHostAddress();
        String country = System.getProperty("standin.local.country", "US");
        String region = System.getProperty("standin.local.region", "");
        JsonObject json = new JsonObject();
        switch (path) {
            case "/i" -> { // geo.sample-host.example/i
                json.addProperty("status", "success");
                json.addProperty("country", country);
                json.addProperty("countryCode", country);
                json.addProperty("regionName", region);
                json.addProperty("city", "");
                json.addProperty("latitude", "0");
                json.addProperty("longitude", "0");
                json.addProperty("query", ip);
            }
            case "/" -> { // ipwho.is
                json.addProperty("ip", ip);
                json.addProperty("success", true);
                json.addProperty("type", ip.contains(":") ? "IPv6" : "IPv4");
                // ipwho gives the country's name in country and its code in country_code, and a
                // region's name beside its code; here the same setting fills both fields of each
                // pair.
                json.addProperty("country", country);
                json.addProperty("country_code", country);
                json.addProperty("region", region);
                json.addProperty("region_code", region);
                json.addProperty("city", "");
            }
            default -> { // ipinfo.io/json
                // ipinfo's answer also holds fields such as loc, org and timezone; only these four
                // come back here, with city always empty.
                json.addProperty("ip", ip);
                json.addProperty("city", "");
                json.addProperty("region", region);
                json.addProperty("country", country);
            }
        }
        send(exchange, 200, "application/json", gson.toJson(json));
    }

    /**
     * A banner page named [name]: it names its products in `injectdata`, lists them once the app has filled them
     * in, and calls the app back through the banner callbacks (statistic, close, purchase/<id>).
     */
    private static String bannerPage(String name) {
        return """
                <!DOCTYPE html>
                <html><head><meta charset="utf-8"><title>%1$s</title></head>
                <body data-banner="%1$s"><ul id="products"></ul>
                <a id="close" href="callback://close">Close</a>
                <script>
                // The products this page offers; the app hands them back filled (InjectDataInterface).
                var injectdata = {"subscriptions": {"math.solver.android.sub.gr1.1y_40": {}, "math.solver.android.sub.1y_20": {}}, "inapps": {}};
                function updateTextElements() {
                  var list = document.getElementById('products');
                  list.innerHTML = '';
                  Object.keys(injectdata.subscriptions || {}).forEach(function (id) {
                    var item = document.createElement('li');
                    item.innerHTML = '<a href="callback://purchase/' + id + '?banner_id=%1$s">' + id + ' ' + (injectdata.subscriptions[id].price || '') + '</a>';
                    list.appendChild(item);
                  });
                }
                function startPlayback() {
                  updateTextElements();
                  location.href = 'callback://statistic?amplitude_event_name=show_banner&banner_id=%1$s';
                }
                </script></body></html>
                """.formatted(name);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
