// Stands in for: the regions' news feeds (RSS 2.0, read by app.rss.RssFeedParser) and information
// pages (the static page and the static links of data_config's information_config). Both are
// computed from the data set's news.txt: /rss/<feed id>/<channel>.xml holds the rows of that
// channel, /info/<feed id>/ lists every row and /info/<feed id>/<page id> shows one.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vegasengine.MainDbBuilder;

final class News {

    private static final DateTimeFormatter PUBLISHED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The date form of RSS 2.0 (RFC 822), as the app's parser reads it. */
    private static final DateTimeFormatter PUB_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    private News() {
    }

    static void register(LocalServer server) {
        server.handle("/rss/", News::feed);
        server.handle("/info/", News::page);
    }

    /** GET /rss/<feed id>/<channel>.xml */
    private static void feed(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> feed = feed(path.length == 4 ? path[2] : null);
        if (feed == null || !path[3].endsWith(".xml")) {
            LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String channel = path[3].substring(0, path[3].length() - ".xml".length());
        String base = base(exchange) + "/info/" + path[2] + "/";
        ZoneId zone = ZoneId.of(feed.get("timezone"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n")
                .append("<title>").append(escape(feed.get("name"))).append("</title>\n")
                .append("<link>").append(escape(base)).append("</link>\n")
                .append("<description>").append(escape(feed.get("name") + ": " + channel)).append("</description>\n");
        int items = 0;
        for (Map<String, String> row : rows()) {
            if (!row.get("channel").equals(channel)) continue;
            items++;
            // The description is HTML (the text, escaped), escaped again into the element as RSS carries it.
            xml.append("<item>\n")
                    .append("<title>").append(escape(row.get("title"))).append("</title>\n")
                    .append("<link>").append(escape(base + row.get("page_id"))).append("</link>\n")
                    .append("<guid>").append(escape(base + row.get("page_id"))).append("</guid>\n")
                    .append("<description>").append(escape(escape(row.get("text")))).append("</description>\n")
                    .append("<pubDate>").append(LocalDateTime.parse(row.get("published"), PUBLISHED).atZone(zone).format(PUB_DATE)).append("</pubDate>\n")
                    .append("</item>\n");
        }
        if (items == 0) {
            LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        xml.append("</channel>\n</rss>\n");
        LocalServer.send(exchange, 200, "application/rss+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET /info/<feed id>/ (every page, in the order of news.txt) and /info/<feed id>/<page id> */
    private static void page(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> feed = feed(path.length >= 3 ? path[2] : null);
        if (feed == null || path.length > 4) {
            LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>");
        if (path.length == 3) {
            html.append(escape(feed.get("name"))).append("</title></head><body>\n<h1>").append(escape(feed.get("name"))).append("</h1>\n<ul>\n");
            for (Map<String, String> row : rows()) {
                html.append("<li><a href=\"").append(escape(row.get("page_id"))).append("\">").append(escape(row.get("title")))
                        .append("</a> (").append(escape(row.get("published"))).append(")</li>\n");
            }
            html.append("</ul>\n");
        } else {
            Map<String, String> page = null;
            for (Map<String, String> row : rows()) {
                if (row.get("page_id").equals(path[3])) page = row;
            }
            if (page == null) {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            html.append(escape(page.get("title"))).append("</title></head><body>\n<h1>").append(escape(page.get("title"))).append("</h1>\n<p>")
                    .append(escape(page.get("published"))).append("</p>\n<p>").append(escape(page.get("text"))).append("</p>\n");
        }
        html.append("</body></html>\n");
        LocalServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The data set's feed (feed.txt) when id names it, else null. */
    private static Map<String, String> feed(String id) throws IOException {
        Map<String, String> feed = MainDbBuilder.read(transit(), "feed.txt").get(0);
        return feed.get("feed_id").equals(id) ? feed : null;
    }

    private static List<Map<String, String>> rows() throws IOException {
        return MainDbBuilder.read(transit(), "news.txt");
    }

    private static File transit() {
        return new File(LocalServer.DATA, "transit");
    }

    /** The address the request was sent to, so that links lead back to this server. */
    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
