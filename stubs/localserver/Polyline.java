// Part of the local server: encodes a line of points in the encoded polyline format
// (precision 5) that the app decodes (geometry.PolylineDecoder, LineString.fromPolyline).
package localserver;

import java.util.List;

final class Polyline {

    private Polyline() {
    }

    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lon = Math.round(p[1] * 1e5);
            value(out, lat - lastLat);
            value(out, lon - lastLon);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void value(StringBuilder out, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
