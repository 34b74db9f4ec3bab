/*
 * Shares bitmaps keyed by BikeRentalIconInfo in an LruCache of up to 1024 entries.
 */
package app.map.layers;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class IconCache {
    public final LruCache<BikeRentalIconInfo, Bitmap> cache = new LruCache<>(1024);
}
