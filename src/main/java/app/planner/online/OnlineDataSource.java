/*
 * Runs trip searches for one region through a TripPlanner engine and relays their progress to a
 * PlannerPresenter. startSearch configures the engine from preferences on first use and launches
 * the search on a background dispatcher scope; the engine then calls back onSearchStarted,
 * onSearchResult for each path and onSearchFinished. Each callback updates the result list, error
 * code and searching flag under one lock and posts a coroutine to a main-dispatcher scope that
 * updates the presenter. setListener must be called before startSearch, and cancel detaches the
 * presenter and cancels both scopes.
 */
package app.planner.online;

import android.content.Context;

import app.elmebex.api.TripPlanner;
import app.config.ConfigStore;
import app.planner.PlannerPresenter;
import app.planner.PlannerSource;
import app.prefs.PreferencesWrapper;
import kotlin.ResultKt;
import app.ui.util.DispatcherScope;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlin.jvm.functions.Function2;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.helpers.transit.TripMessages;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import transit.api2.PathFinder;
import transit.impl.vegas.Database;
import transit.model.PathInfo;
import transit.model.Place;

import trip.option.TripTimeType;
import trips.ObserverRegistry;

public final class OnlineDataSource implements PlannerSource, PathFinder.SearchListener {

    public final String regionId;

    /**
     * Guards results, errorCode and searching, which the engine callbacks write and the getters
     * read.
     */
    public final Object lock;
    /**
     * Null until the first search starts; each new search replaces it with an empty list.
     */
    public ArrayList<PathInfo> results;
    public final PathFinder searchEngine;
    /**
     * Runs on Dispatchers.Default so the engine is started off the main thread.
     */
    public DispatcherScope searchPresenter;
    /**
     * Runs on the main dispatcher so the presenter is only touched there.
     */
    public DispatcherScope resultPresenter;

    public boolean searching;
    public int errorCode;
    /**
     * Set by start() once the engine is configured, so startSearch configures it only the first
     * time.
     */
    public boolean attached;
    public PlannerPresenter presenter;

    public OnlineDataSource(String regionId) {
        this.regionId = regionId;

        Database db = ContentManager.INSTANCE.getLoadedDatabaseForRegion(regionId);
        // The data source itself is the engine's search listener, which is how the callbacks below
        // get called.
        this.searchEngine = new TripPlanner(regionId, db, this);
        this.lock = new Object();
    }

    @Override
    public void onSearchStarted(PathFinder engine) {
        synchronized (lock) {
            // A fresh list per search, so paths from an earlier search never mix into this one.
            results = new ArrayList<>();
            errorCode = 0;
            searching = true;

            if (resultPresenter != null) {
                // Posted while holding the lock but runs later on the main dispatcher, where it
                // clears the presenter's route.
                BuildersKt.launch(resultPresenter, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SearchStartedCoroutine(this, null));
            }
        }
    }

    @Override
    public boolean hasResult() {
        synchronized (lock) {
            // False before any search and while one runs; true after onSearchFinished, even when
            // the list is empty.
            return !searching && results != null;
        }
    }

    @Override
    public boolean onSearchResult(PathFinder engine, final PathInfo pathInfo) {
        // Relies on onSearchStarted having created the list; with results still null the add
        // throws NullPointerException.
        synchronized (lock) {
            //noinspection ConstantConditions
            results.add(pathInfo);

            if (resultPresenter != null) {
                // The path itself is handed to the coroutine, so the presenter receives it on the
                // main thread without reading the list that keeps changing here.
                BuildersKt.launch(resultPresenter, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnSearchResultCoroutine(pathInfo, null));
            }
        }

        return true;
    }

    /**
     * Main-thread step for one delivered path: appends it to the presenter's own list and asks it
     * to refresh.
     */
    private final class OnSearchResultCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

        private final PathInfo getPathInfo;
        final OnlineDataSource this_onSearchResult;

        public OnSearchResultCoroutine(PathInfo getPathInfo, Continuation<? super OnSearchResultCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.getPathInfo = getPathInfo;
            this_onSearchResult = OnlineDataSource.this;
        }

