/*
 * startSearch runs one search synchronously. It notifies the listener, picks the database's last
 * transit graph and prepares the engine finder with the stored settings. It then runs the finder
 * with this object as the callback, so each found path passes through handleSearchResult before
 * onSearchFinished gets the result code. configure must come first for its values to apply; until
 * then they are 0 and false.
 */
package app.search;

import java.util.List;

import transit.api2.PathFinder;
import transit.impl.vegas.Database;
import transit.impl.vegas.LocalPathFinderCallback;
import transit.impl.vegas.TransitGraph;
import transit.impl.vegas.model.NativePathInfo;
import transit.model.Place;

/**
 * Trip planning over a region's offline database: a PathFinder that runs the engine's path finder
 * (transit.impl.vegas.PathFinder, made by Database.constructFinderImpl) and reports the start,
 * each path found and the engine's result code to its listener. The search runs on the calling
 * thread, so startSearch returns after onSearchFinished.
 */
public final class DatabaseSearcher implements PathFinder, LocalPathFinderCallback {

    public final Database database;
    public final PathFinder.SearchListener listener;
    public final transit.impl.vegas.PathFinder finder;

    public int maxWalkDistance;
    public float walkSpeed;
    public int transferDelay;
    public boolean accessibleOnly;

    public DatabaseSearcher(Database database, PathFinder.SearchListener listener) {
        this.database = database;
        this.listener = listener;
        // One native finder per searcher, created for the database's handle and reused by every
        // search and cancel.
        this.finder = new transit.impl.vegas.PathFinder(database.constructFinderImpl(database.handle));
    }

    /**
     * Kept for the next search: the longest walk in metres, the walking speed, the time allowed
     * for a transfer and whether only accessible trips may be used. The engine takes no
     * accessibility or speed setting, so those two are only stored.
     */
    @Override
    public void configure(int maxWalkDistance, float walkSpeed, int transferDelay, boolean accessibleOnly) {
        this.maxWalkDistance = maxWalkDistance;
        this.walkSpeed = walkSpeed;
        this.transferDelay = transferDelay;
        this.accessibleOnly = accessibleOnly;
    }

    @Override
    public void startSearch(long time, boolean invert, Place origin, Place destination, int maxTransfers) {
        listener.onSearchStarted(this);
        // The engine plans over the region's newest transit graph, when one was built.
        List<TransitGraph> graphs = database.getTransitGraphs();
        // The list's last entry is taken, e.g. index 2 of three graphs; with no graphs the handle
        // 0 is passed.
        long graph = graphs.isEmpty() ? 0L : graphs.get(graphs.size() - 1).handle;
        // Route types 0: all kinds; walk minutes 0: no limit by time, only by distance.
        finder.prepareImpl(finder.handle, graph, transferDelay, 0, 0f, maxWalkDistance);
        // Blocks until the engine ends, calling handleSearchResult for each path; the code is then
        // handed to the listener unchanged.
        int resultCode = finder.runImpl(finder.handle, this, time, invert, origin, destination, maxTransfers);
        listener.onSearchFinished(this, resultCode);
    }

    @Override
    public void cancel() {
        // Interrupts through the same handle; a running startSearch still reports onSearchFinished
        // with whatever code runImpl returns.
        finder.interruptImpl(finder.handle);
    }

    /**
     * Called by the engine for each path; answering false stops the search.
     */
    @Override
    public boolean handleSearchResult(NativePathInfo result) {
        return listener.onSearchResult(this, result);
    }
}
