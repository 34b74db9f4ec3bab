/*
 * Wraps a native path-finder handle and declares the native calls that prepare, run and interrupt
 * a search. The handle is fixed at construction, while the native methods receive their handles as
 * explicit arguments rather than reading this field.
 */
package transit.impl.vegas;

import transit.model.Place;

public final class PathFinder {
    public final long handle;

    public PathFinder(long handle) {
        this.handle = handle;
    }

    public final native void interruptImpl(long commithandle);

    public final native void prepareImpl(long commithandle, long commitid, long departureTime, int routeType, float maxWalkMinutes, int maxWalkMeters);

    public final native int runImpl(long commithandle, LocalPathFinderCallback LocalPathFinderCallback, long commit, boolean departureTime, Place place, Place place2, int path);
}
