/*
 * Holds two LruCache bitmap caches, keyed by icon and arrow descriptors, capped at 1024 and 32
 * entries.
 */
package app.map.layers;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class VehicleBitmapCache {

    public final LruCache<VehicleIconInfo, Bitmap> iconCache = new LruCache<>(1024);
    public final LruCache<VehicleArrowInfo, Bitmap> arrowCache = new LruCache<>(32);

    public VehicleBitmapCache() {
    }
}
