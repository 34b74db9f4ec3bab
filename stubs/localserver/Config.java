// Stand-in for the app's configuration server: GET v1/config?app_id=&version_code=
// as configapi.ConfigApi sends it, answered with a ConfigResponse whose config_updates hold the
// base64 text of the app's configuration files. They are the app's own bundled files
// (src/main/res/raw/app_config.json and data_config.json) with ${local.server} replaced by this
// server's address, as the build does for the bundled copies, so an edit to them is what the app
// fetches next.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

public final class Config {

    /** Where the configuration files live in the tree. */
    static final File RAW = new File("src/main/res/raw");

    private Config() {
    }

    static void register(LocalServer server) {
        server.handle("/v1/config", Config::fetch);
    }

    /** A configuration file as the app reads it, base64-encoded as the server sends it. */
    static String encoded(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(RAW, name).toPath()), StandardCharsets.UTF_8)
                .replace("${local.server}", System.getProperty("local.server", "http://127.0.0.1:8765"));
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void fetch(HttpExchange exchange) throws IOException {
        Map<String, String> query = LocalServer.query(exchange);
        if (query.get("app_id") == null || query.get("version_code") == null) {
            LocalServer.send(exchange, 400, "text/plain", "app_id and version_code are needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = "{\"config_updates\":{\"app_config\":\"" + encoded("app_config.json")
                + "\",\"data_config\":\"" + encoded("data_config.json") + "\"}}";
        LocalServer.send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
