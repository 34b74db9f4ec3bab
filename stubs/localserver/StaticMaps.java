// Stand-in for the static-map image server: the minimaps that app/map4/StaticMapBuilder
// asks for through maptiles.RasterTileSource,
// GET static-maps/styles/{style}/static/{lon},{lat},{zoom}/{width}x{height}[@{scale}x].{format}.
// No map is drawn here: the answer is a plain image of the asked size (times its scale), land-
// coloured for the day style and dark for the night style.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StaticMaps {

    private static final Pattern PATH = Pattern.compile(
            "/static-maps/styles/(\\w+)/static/[-\\d.]+,[-\\d.]+,[-\\d.]+/(\\d+)x(\\d+)(?:@(\\d)x)?\\.(png|jpg)");

    private StaticMaps() {
    }

    static void register(LocalServer server) {
        server.handle("/static-maps/", StaticMaps::image);
    }

    private static void image(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            LocalServer.send(exchange, 404, "text/plain", "unknown map".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int scale = m.group(4) == null ? 1 : Integer.parseInt(m.group(4));
        int width = Integer.parseInt(m.group(2)) * scale, height = Integer.parseInt(m.group(3)) * scale;
        if (width < 1 || height < 1 || width > 2048 || height > 2048) {
            LocalServer.send(exchange, 400, "text/plain", "bad size".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor("night".equals(m.group(1)) ? new Color(0x2B2D31) : new Color(0xEEEADF));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String format = m.group(5);
        ImageIO.write(picture, format.equals("jpg") ? "jpeg" : "png", out);
        LocalServer.send(exchange, 200, format.equals("jpg") ? "image/jpeg" : "image/png", out.toByteArray());
    }
}
