/*
 * Renders map tiles to PNG bytes and keeps a disk cache for each region. initialize builds a
 * TileConfig once, opening the region's map data and render theme, and derives cacheKey from the
 * content versions of both packages. loadTile throws until initialize has run. It returns a cached
 * tile file when one exists. Otherwise it renders the tile with the config's renderer under the
 * config's lock, and it stores rendered tiles up to zoom 15.
 */
package app.maps;

import android.graphics.Bitmap;

import hu.torsalor.menetrend.helpers.transit.ContentManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import util.FileUtils;

import org.mapsforge.android.maps.DebugSettings;
import org.mapsforge.android.maps.mapgenerator.JobParameters;
import org.mapsforge.android.maps.mapgenerator.MapGeneratorJob;
import org.mapsforge.android.maps.mapgenerator.databaserenderer.DatabaseRenderer;
import org.mapsforge.core.model.Tile;
import org.mapsforge.map.reader.MapDatabase;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;

public class TileGenerator {

	public final Object lock = new Object();

	public TileConfig config;

	public String cacheKey;
	public String mapName;

	public byte[] loadTile(int x, int y, int z) {
		TileConfig c = config;
		if (c == null) {
			throw new RuntimeException("getTileData called without initializing tile generator");
		}

		// Cache file names join size, zoom, x and y; size 256, zoom 14, x 9000 and y 5800 give
		// 256-14-9000-5800.tile.
		File file = new File(c.cacheDir, String.format(
				Locale.US,
				"%d-%d-%d-%d.tile",
				c.tileSize,
				z,
				x,
				y));

		byte[] tileData = null;
		if (file.exists()) {
			tileData = FileUtils.readBytes(file);
		}
		if (tileData == null) {
			Bitmap bitmap = Bitmap.createBitmap(c.tileSize, c.tileSize, Bitmap.Config.RGB_565);

			Tile tile = new Tile(x, y, (byte)z);
			MapGeneratorJob job = new MapGeneratorJob(tile, c.mapFile, c.jobParameters, c.debugSettings);
			boolean success;
			// A config has a single renderer, so jobs on it run one at a time; any exception is
			// printed and then rethrown to the caller.
			synchronized (c.lock) {
				try {
					success = c.renderer.executeJob(job, bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}
			// When rendering reports failure, tileData stays null and null is returned.
			if (success) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
				tileData = baos.toByteArray();
				// Only tiles up to zoom level 15 are kept on disk.
				if (z <= 15) {
					try {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							fos.write(tileData);
						} finally {
							fos.close();
						}
					} catch (IOException e) {
						// A failed write deletes the partial file so that a later call doesn't
						// read it as a tile.
						file.delete();
					}
				}
			}
		}

		return tileData;
	}

	public void initialize(String region, int size) throws FileNotFoundException {
		synchronized (lock) {
			// Only the first call sets up the generator; later calls, even with another region or
			// size, keep the first config and cacheKey.
			if (config != null) {
				return;
			}
			ContentManager cm = ContentManager.INSTANCE;
			config = new TileConfig(
					region,
					size,
					cm.getMapDataFile(region),
					cm.getMapThemeFile(region));
			cacheKey = "v1-"
					+ cm.findPackage(region, "maps/main.map").installedVersion.getContentVersion()
					+ "-"
					+ cm.findPackage(region, "maps/render.xml").installedVersion.getContentVersion();
		}
	}

	public static class TileConfig {

		public final int tileSize;

		public final File mapFile;

		public final File cacheDir;

		public final JobParameters jobParameters;

		public final DebugSettings debugSettings;

		public final Object lock = new Object();

		public final DatabaseRenderer renderer;

		public TileConfig(String region, int size, File mapFile, File themeFile) throws FileNotFoundException {
			// Tile.TILE_SIZE is static, so the most recently built config sets it for all tiles;
			// density is size over 256, so 512 gives 2.0.
			Tile.TILE_SIZE = size;

			this.tileSize = size;
			this.mapFile = mapFile;

			ExternalRenderTheme renderTheme = new ExternalRenderTheme(themeFile);
			float density = size / 256f;
			jobParameters = new JobParameters(renderTheme, density);
			debugSettings = new DebugSettings(false, false, false);

			MapDatabase mapDatabase = new MapDatabase();
			mapDatabase.openFile(mapFile);
			renderer = new DatabaseRenderer(mapDatabase);
			renderer.setDensity(density);

			// The cache directory is resolved last, after the map file has been opened.
			cacheDir = MapsCacheDirs.regionCacheDir(region);
		}
	}
}
