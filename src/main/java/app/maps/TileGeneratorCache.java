/*
 * Shared registry of weakly held tile generators, keyed by region and size; cacheKey("north", 256)
 * gives "key-north-256".
 */
package app.maps;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TileGeneratorCache {

	public static final Map<String, WeakReference<TileGenerator>> generators = new HashMap<>();

	public static final Object lock = new Object();

	public static String cacheKey(String region, int size) {
		return "key-" + region + "-" + size;
	}

}
