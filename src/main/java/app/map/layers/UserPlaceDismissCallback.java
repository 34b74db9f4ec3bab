/*
 * Info-window listener for user places: closing the window only logs an info-window click under
 * "other".
 */
package app.map.layers;

import analytics.AnalyticsManager;
import app.mapinfo.InfoWindowListener;

public final class UserPlaceDismissCallback implements InfoWindowListener {

    public UserPlaceDismissCallback() {
    }

    @Override
    public void onInfoWindowClosed() {
        AnalyticsManager.INSTANCE.logInfoWindowClick("other");
    }
}
