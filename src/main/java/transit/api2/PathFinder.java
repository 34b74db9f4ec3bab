/*
 * Runs a route search between two places and reports its start, each found path and its final
 * result code to a SearchListener. LocalTransitApi calls configure before startSearch.
 */
package transit.api2;

import transit.model.PathInfo;
import transit.model.Place;

public interface PathFinder {

    public interface SearchListener {
        void onSearchFinished(PathFinder pathFinder, int resultCode);

        void onSearchStarted(PathFinder pathFinder);

        boolean onSearchResult(PathFinder pathFinder, PathInfo pathInfo);
    }

    void cancel();

    void configure(int maxWalkDistance, float walkSpeed, int transferDelay, boolean accessibleOnly);

    void startSearch(long time, boolean invert, Place origin, Place destination, int maxTransfers);
}
