/*
 * Runs journey searches against a region's locally loaded database and feeds the results to a
 * planner presenter. setListener attaches the presenter and creates two scopes: one on a
 * single-thread worker, where startSearch runs the searcher, and one on the main dispatcher, where
 * presenter updates run. The searcher reports back through onSearchStarted, onSearchResult and
 * onSearchFinished. Each of these updates the shared results, error code and searching flag under
 * the lock, then posts a coroutine to the main scope. cancel() detaches the presenter and cancels
 * both scopes, so setListener must be called again before the next startSearch.
 */
package offline.search;

import android.content.Context;

import app.config.ConfigStore;
import kotlinx.coroutines.BuildersKt;
import trips.ObserverRegistry;
import app.planner.PlannerPresenter;
import app.planner.PlannerSource;
import app.prefs.PreferencesWrapper;
import app.search.DatabaseSearcher;
import app.ui.util.DispatcherScope;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.helpers.transit.TripMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import transit.api2.PathFinder;
import transit.impl.vegas.Database;
import transit.model.PathInfo;
import transit.model.Place;

import trip.option.TripTimeType;

public final class OfflineDataSource implements PlannerSource, PathFinder.SearchListener {
    /**
     * Guards results, errorCode and searching, which the searcher callbacks write and the getters
     * read.
     */
    public final Object lock = new Object();
    public final PathFinder searcher;
    public boolean searching;
    /**
     * Set by setListener and cleared by cancel(). The posted coroutines read it when they run.
     */
    public PlannerPresenter view;
    public final String regionId;
    public boolean configured;
    public ArrayList<PathInfo> results;
    public int errorCode;
    /**
     * Worker scope used by startSearch. It is null until setListener is called and again after
     * cancel().
     */
    public DispatcherScope coroutine_scope;
    /**
     * Main-dispatcher scope for presenter updates. While it is null, callbacks still record state
     * but post nothing.
     */
    public DispatcherScope coroutine_scope2;
    public final ExecutorService workerExecutor;
    public final ExecutorCoroutineDispatcher dispatcher;

    public OfflineDataSource(String regionId) {
        Database database;
        this.regionId = regionId;
        database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(regionId);
        this.searcher = new DatabaseSearcher(database, this);
        this.workerExecutor = Executors.newSingleThreadExecutor();
        // Wraps the single worker thread, so coroutines launched on the worker scope run one at a
        // time.
        this.dispatcher = new ExecutorCoroutineDispatcherImpl(this.workerExecutor);
    }

    @Override
    public boolean isSearching() {
        return this.searching;
    }

    @Override
    public List<PathInfo> getPathInfos() {
        List<PathInfo> list;
        synchronized (this.lock) {
            // Returns the live list, not a copy, so paths added later by a running search show up
            // in it. The result is null before the first search starts.
            list = this.results;
        }
        return list;
    }

    @Override
    public boolean hasResult() {
        boolean z;
        synchronized (this.lock) {
            // There is a result only once a search has started and then finished, meaning results
            // exists and searching is false.
            z = (this.searching || this.results == null) ? false : true;
        }
        return z;
    }

    @Override
    public String getMessage(Context context) {
        String plannerErrorMessage;
        synchronized (this.lock) {
            plannerErrorMessage = null;
            // Calling hasResult here takes the lock again, which is allowed because Java monitors
            // are reentrant.
            if (hasResult()) {
                ArrayList<PathInfo> arrayList = this.results;
                // A message is built only for a finished search that found no paths, and it is
                // derived from the code onSearchFinished stored. In every other case the method
                // returns null.
                if (arrayList.isEmpty()) {
                    plannerErrorMessage = TripMessages.getPlannerErrorMessage(context.getResources(), this.errorCode);
                }
            }
        }
        return plannerErrorMessage;
    }

