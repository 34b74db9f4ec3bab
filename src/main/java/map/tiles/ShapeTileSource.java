/*
 * Draws transit route shapes onto map tiles and returns them as PNG bytes. All polylines are
 * loaded from the database on the first drawable tile request and kept for later ones. For each
 * tile, the edge longitudes and latitudes are computed from the slippy tile numbers. Every
 * polyline visible at that zoom is then mapped into pixel space by scaling its offset from the
 * top-left corner. Zoom levels below 3 get NO_TILE.
 */
package map.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.ByteArrayOutputStream;

import m9.TileResult;
import m9.TileSource;

import transit.impl.vegas.Database;
import transit.model.views.Polyline;

public class ShapeTileSource implements TileSource {

    public final int tileSize;
    public final float density;

    public final Database database;
    /**
     * Loaded in getTile under this object's monitor; stays null until the first request at zoom 3
     * or more.
     */
    public Polyline[] polylines;

    public ShapeTileSource(Context context, Database database, int tileSize) {
        this.database = database;
        this.tileSize = tileSize;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Latitude of the top edge of tile row y in Web Mercator: row 0 gives about 85.05 degrees at
     * any zoom, and at zoom 1 row 1 gives 0.
     */
    public static double tileToLatitude(int y, int zoom) {
        return Math.toDegrees(
                Math.atan(Math.sinh(
        Math.PI - (2 * Math.PI * y) / Math.pow(2, zoom)
                ))
        );
    }

    public static double tileToLongitude(int x, int zoom) {
        // Longitude of the left edge of tile column x: column 0 is -180, and at zoom 2 column 3 is
        // 90.
        return (x / Math.pow(2, zoom) * 360) - 180;
    }

    @Override
    public TileResult getTile(int x, int y, int zoom) {
        if (zoom < 3) {
            return TileSource.NO_TILE;
        }

        // Holding the monitor makes concurrent first requests load the shapes only once.
        synchronized (this) {
            if (polylines == null) {
                polylines = database.getAllShapesImpl(database.handle);
            }
        }

        double left = tileToLongitude(x, zoom);
        double right = tileToLongitude(x + 1, zoom);
        double top = tileToLatitude(y, zoom);
        double bottom = tileToLatitude(y + 1, zoom);

        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        Path path = new Path();

        // Pixels per degree: at zoom 3 a 256-pixel tile spans 45 degrees of longitude, so dx is
        // about 5.69. Latitude is scaled linearly within the tile, and top lies above bottom,
        // which keeps dy positive.
        double dx = tileSize / (right - left);
        double dy = tileSize / (top - bottom);

        for (Polyline polyline : polylines) {
            // Shapes are skipped at zoom levels below their own minimum.
            if (zoom < polyline.getMinZoom()) {
                continue;
            }

            // The path is reused across polylines, so it is cleared before each one.
            path.rewind();
            int pointCount = polyline.getPointCount();
            double[] latitudes = polyline.getLatitudes();
            double[] longitudes = polyline.getLongitudes();

            for (int i = 0; i < pointCount; i++) {
                float px = (float) ((longitudes[i] - left) * dx);
                float py = (float) ((top - latitudes[i]) * dy);
                // The first point starts the path and later points extend it; points outside the
                // tile are still added and get cut off at the bitmap bounds.
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }

            // Keeps the low 24 colour bits and forces full opacity, e.g. 0x00336699 becomes
            // 0xFF336699.
            paint.setColor((polyline.getColor() & 0xffffff) + 0xff000000);
            // A width of 4 at density 2.0 draws a 6-pixel stroke.
            paint.setStrokeWidth(polyline.getWidth() * 0.75f * density);
            canvas.drawPath(path, paint);
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, buffer);
        byte[] data = buffer.toByteArray();

        return new TileResult(tileSize, tileSize, data);
    }
}