        @Override
        public final Continuation create(Object cs, Continuation<?> continuation) {
            // Each run builds a fresh instance carrying the same path; invoke starts that copy
            // with Unit as the initial result.
            return new OnSearchResultCoroutine(this.getPathInfo, (Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
            CoroutineScope cs = (CoroutineScope) obj;
            return ((OnSearchResultCoroutine) create(cs, (Continuation<?>) ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // The presenter is read when the coroutine runs, not when it was posted, so after
            // cancel() cleared it the path is dropped.
            if (this_onSearchResult.presenter != null) {
                PlannerPresenter plannerPresenter = this_onSearchResult.presenter;
                if (plannerPresenter != null) {
                    plannerPresenter.pathInfos.add(getPathInfo);
                    plannerPresenter.updateState(true, true);
                }
            }

            return Unit.INSTANCE;
        }
    }

    @Override
    public String getMessage(Context context) {
        String errorMessage = null;
        synchronized (lock) {
            // hasResult takes the same lock again; Java monitors are reentrant, so this does not
            // block.
            if (hasResult()) {
                List results = this.results;

                // A message is given only for a finished search with no paths; for example a
                // finished search with one path returns null, while an empty one passes its
                // errorCode to TripMessages.
                if (results.isEmpty()) {
                    errorMessage = TripMessages.getPlannerErrorMessage(context.getResources(), errorCode);
                }
            }
        }

        return errorMessage;
    }

    @Override
    public void onSearchFinished(PathFinder engine, final int errorCode) {
        synchronized (lock) {
            // Both writes happen under the lock, so getMessage sees the error code and the
            // finished state together.
            this.errorCode = errorCode;
            searching = false;

            DispatcherScope scope = resultPresenter;
            if (resultPresenter != null) {
                // Tells the presenter on the main dispatcher to refresh now that the search is
                // over.
                BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SearchFinishedCoroutine(this, errorCode, null));
            }
        }
    }

    @Override
    public List<PathInfo> getPathInfos() {
        synchronized (lock) {
            // Returns the field itself, so paths added later appear in the list the caller holds.
            return results;
        }
    }

    //region PlannerSource interface

    @Override
    public void destroy() {
    }

    @Override
    public void startSearch(final long startTime, final TripTimeType startTimeMode, final Place source, final Place destination) {
        // Configures the engine only before the first search; later preference changes are not
        // applied unless start() is called again.
        if (!attached) {
            start();
        }

        DispatcherScope scope = searchPresenter;
        // setListener creates this scope and cancel() clears it, so calling startSearch before
        // setListener or after cancel fails here.
        if (scope == null) {
            throw new AssertionError("startSearch is called but no presenter is attached");
        }
        // The engine call runs on the default dispatcher rather than on the caller's thread.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartSearchCoroutine(startTime, startTimeMode, source, destination, (Continuation) null));
    }

    private final class StartSearchCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        private final long startTime;
        private final TripTimeType startTimeMode;
        private final Place source;
        private final Place destination;

        final OnlineDataSource this_startSearch;

        public StartSearchCoroutine(long startTime, TripTimeType startTimeMode, Place source, Place destination, Continuation<? super StartSearchCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.startTime = startTime;
            this.startTimeMode = startTimeMode;
            this.source = source;
            this.destination = destination;
            this_startSearch = OnlineDataSource.this;
        }

        @Override
        public final Continuation create(Object cs, Continuation<?> continuation) {
            return new StartSearchCoroutine(this.startTime, this.startTimeMode, this.source, this.destination, (Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
            CoroutineScope cs = (CoroutineScope) obj;
            return ((StartSearchCoroutine) create(cs, (Continuation<?>) ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // Stops any running search first so only the newest request reports to this source.
            this_startSearch.searchEngine.cancel();
            // The time mode becomes a flag that is true only for ARRIVE_BY; every other mode is
            // passed as false.
            this_startSearch.searchEngine.startSearch(startTime, startTimeMode == TripTimeType.ARRIVE_BY, source, destination, 3);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void setListener(ObserverRegistry observer) {
        // The observer must be a PlannerPresenter, otherwise this throws ClassCastException.
        presenter = (PlannerPresenter) observer;
        // Each call makes new scopes; scopes from an earlier call are not cancelled here.
        searchPresenter = new DispatcherScope(Dispatchers.getDefault());
        resultPresenter = new DispatcherScope(MainDispatcherLoader.dispatcher);
    }

    @Override
    public boolean isSearching() {
        return searching;
    }

    @Override
    public void start() {
        PreferencesWrapper prefs = App.getInstance().preferences;

        // Preferences are stored as strings; the defaults apply when a key is absent, and a
        // non-numeric stored value throws NumberFormatException.
        String value = prefs.getString("planner_max_walk_distance", "600");
        int maxWalkDistance = Integer.parseInt(value);
        value = prefs.getString("planner_walk_speed", "5.0");
        float walkSpeed = Float.parseFloat(value);
        value = prefs.getString("planner_transfer_delay", "120");
        int transferDelay = Integer.parseInt(value);
        // Accessible-only routing needs both wheelchair data for this region and the user's
        // preference.
        boolean onlyAccessible = ConfigStore.INSTANCE.getDataConfig().getDataForRegion(regionId).features.hasWheelchairData && prefs.getBoolean("planner_accessible_only", false);
        searchEngine.configure(maxWalkDistance, walkSpeed, transferDelay, onlyAccessible);
        attached = true;
    }

    @Override
    public void cancel() {
        // Cleared first so coroutines already posted to the main dispatcher find no presenter and
        // do nothing.
        presenter = null;
        searchEngine.cancel();

        DispatcherScope dispatcherScope = resultPresenter;
        if (dispatcherScope != null) {
            dispatcherScope.cancel();
        }

        dispatcherScope = searchPresenter;
        if (dispatcherScope != null) {
            dispatcherScope.cancel();
        }

        // With both scopes gone, startSearch throws until setListener is called again; attached
        // stays true, so the engine is not reconfigured then.
        resultPresenter = null;
        searchPresenter = null;
    }

    //endregion
}
