/*
 * Imports one region's favorites from a stream into the store that FavoriteStore2 returns for the
 * region id, and returns the int result of importFrom.
 */
package favorites2;

import java.io.IOException;
import java.io.InputStream;

import app.favorites3.FavoriteStore;
import app.favorites3.FavoriteStore2;
import kotlin.jvm.internal.Intrinsics;

/**
 * This class loads favorites of a region from given {@link InputStream}.
 */
public final class RegionLoader {
  public final String regionId;
  public final LoadListener listener;

  public RegionLoader(String regionId, LoadListener listener) {
    Intrinsics.checkNotNullParameter(regionId, "regionId");
    this.regionId = regionId;
    this.listener = listener;
  }

  public final int parse(InputStream is) {
    try {
      FavoriteStore regionStore = FavoriteStore2.INSTANCE.getRegionStore(regionId);
      return regionStore.importFrom(is);
    } finally {
      // The stream is always closed, even when the lookup or import throws. A failure to close is
      // swallowed so it cannot replace the import's result or exception.
      try {
        is.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  public interface LoadListener {
    void onProgress(int count);
    void onError(int count);
  }
}
