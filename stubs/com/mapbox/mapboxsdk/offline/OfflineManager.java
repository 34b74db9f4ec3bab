// Stand-in for the Mapbox Maps SDK's OfflineManager (the SDK and its native tile cache are not
// served here). No map tiles are cached in this build, so clearing the ambient cache has nothing
// to remove and reports success at once.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;

public final class OfflineManager {

    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }

    private static OfflineManager instance;

    private OfflineManager() {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager();
        }
        return instance;
    }

    public void clearAmbientCache(FileSourceCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
