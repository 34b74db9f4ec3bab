/*
 * Services the ads code asks of the app: context, debug and online state, ad unit ids, location
 * and a reload.
 */
package app.ads2;

import android.content.Context;
import android.location.Location;

public interface AdHost {

    Context getContext();

    boolean isDebug();
    boolean isOnline();

    String getAdUnitId(AdProvider provider);
    String getAdUnitIdFor(AdProvider provider, String uid);

    void reload();

    Location getLocation();

}
