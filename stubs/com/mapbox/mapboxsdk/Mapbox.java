// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.Mapbox (the SDK and its native map
// renderer are not served here). Only the entry point the settings screen calls: it keeps the
// application context, as the SDK does, and has no access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox instance;

    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }

    public static synchronized Context getApplicationContext() {
        return instance != null ? instance.context : null;
    }
}
