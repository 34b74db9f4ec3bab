/*
 * Collects the paths a PathFinder reports and records the result code at the end. searchInProgress
 * enforces the order started, results, finished: each callback throws IllegalStateException when
 * called out of turn.
 */
package transit.api2;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import transit.model.PathInfo;

public final class PathResultCollector implements PathFinder.SearchListener {
    public List<PathInfo> paths;
    /**
     * Null until a search finishes, so readers can tell that no result is ready yet.
     */
    public Integer resultCode;
    public boolean searchInProgress;

    @Override
    public void onSearchFinished(PathFinder pathFinder, int resultCode) {
        if (!this.searchInProgress) {
            throw new IllegalStateException("onSearchFinished was called but no search is in progress");
        }
        this.searchInProgress = false;
        this.resultCode = Integer.valueOf(resultCode);
    }

    @Override
    public void onSearchStarted(PathFinder pathFinder) {
        if (this.searchInProgress) {
            throw new IllegalStateException("A search is already in progress in onSearchStarted. Did you assign this helper to multiple path finders?");
        }
        // Each new search gets a fresh list and clears the old code, so one collector can serve
        // successive searches, one at a time.
        this.searchInProgress = true;
        this.paths = new ArrayList();
        this.resultCode = null;
    }

    @Override
    public boolean onSearchResult(PathFinder pathFinder, PathInfo path) {
        if (!this.searchInProgress) {
            throw new IllegalStateException("onSearchResult was called but no search is in progress");
        }
        List<PathInfo> list = this.paths;
        Intrinsics.checkNotNull(list);
        list.add(path);
        // Always asks for more results; every path is kept.
        return true;
    }
}