    @Override
    public void start() {
        PreferencesWrapper prefs = App.getInstance().preferences;
        // Preferences are stored as strings, so they are parsed here with defaults of 600, 5.0 and
        // 120. A non-numeric stored value makes parseInt or parseFloat throw a
        // NumberFormatException.
        String string = prefs.getString("planner_max_walk_distance", "600");
        int parseInt = Integer.parseInt(string);
        String string2 = prefs.getString("planner_walk_speed", "5.0");
        float parseFloat = Float.parseFloat(string2);
        String string3 = prefs.getString("planner_transfer_delay", "120");
        int parseInt2 = Integer.parseInt(string3);
        // Accessible-only routing is used only if the region has wheelchair data and the user
        // enabled the option.
        boolean accessibleOnly = ConfigStore.INSTANCE.getDataConfig().getDataForRegion(this.regionId).features.hasWheelchairData && prefs.getBoolean("planner_accessible_only", false);
        this.searcher.configure(parseInt, parseFloat, parseInt2, accessibleOnly);
        this.configured = true;
    }

    @Override
    public void destroy() {
        this.workerExecutor.shutdown();
    }

    @Override
    public void startSearch(final long time, final TripTimeType startTimeMode, final Place source, final Place destination) {
        DispatcherScope coroutineDispatcher;
        // Configures lazily on the first search, so preferences are read once until start() is
        // called again.
        if (!this.configured) {
            start();
        }
        coroutineDispatcher = this.coroutine_scope;
        if (coroutineDispatcher == null) {
            // setListener must be called first, and must be called again after cancel().
            throw new AssertionError("startSearch is called but no presenter is attached");
        }
        BuildersKt.launch(coroutineDispatcher, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OfflineDataSource$startSearch$1(this, time, startTimeMode, source, destination, null));
    }

    @Override
    public void cancel() {
        DispatcherScope coroutine_scope;
        DispatcherScope coroutine_scope2;
        // The view is cleared first, so coroutines already queued on the main thread find null and
        // skip their presenter update.
        this.view = null;
        this.searcher.cancel();
        coroutine_scope2 = this.coroutine_scope2;
        if (coroutine_scope2 != null) {
            coroutine_scope2.cancel();
        }
        coroutine_scope = this.coroutine_scope;
        if (coroutine_scope != null) {
            coroutine_scope.cancel();
        }
        this.coroutine_scope2 = null;
        this.coroutine_scope = null;
    }

    @Override
    public void setListener(ObserverRegistry observerRegistry) {
        // The registry must actually be a PlannerPresenter, or the cast throws a
        // ClassCastException.
        this.view = (PlannerPresenter) observerRegistry;
        ExecutorCoroutineDispatcher dispatcher = this.dispatcher;
        this.coroutine_scope = new DispatcherScope(dispatcher);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        MainCoroutineDispatcher a2 = MainDispatcherLoader.dispatcher;
        this.coroutine_scope2 = new DispatcherScope(a2);
    }

    @Override
    public void onSearchStarted(PathFinder finder) {
        DispatcherScope coroutineDispatcher;
        synchronized (this.lock) {
            // A fresh list replaces the results of any earlier search, and the error code goes
            // back to 0 until the search finishes.
            this.results = new ArrayList<>();
            this.errorCode = 0;
            this.searching = true;
            coroutineDispatcher = this.coroutine_scope2;
            if (coroutineDispatcher != null) {
                BuildersKt.launch(coroutineDispatcher, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OfflineDataSource$onSearchStarted$1$1(this, null));
            }
        }
    }

    @Override
    public boolean onSearchResult(PathFinder finder, final PathInfo pathInfo) {
        DispatcherScope coroutineDispatcher;
        synchronized (this.lock) {
            ArrayList<PathInfo> arrayList = this.results;
            // This relies on onSearchStarted having created the list. Without it, results would
            // still be null here.
            arrayList.add(pathInfo);
            coroutineDispatcher = this.coroutine_scope2;
            if (coroutineDispatcher != null) {
                BuildersKt.launch(coroutineDispatcher, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OfflineDataSource$onSearchResult$1$1(this, pathInfo, null));
            }
        }
        return true;
    }

    @Override
    public void onSearchFinished(PathFinder finder, int code) {
        DispatcherScope coroutineDispatcher;
        synchronized (this.lock) {
            // The code is kept so getMessage can turn it into text when no paths were found.
            this.errorCode = code;
            this.searching = false;
            coroutineDispatcher = this.coroutine_scope2;
            if (coroutineDispatcher != null) {
                BuildersKt.launch(coroutineDispatcher, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OfflineDataSource$onSearchFinished$1$1(this, code, null));
            }
        }
    }
}
