/*
 * Renders map tiles from a Mapsforge map file with an external render theme and returns them as
 * PNG bytes. The constructor opens the map database and builds the shared job parameters and
 * renderer, all scaled by the tile size relative to 256 pixels. getTile first looks for a cached
 * file in the region cache directory. On a miss it renders under a lock, compresses the bitmap and
 * writes the cache for zoom levels up to 17. A failed render yields NO_TILE and leaves nothing
 * cached, so the next request renders again.
 */
package map.tiles;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import m9.TileResult;
import m9.TileSource;

import o7.FileUtils;

import org.mapsforge.android.maps.DebugSettings;
import org.mapsforge.android.maps.mapgenerator.JobParameters;
import org.mapsforge.android.maps.mapgenerator.MapGeneratorJob;
import org.mapsforge.android.maps.mapgenerator.databaserenderer.DatabaseRenderer;
import org.mapsforge.core.model.Tile;
import org.mapsforge.map.reader.MapDatabase;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;

import app.maps.MapsCacheDirs;

public class MapsforgeTileSource implements TileSource {

    public final int tileSize;
    public final File mapFile;
    /**
     * Serializes jobs on the single renderer that every getTile call shares.
     */
    public final Object lock = new Object();

    public final File cacheDir;

    public JobParameters jobParameters;
    public DebugSettings debugSettings;
    public MapDatabase mapDatabase;
    public DatabaseRenderer renderer;

    public MapsforgeTileSource(String regionName,
                               int tileSize,
                               File mapFile,
                               File renderThemeFile) throws FileNotFoundException {
        // This is a static on the Mapsforge Tile class, so the last constructed source sets the
        // size for all tiles in the process.
        Tile.TILE_SIZE = tileSize;

        this.tileSize = tileSize;
        this.mapFile = mapFile;

        ExternalRenderTheme renderTheme = new ExternalRenderTheme(renderThemeFile);
        // scale relative to 256 pixel tiles
        jobParameters = new JobParameters(renderTheme, tileSize / 256.0F);
        debugSettings = new DebugSettings(false, false, false);
        mapDatabase = new MapDatabase();
        mapDatabase.openFile(mapFile);

        renderer = new DatabaseRenderer(mapDatabase);
        // Same ratio as the job parameters: 512-pixel tiles give 2.0, and 256-pixel tiles give
        // 1.0.
        renderer.setDensity(tileSize / 256.0F);

        cacheDir = MapsCacheDirs.instance.regionCacheDir(regionName);
    }

    @Override
    public TileResult getTile(int x, int y, int zoom) {
        // The name holds tile size, zoom, x and y, e.g. 256-14-9000-5700.tile, so sources with
        // different tile sizes can share a region directory without clashing.
        File tileCache = new File(
                cacheDir,
                String.format(Locale.US, "%d-%d-%d-%d.tile", tileSize, zoom, x, y)
        );

        byte[] data = null;

        if (tileCache.exists()) {
            data = FileUtils.readBytes(tileCache);
        }

        // Either no cache file exists or reading it gave null; in both cases the tile is rendered.
        if (data == null) {
            // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and has no alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.RGB_565);

            MapGeneratorJob job = new MapGeneratorJob(
                    new Tile(x, y, (byte) zoom),
                    mapFile,
                    jobParameters,
                    debugSettings
            );

            boolean success;

            synchronized (lock) {
                try {
                    success = renderer.executeJob(job, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error is printed and passed on to the caller; no tile is returned and no
                    // cache file is written.
                    throw e;
                }
            }

            if (success) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 80 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, buffer);
                data = buffer.toByteArray();

                // Cache zoom levels up to 17
                if (zoom <= 17) {
                    try {
                        FileOutputStream out = new FileOutputStream(tileCache);
                        try {
                            out.write(data);
                        } finally {
                            // Closing in finally releases the stream even when the write fails.
                            out.close();
                        }
                    } catch (IOException e) {
                        // Remove partially written file
                        tileCache.delete();
                    }
                }
            }
        }

        if (data != null) {
            return new TileResult(tileSize, tileSize, data);
        } else {
            // Reached only when the renderer reported failure, because a cache hit or a successful
            // render sets data.
            return TileSource.NO_TILE;
        }
    }

}
