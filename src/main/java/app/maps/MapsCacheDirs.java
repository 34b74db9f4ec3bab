/*
 * Finds the tile cache directory for each region under the app's cache directory, creates it on
 * request and throws when it can't be made writable.
 */
package app.maps;

import hu.torsalor.menetrend.App;

import java.io.File;

public final class MapsCacheDirs {

	public static final MapsCacheDirs instance = null;

	public static final File regionsDir =
			new File(App.getInstance().getCacheDir(), "mapsforge-cache/regions");

	public static final File regionCacheDir(String regionId) {
		File dir = new File(regionsDir, regionId);
		dir.mkdirs();
		// mkdirs returns false for a directory that already exists, so success is judged by
		// checking the directory afterwards.
		if (!dir.exists() || !dir.canWrite()) {
			throw new RuntimeException("Unable to create mapsforge cache dir for region: " + regionId);
		}
		return dir;
	}
}
