/*
 * Shows the timetable of one or more routes at one stop. Loading runs in two stages on one
 * background thread: loadRoute() fetches the routes, directions and related routes, and
 * onRouteLoaded() picks a direction and stop. Then updatePage() asks scheduleRefresher for
 * updateSchedule(), whose loadDays() fetches both days' departures. Each result is posted back to
 * the main thread and accepted only if loadGeneration has not moved on. Every state change ends in
 * listRefresher, so updateList() rebuilds all rows from the fields once per main-loop turn. All
 * fields are read and written on the main thread; the background tasks only get values captured
 * before they start.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsManager;

import app.util.StreamCopier;

import base.BaseFragment;

import callbacks.ScheduleHost;
import callbacks.TodayHeaderListener;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedRecyclerView;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.ScheduleView;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.SwipePagerLayout;
import hu.torsalor.menetrend.ui.main.trip.AgencyInfoDialogFragment;

import ids.RouteId;

import items.LegendHeaderItem;
import items.LegendItem;
import items.LoadingItem;
import items.RelatedRoutesItem;
import items.RouteInformationItem;
import items.ScheduleEmptyItem;
import items.ScheduleItem;
import items.TodayHeaderItem;
import items.TomorrowHeaderItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listeners.LegendHeaderListener;
import listeners.LoadingItemListener;
import listeners.RelatedRoutesListener;
import listeners.RouteInformationListener;

import main.ScreenArgsKt;

import theme.ContentInsets;
import theme.ThemeApplier;

import transit.api.Agency;
import transit.api.Route;
import transit.api.TripLeg;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRouteLine;
import transit.impl.vegas.model.NativeStopTime;
import transit.impl.vegas.model.holders.StopDepartureHolder;
import transit.model.Stop;
import transit.model.views.RouteDirection2;
import transit.model.views.RouteStop;

/**
 * The route timetable screen: the departures of the screen's routes at one stop, in one direction,
 * for a day and the day after, drawn as hour tables. A swipe moves to the previous or next stop of
 * the direction; the menu changes the direction, the stop and the date. Below the timetables come
 * the legend, the route information (with its agency) and the related routes. A departure opens
 * its trip (ScheduleView does that through the listener it casts to this class).
 */
