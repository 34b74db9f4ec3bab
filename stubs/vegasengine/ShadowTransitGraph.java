// Stands in for: the native body of transit.impl.vegas.TransitGraph.destroyImpl, from the offline
// timetable engine's library, which is not here; supplied by Robolectric through this shadow (see
// ShadowNative for how it is registered). A graph (Database.createTransitGraphImpl) is a handle on
// the same loaded database; destroying it releases only the handle.
package vegasengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "transit.impl.vegas.TransitGraph")
public class ShadowTransitGraph {

    @Implementation
    public static void destroyImpl(long handle) {
        ShadowDatabase.GRAPHS.remove(handle);
    }
}
