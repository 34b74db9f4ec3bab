// Stand-in for the app's update server: the update index that ContentManager.downloadUpdateIndex
// asks for (POST v1/updates, an UpdatesRequest answered by an UpdatesResponse) and the package files
// it then downloads. A region's package is its databases/main.db, built by
// vegasengine.MainDbBuilder from its data set (stubs/data/transit, and each stubs/data/transit-*
// for another region) and served gzip-compressed
// (transfer mode 1); its content version is the data set's feed version, so a changed data set is
// a new package.
package localserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import vegasengine.MainDbBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Updates {

    /** The path of the region's timetable database inside a package, as the app names it. */
    static final String MAIN_DB_PATH = "databases/main.db";
    /** ContentManager's transfer mode for a gzip-compressed file. */
    static final int TRANSFER_GZIP = 1;

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    /** The package built last from each data set (by its folder), with the fingerprint it was built from. */
    private static final Map<File, Package> built = new LinkedHashMap<>();

    /** A region package: main.db as built and its gzip-compressed copy, with the feed it holds. */
    static final class Package {
        String fingerprint;
        String regionId;
        int contentVersion;
        int firstServiceDay;
        int lastServiceDay;
        long generatedOn;
        File db;
        File gz;
    }

    private Updates() {
    }

    static void register(LocalServer server) {
        server.handle("/v1/updates", Updates::index);
        server.handle("/packages/", Updates::file);
        try {
            packages(); // built once at the start, so the first index answers at once
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The package of each data set, one a region. */
    static List<Package> packages() throws IOException {
        File[] dirs = LocalServer.DATA.listFiles((d, name) -> name.equals("transit") || name.startsWith("transit-"));
        if (dirs == null) throw new IOException("no data set at " + LocalServer.DATA);
        Arrays.sort(dirs);
        List<Package> packages = new ArrayList<>();
        for (File dir : dirs) packages.add(current(dir));
        return packages;
    }

    /** A data set's package, built again when a file of the data set has changed. */
    static synchronized Package current(File dir) throws IOException {
        String fingerprint = fingerprint(dir);
        Package p = built.get(dir);
        if (p != null && p.fingerprint.equals(fingerprint)) return p;
        Map<String, String> feed = MainDbBuilder.feed(dir);
        p = new Package();
        p.fingerprint = fingerprint;
        // The region whose package it is: feed.txt's region, or else its feed id.
        p.regionId = feed.getOrDefault("region", feed.get("feed_id"));
        p.contentVersion = MainDbBuilder.contentVersion(feed.get("version"));
        p.firstServiceDay = Integer.parseInt(feed.get("first_service_day"));
        p.lastServiceDay = Integer.parseInt(feed.get("last_service_day"));
        p.generatedOn = System.currentTimeMillis() / 1000;
        File out = Files.createTempDirectory("localserver-package").toFile();
        p.db = new File(out, "main.db");
        p.gz = new File(out, "main.db.gz");
        try {
            MainDbBuilder.build(dir, p.db);
        } catch (java.sql.SQLException e) {
            throw new IOException("main.db could not be built", e);
        }
        MainDbBuilder.gzip(p.db, p.gz);
        built.put(dir, p);
        return p;
    }

    private static String fingerprint(File dir) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            File[] files = dir.listFiles();
            if (files == null) throw new IOException("no data set at " + dir);
            Arrays.sort(files);
            for (File f : files) {
                digest.update(f.getName().getBytes(StandardCharsets.UTF_8));
                digest.update(Files.readAllBytes(f.toPath()));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * UpdatesRequest to UpdatesResponse: one entry for each package the app asks about. A package
     * the server holds and the app has not installed in this version gets its info (TransitFileInfo
     * for main.db) and its download; any other gets no info, which the app reads as nothing new.
     */
    @SuppressWarnings("unchecked")
    private static void index(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Object body = JSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!(body instanceof Map) || !(((Map<String, Object>) body).get("packages") instanceof List)) {
            LocalServer.send(exchange, 400, "text/plain", "packages missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<Package> packages = packages();
        String base = System.getProperty("local.server", "http://127.0.0.1:8765");
        List<Object> updates = new ArrayList<>();
        for (Object o : (List<Object>) ((Map<String, Object>) body).get("packages")) {
            Map<String, Object> asked = (Map<String, Object>) o;
            String regionId = String.valueOf(asked.get("region_id"));
            String path = String.valueOf(asked.get("path"));
            Object version = asked.get("version");
            int installed = version instanceof Number ? ((Number) version).intValue() : 0;
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("region_id", regionId);
            update.put("path", path);
            Package p = null;
            for (Package each : packages) if (each.regionId.equals(regionId)) p = each;
            if (p != null && MAIN_DB_PATH.equals(path) && installed != p.contentVersion) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("content_version", p.contentVersion);
                info.put("size", p.db.length());
                info.put("gen_version", MainDbBuilder.SCHEMA_VERSION);
                info.put("min_version", MainDbBuilder.SCHEMA_VERSION);
                info.put("generated_on", p.generatedOn);
                info.put("valid_from", p.firstServiceDay);
                info.put("valid_until", p.lastServiceDay);
                update.put("info", info);
                update.put("url", base + "/packages/" + p.regionId + "/" + p.contentVersion + "/" + MAIN_DB_PATH + ".gz");
                update.put("download_size", p.gz.length());
                update.put("transfer_mode", TRANSFER_GZIP);
            }
            updates.add(update);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("updates", updates);
        LocalServer.send(exchange, 200, "application/json", JSON.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    /** GET packages/REGION/VERSION/databases/main.db.gz: a region's package file, while it is the current one. */
    private static void file(HttpExchange exchange) throws IOException {
        for (Package p : packages()) {
            String expected = "/packages/" + p.regionId + "/" + p.contentVersion + "/" + MAIN_DB_PATH + ".gz";
            if (expected.equals(exchange.getRequestURI().getPath())) {
                LocalServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(p.gz.toPath()));
                return;
            }
        }
        LocalServer.send(exchange, 404, "text/plain", new byte[0]);
    }
}