public class RouteFragment extends BaseFragment implements SwipePagerLayout.SwipeListener,
        ScheduleView.OnDepartureClickListener, TodayHeaderListener, ScheduleHost, RelatedRoutesListener,
        LegendHeaderListener, RouteInformationListener, LoadingItemListener, main.FavoriteProvider {
    /** How many related routes the list offers at most. */
    public static final int RELATED_ROUTES_LIMIT = 8;
    public static final int SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * Bound by RouteFragment_ViewBinding in onCreateView().
     */
    public SwipePagerLayout pagerLayout;
    public SwipeRefreshLayout refreshLayout;
    public TintedRecyclerView recyclerView;

    /**
     * Decoded from the fragment arguments in onCreate(); it supplies the region, native route ids,
     * wanted direction and stop, and the start day.
     */
    public Screen.ScheduleDetailScreen args;
    public RouteAdapter adapter;
    public Toast toast;

    // Loaded once per screen: the routes, their directions (each with its stops) and related routes.
    public Route[] routes;
    /**
     * Stays null until a route load succeeds. isReady(), updateList(), updateTitle() and
     * createFavorite() treat null as "route not loaded".
     */
    public RouteDirection2[] directions;
    public List<Route> relatedRoutes = new ArrayList<>();
    /**
     * Non-null after a failed or empty route load. updateSchedule() clears it to trigger a retry.
     */
    public String loadError;
    public int directionIndex;
    /**
     * The direction's stops without its last one; pageIndex indexes this list.
     */
    public List<Stop> stops = new ArrayList<>();
    /**
     * Null until a direction is selected, so updateSchedule() uses it to tell a missing route from
     * a missing timetable.
     */
    public Stop currentStop;
    /** Index of currentStop in stops: the page the swipe pager shows. */
    public int pageIndex;

    /** Start of the chosen day in seconds, or -1 for today. */
    public long startTime = -1L;
    /** Today's table shows the whole day, not only from the current hour on. */
    public boolean showAllDay;
    /** The next day's table shows every departure, not only its first hours. */
    public boolean showTomorrow;
    /** Today's table starts at the current hour (lifted from the empty row's button). */
    public boolean limitSchedule = true;
    /**
     * Read only when the legend rows are first built in onCreateView().
     */
    public boolean legendExpanded;

    // The departures of the shown stop: the first day's and the next day's; null while loading.
    public List<TripLeg> firstDay;
    /**
     * Null both while loading and after a failed load; scheduleError tells the two apart.
     */
    public List<TripLeg> nextDay;
    /**
     * A message from the last failed departure load; while set, the first day shows the error row
     * with a retry.
     */
    public String scheduleError;

    /**
     * Many triggers in one main-loop turn (swipe, menu, retry) give one reload, and many result
     * arrivals give one list rebuild.
     */
    public final Refresher scheduleRefresher = new Refresher(this::updateSchedule);
    public final Refresher listRefresher = new Refresher(this::updateList);
    public final TomorrowLoader otherLoader = new TomorrowLoader(this);

    /**
     * One thread, so route and schedule loads run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts background results back to the main thread, where every field is touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Bumped on every schedule load, so that an older load's answer is dropped. */
    public int loadGeneration;

    public RouteFragment() {
        // Without this, onCreateOptionsMenu() would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = (Screen.ScheduleDetailScreen) ScreenArgsKt.screenFromBundle(requireArguments());
        if (args.startTime != null) startTime = args.startTime;
        if (args.showAllDay != null) showAllDay = args.showAllDay;
        // A screen opened with the whole day already shown starts without the current-hour limit.
        limitSchedule = !showAllDay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_route, container, false);
        // The cast means this fragment must live in a MainActivity.
        ContentInsets paddingInsets = ((MainActivity) getActivity()).paddingInsets;
        root.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);
        // Must run before the next lines, which use the bound views.
        new RouteFragment_ViewBinding(this, root);
        pagerLayout.setListener(this);
        // A pull-to-refresh goes through the same coalesced reload as the retry button.
        refreshLayout.setOnRefreshListener(() -> {
            AnalyticsManager.INSTANCE.logRefresh();
            scheduleRefresher.refresh();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RouteAdapter(this, StreamCopier.resolveAttrColor(inflater.getContext(), R.attr.colorHighlightTint, 0xFF1976D2));
        recyclerView.setAdapter(adapter);
        adapter.items.set(new LegendHeaderItem(getString(R.string.route_schedule_legend), legendExpanded));
        adapter.legendSection.update(new LegendItem(false), legendExpanded);
        // The list shows the loading rows at once, before any data arrives.
        updatePagerEdges();
        listRefresher.refresh();
        updateTitle();
        // directions outlives the view, so a recreated view reuses the loaded route instead of
        // loading it again.
        if (directions == null) loadRoute();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued runs that would otherwise touch the views being destroyed.
        scheduleRefresher.cancel();
        listRefresher.cancel();
        // With the adapter gone, updateList() returns early for results that arrive later.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Results still in flight no longer match any generation, so their posted callbacks do
        // nothing.
        loadGeneration++;
        // Stops the worker. Tasks still queued are dropped, and a running one gets an interrupt.
        executor.shutdownNow();
    }

    /** The screen can page: its directions and stops are known and its views exist. */
    public boolean isReady() {
        // The menu actions check this before using directions, stops or currentStop.
        return adapter != null && directions != null && !stops.isEmpty();
    }

    /** Shows the stop at pageIndex (kept within the direction's stops) and loads its departures. */
    public void updatePage() {
        if (stops.isEmpty()) return;
        // Clamps the index into range, e.g. with 5 stops an index of 7 becomes 4 and -1 becomes 0.
        pageIndex = Math.max(0, Math.min(stops.size() - 1, pageIndex));
        currentStop = stops.get(pageIndex);
        updatePagerEdges();
        updateTitle();
        scheduleRefresher.refresh();
    }

    /** The whole of today is shown now: the header drops its button. */
    public void onShowAllDayChanged() {
        if (showAllDay) limitSchedule = false;
        listRefresher.refresh();
    }

    // ---- loading ----

    public Database getDatabase() {
        // Called on the executor thread by the loaders and on the main thread by createFavorite().
        return ContentManager.INSTANCE.getLoadedDatabaseForRegion(args.regionId);
    }

    /** Loads the routes, their directions and the related routes, then the first stop's departures. */
    public void loadRoute() {
        // Shares its counter with the schedule loads, so starting a route load also drops any
        // departure results still in flight.
        final int generation = ++loadGeneration;
        executor.execute(() -> {
            Route[] loadedRoutes = null;
            RouteDirection2[] loadedDirections = null;
            List<Route> related = new ArrayList<>();
            String error = null;
            try {
                Database database = getDatabase();
                loadedRoutes = database.getRoutesByIds(args.nativeRouteIds);
                // The routes' lines give the line ids from which the directions are looked up.
                NativeRouteLine[] lines = database.getLinesForRoutesImpl(database.handle, args.nativeRouteIds, 0);
                int[] lineIds = new int[lines.length];
                for (int i = 0; i < lines.length; i++) lineIds[i] = lines[i].getNativeId();
                loadedDirections = database.getDirectionsForLinesImpl(database.handle, lineIds);
                Route[] relatedArray = database.getRelatedRoutesImpl(database.handle, args.nativeRouteIds, RELATED_ROUTES_LIMIT);
                if (relatedArray != null) related.addAll(Arrays.asList(relatedArray));
            } catch (RuntimeException e) {
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            // Copies into finals so the posted lambda can capture them.
            final Route[] routesResult = loadedRoutes;
            final RouteDirection2[] directionsResult = loadedDirections;
            final String errorResult = error;
            mainHandler.post(() -> {
                // A newer load, or onDestroy(), has bumped the counter, so this answer is dropped.
                if (generation != loadGeneration) return;
                onRouteLoaded(routesResult, directionsResult, related, errorResult);
            });
        });
    }

    public void onRouteLoaded(Route[] loadedRoutes, RouteDirection2[] loadedDirections, List<Route> related, String error) {
        loadError = error;
        // Failure, a null answer and an empty answer all leave directions null, which keeps the
        // list in its loading-or-error state.
        if (error != null || loadedDirections == null || loadedDirections.length == 0) {
            // Here the load did not throw but found no directions, so a text is set for the list
            // to show.
            if (loadError == null) loadError = getString(R.string.route_schedule_no_departures);
            listRefresher.refresh();
            return;
        }
        routes = loadedRoutes;
        directions = loadedDirections;
        relatedRoutes = related;
        directionIndex = 0;
        // Without a named direction or stop, directionIndex stays 0 and the first direction is
        // shown.
        Integer wantedStop = args.nativeStopId;
        // The direction named by the arguments, else the first one that calls at the wanted stop.
        for (int i = 0; i < directions.length; i++) {
            // A named direction wins, even when it does not call at the wanted stop.
            if (args.directionId != null && directions[i].getId() == args.directionId) {
                directionIndex = i;
                break;
            }
            // Any position counts here, the last stop included, though selectDirection() then
            // drops that stop.
            if (args.directionId == null && wantedStop != null && indexOfStop(directions[i], wantedStop) >= 0) {
                directionIndex = i;
                break;
            }
        }
        // The wanted stop may be null or absent from the chosen direction; selectDirection() then
        // starts at the first stop.
        selectDirection(directionIndex, wantedStop);
    }

    /** Shows a direction, at the given stop when the direction calls there, else at its first stop. */
    public void selectDirection(int index, Integer stopId) {
        directionIndex = index;
        // A new list, not a cleared one, is built each time the direction changes.
        stops = new ArrayList<>();
        RouteStop[] routeStops = directions[index].getStops();
        // The last stop only has arrivals, so it has no timetable of its own.
        for (int i = 0; i < routeStops.length - 1 || (routeStops.length == 1 && i == 0); i++) {
            stops.add(routeStops[i].getStop());
        }
        pageIndex = 0;
        // Matching by native id. If the stop is not found (or is the excluded last stop), the page
        // stays at 0.
        if (stopId != null) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).getNativeId() == stopId) {
                    pageIndex = i;
                    break;
                }
            }
        }
        updatePage();
    }

    /**
     * Searches every stop, the last included, and returns -1 when the direction never calls at
     * stopId.
     */
    public static int indexOfStop(RouteDirection2 direction, int stopId) {
        RouteStop[] routeStops = direction.getStops();
        for (int i = 0; i < routeStops.length; i++) {
            if (routeStops[i].getStop().getNativeId() == stopId) return i;
        }
        return -1;
    }

    /** Start of the first shown day, in seconds: the chosen day, else today's midnight. */
    public long firstDayStart() {
        // startTime is in seconds, so it is scaled to milliseconds and rounded down to that day's
        // local midnight.
        if (startTime != -1L) return dayStart(startTime * 1000L);
        return dayStart(System.currentTimeMillis());
    }

    /**
     * Local midnight of the day containing millis, in seconds; e.g. any time on a day maps to that
     * day's 00:00:00.000.
     */
    public static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    public static long nextDayStart(long dayStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart * 1000L);
        // Adding a calendar day, not 86,400 seconds, lands on the next midnight even on a 23- or
        // 25-hour day.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000L;
    }

    /** Loads the shown stop's departures of both days again. */
    public void updateSchedule() {
        // No stop is shown yet. If the route load failed, the refresh or retry starts a new one;
        // otherwise only the list is refreshed.
        if (currentStop == null) {
            if (directions == null && loadError != null) {
                loadError = null;
                loadRoute();
            }
            listRefresher.refresh();
            return;
        }
        // Nulling both days makes updateList() show the loading rows until the answer arrives.
        firstDay = null;
        nextDay = null;
        scheduleError = null;
        listRefresher.refresh();
        loadDays(true);
    }

    /** Loads the next day's departures (and the first day's when firstToo). */
    public void loadDays(final boolean firstToo) {
        // These values are read here, on the main thread, before the task starts, because the
        // fields may change while it runs.
        final int generation = ++loadGeneration;
        final int stopId = currentStop.getNativeId();
        final int lineId = directions[directionIndex].getId();
        final long first = firstDayStart();
        final long second = nextDayStart(first);
        executor.execute(() -> {
            List<TripLeg> firstResult = null;
            List<TripLeg> secondResult = null;
            String error = null;
            try {
                Database database = getDatabase();
                // With firstToo false, firstDay keeps its current value and only the next day is
                // fetched.
                if (firstToo) firstResult = departuresOfDay(database, stopId, lineId, first);
                secondResult = departuresOfDay(database, stopId, lineId, second);
            } catch (RuntimeException e) {
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            final List<TripLeg> firstDone = firstResult;
            final List<TripLeg> secondDone = secondResult;
            final String errorDone = error;
            mainHandler.post(() -> {
                if (generation != loadGeneration) return;
                // Both results land together in the same turn, so the list never shows a mix of
                // two loads.
                if (firstToo) firstDay = firstDone;
                nextDay = secondDone;
                scheduleError = errorDone;
                listRefresher.refresh();
            });
        });
    }

    /** The departures of the routes at the stop on the day starting at dayStart, in one direction. */
    public List<TripLeg> departuresOfDay(Database database, int stopId, int lineId, long dayStart) {
        // The day start is passed as int seconds, which holds epoch seconds until the year 2038.
        StopDepartureHolder holder = database.getDepartures(new int[]{stopId}, args.nativeRouteIds, (int) dayStart,
                0, 0, 0, 0, false, false);
        long dayEnd = nextDayStart(dayStart);
        List<TripLeg> result = new ArrayList<>();
        for (NativeStopTime departure : holder.departures) {
            // Keeps only departures whose route line id equals the lineId passed in, which
            // loadDays() takes from the shown direction.
            if (departure.getRouteLine().getNativeId() != lineId) continue;
            // Half-open range: a departure exactly at the next midnight belongs to the next day.
            if (departure.getTimestamp() < dayStart || departure.getTimestamp() >= dayEnd) continue;
            result.add(departure);
        }
        return result;
    }

    // ---- the list ----

    /** Sets every row from what is loaded. */
    public void updateList() {
        // Null once the view is gone: refreshes queued by background results are then ignored.
        if (adapter == null) return;
        // Whatever triggered the rebuild, the pull-to-refresh spinner stops.
        refreshLayout.setRefreshing(false);
        // Route not loaded: the first header spins unless there is an error, the first slot shows
        // loading or error, and the other rows are removed.
        if (directions == null) {
            adapter.todayHeader.set(new TodayHeaderItem(firstDayTitle(), loadError == null, false));
            adapter.todaySchedule.set(loadError == null ? new LoadingItem(LoadingItem.LOADING, null)
                    : new LoadingItem(LoadingItem.ERROR, getString(R.string.route_schedule_error)));
            adapter.tomorrowHeader.clear();
            adapter.tomorrowSchedule.clear();
            adapter.informationSection.clear();
            adapter.relatedSection.clear();
            return;
        }
        // Epoch seconds, the unit of departure timestamps and of the hour cut below.
        long now = System.currentTimeMillis() / 1000L;
        boolean today = startTime == -1L;
        // The header spins only while the first day is pending and no error has come back.
        boolean loading = firstDay == null && scheduleError == null;

        // The first day: from the current hour on while limited, else the whole day.
        boolean limited = today && limitSchedule && !showAllDay;
        List<TripLeg> shown = new ArrayList<>();
        boolean hasEarlier = false;
        if (firstDay != null) {
            // Rounds now down to a multiple of 3600 seconds, e.g. 7,300 becomes 7,200; without the
            // limit every departure passes.
            long fromTime = limited ? (now / 3600L) * 3600L : Long.MIN_VALUE;
            for (TripLeg departure : firstDay) {
                if (departure.getTimestamp() >= fromTime) shown.add(departure);
                else hasEarlier = true;
            }
        }
        // The header offers earlier departures only when some are hidden and some are shown; when
        // none are shown, the empty row carries that button instead.
        adapter.todayHeader.set(new TodayHeaderItem(firstDayTitle(), loading, limited && hasEarlier && !shown.isEmpty()));
        if (scheduleError != null) {
            adapter.todaySchedule.set(new LoadingItem(LoadingItem.ERROR, getString(R.string.route_schedule_error)));
        } else if (firstDay == null) {
            adapter.todaySchedule.set(new LoadingItem(LoadingItem.LOADING, null));
        } else if (shown.isEmpty()) {
            // The empty row's button is offered only when earlier departures exist to reveal.
            adapter.todaySchedule.set(hasEarlier
                    ? new ScheduleEmptyItem(getString(R.string.route_schedule_no_more_today), true, getString(R.string.route_schedule_show_earlier))
                    : new ScheduleEmptyItem(getString(R.string.route_schedule_no_departures), false, null));
        } else {
            // Only today's table gets the highlight; another chosen day does not.
            adapter.todaySchedule.set(scheduleItem(shown, false, now, today));
        }

        // The next day: its first hours until "show more" is tapped.
        adapter.tomorrowHeader.set(new TomorrowHeaderItem(nextDayTitle(), nextDay == null && scheduleError == null));
        // After an error nextDay is null too, so the slot is removed rather than left loading.
        if (nextDay == null) {
            adapter.tomorrowSchedule.clear();
        } else if (nextDay.isEmpty()) {
            adapter.tomorrowSchedule.set(new ScheduleEmptyItem(getString(R.string.route_schedule_no_departures), false, null));
        } else {
            // Grouped rows are limited until showTomorrow is set, and the next day's table is
            // never highlighted.
            adapter.tomorrowSchedule.set(scheduleItem(nextDay, !showTomorrow, now, false));
        }

        RouteInformationItem information = informationItem();
        if (information == null) {
            adapter.informationSection.clear();
        } else {
            adapter.informationSection.set(information);
        }
        if (relatedRoutes.isEmpty()) {
            adapter.relatedSection.clear();
        } else {
            adapter.relatedSection.set(new RelatedRoutesItem(relatedRoutes));
        }
    }

    public ScheduleItem scheduleItem(List<TripLeg> departures, boolean limitGroups, long now, boolean highlight) {
        Map<RouteId, Integer> colorMap = null;
        // A single route needs no colour map, so null is passed.
        boolean multipleRoutes = routes != null && routes.length > 1;
        if (multipleRoutes) {
            // With several routes in one table, each departure takes its route's colour.
            colorMap = new HashMap<>();
            for (Route route : routes) {
                // Routes without an id are left out, so their departures get no entry in the map.
                if (route != null && route.getId() != null) colorMap.put(route.getId(), route.getColor());
            }
        }
        // Follows the device's 12/24-hour setting at each rebuild.
        boolean use12Hour = !android.text.format.DateFormat.is24HourFormat(requireContext());
        return new ScheduleItem(departures, limitGroups, use12Hour, colorMap, null, multipleRoutes, now, highlight);
    }

    /** The route information row: wheelchair access when a shown departure has it, and the agency. */
    public RouteInformationItem informationItem() {
        // Scans both days, so a wheelchair-accessible departure on either day marks the routes
        // accessible.
        boolean accessible = false;
        List<TripLeg> all = new ArrayList<>();
        if (firstDay != null) all.addAll(firstDay);
        if (nextDay != null) all.addAll(nextDay);
        for (TripLeg departure : all) {
            if (departure.isWheelchairAccessible()) {
                accessible = true;
                break;
            }
        }
        Agency agency = null;
        if (routes != null) {
            // The first route with an agency supplies it; agencies of the other routes are not
            // shown.
            for (Route route : routes) {
                if (route != null && route.getAgency() != null) {
                    agency = route.getAgency();
                    break;
                }
            }
        }
        // With nothing to tell, the row is removed rather than shown empty.
        if (!accessible && agency == null) return null;
        return new RouteInformationItem(false, null, accessible, null, false, null, false, null, agency);
    }

    public String firstDayTitle() {
        // Medium date style in the default locale; only today's title gets the "today" prefix.
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(firstDayStart() * 1000L));
        return startTime == -1L ? getString(R.string.route_schedule_today) + ", " + date : date;
    }

    public String nextDayTitle() {
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(nextDayStart(firstDayStart()) * 1000L));
        // "Tomorrow" only when the first day is today; after a chosen date the label is the plain
        // next day.
        return (startTime == -1L ? getString(R.string.route_schedule_tomorrow) : getString(R.string.route_schedule_next_day)) + ", " + date;
    }

    /** The pager offers the neighbouring stops' names at its edges. */
    public void updatePagerEdges() {
        // Also called before the view exists, from updatePage().
        if (pagerLayout == null) return;
        // Swiping is allowed only toward existing pages, and a missing neighbour shows an empty
        // label.
        boolean hasPrevious = !stops.isEmpty() && pageIndex > 0;
        boolean hasNext = !stops.isEmpty() && pageIndex < stops.size() - 1;
        pagerLayout.setCanSwipeLeft(hasPrevious);
        pagerLayout.setCanSwipeRight(hasNext);
        pagerLayout.setLeftText(hasPrevious ? stops.get(pageIndex - 1).getName() : "");
        pagerLayout.setRightText(hasNext ? stops.get(pageIndex + 1).getName() : "");
    }

    /** Title: the route and its direction's destination; subtitle: the shown stop; in the app's colours. */
    public void updateTitle() {
        // Before the route loads, the title is left as it is.
        if (directions == null) return;
        // Only the first route's name is used, or an empty name when none is known.
        String routeName = routes != null && routes.length > 0 && routes[0] != null ? routes[0].getName() : "";
        String title = getString(R.string.route_schedule_title_fmt, routeName, directions[directionIndex].getDestination());
        new ThemeApplier(this).applyDefaultTheme(title, currentStop != null ? currentStop.getName() : null);
    }

    // ---- menu: direction, stop, date ----

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_route, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_route_direction) {
            AnalyticsManager.INSTANCE.logButtonClick("route_direction");
            switchDirection();
            return true;
        } else if (id == R.id.action_route_stop) {
            AnalyticsManager.INSTANCE.logButtonClick("route_stop");
            chooseStop();
            return true;
        } else if (id == R.id.action_route_date) {
            AnalyticsManager.INSTANCE.logButtonClick("route_date");
            chooseDate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The next direction, at the same stop when it calls there. */
    public void switchDirection() {
        // Needs a loaded route and at least two directions. Otherwise the tap does nothing.
        if (!isReady() || directions.length < 2) return;
        // Cycles through the directions, e.g. from the last of 3 back to index 0. It keeps the
        // shown stop when the new direction has it among its pages.
        selectDirection((directionIndex + 1) % directions.length, currentStop.getNativeId());
    }

    public void chooseStop() {
        if (!isReady()) return;
        String[] names = new String[stops.size()];
        for (int i = 0; i < names.length; i++) names[i] = stops.get(i).getName();
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.route_schedule_choose_stop)
                .setSingleChoiceItems(names, pageIndex, (dialog, which) -> {
                    dialog.dismiss();
                    pageIndex = which;
                    updatePage();
                })
                .show();
    }

    public void chooseDate() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the day being shown.
        calendar.setTimeInMillis(firstDayStart() * 1000L);
        new DatePickerDialog(requireContext(), (view, year, month, dayOfMonth) -> onDateChosen(year, month, dayOfMonth),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Shows the chosen day (today counts as no chosen day). */
    public void onDateChosen(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time fields, so chosen is local midnight in seconds, comparable with
        // dayStart().
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        long chosen = calendar.getTimeInMillis() / 1000L;
        // Choosing today goes back to -1, so the first table again follows the current day and its
        // current-hour limit.
        startTime = chosen == dayStart(System.currentTimeMillis()) ? -1L : chosen;
        // A new day starts with the next day's table limited again.
        showTomorrow = false;
        scheduleRefresher.refresh();
    }

    /** The main screen's add-to-favorites action keeps the routes at the shown stop, in the shown direction. */
    @Override
    public app.favorite.Favorite createFavorite() {
        // Returns null until the route has loaded. The favourite takes the direction's id and the
        // shown stop.
        return directions == null ? null : app.favorite.FavoriteFactory.forRoute(getDatabase(), routes, args.nativeRouteIds,
                directions[directionIndex].getId(), currentStop);
    }

    // ---- row callbacks ----

    @Override
    public void onRetry(LoadingItem item) {
        // Runs updateSchedule(), which reloads the departures or, when the route itself failed to
        // load, the route.
        scheduleRefresher.refresh();
    }

    @Override
    public void onAgencyClick(Agency agency) {
        AgencyInfoDialogFragment dialog = new AgencyInfoDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog reads the agency from this key of its arguments.
        bundle.putParcelable("agency", agency);
        dialog.setArguments(bundle);
        dialog.show(getParentFragmentManager(), "agency_info_dialog");
    }
}
