/*
 * An immutable bundle of everything one day's hour table needs, fixed in the constructor; the
 * lists and maps are kept by reference, not copied.
 */
package items;

import ids.RouteId;

import java.util.List;
import java.util.Map;

import transit.api.TripLeg;

/**
 * One day's departures drawn as an hour table. limitGroups shows only the first three hours, the
 * last departure shown standing for "show more"; currentTime (seconds) marks the next departure.
 */
public final class ScheduleItem {
    public final List<TripLeg> departures;
    public final boolean limitGroups;
    public final boolean use12HourView;
    /**
     * Per-route colors and text suffixes are looked up by RouteId, which works as a map key
     * because RouteId compares and hashes by its feed id and id.
     */
    public final Map<RouteId, Integer> colorMap;
    public final Map<RouteId, String> suffixes;
    public final boolean haveMultipleGroups;
    /**
     * Compared with the departures' times to find which one to mark; it has no meaning when
     * highlightEnabled is false.
     */
    public final long currentTime;
    public final boolean highlightEnabled;

    public ScheduleItem(List<TripLeg> departures, boolean limitGroups, boolean use12HourView,
                        Map<RouteId, Integer> colorMap, Map<RouteId, String> suffixes,
                        boolean haveMultipleGroups, long currentTime, boolean highlightEnabled) {
        this.departures = departures;
        this.limitGroups = limitGroups;
        this.use12HourView = use12HourView;
        this.colorMap = colorMap;
        this.suffixes = suffixes;
        this.haveMultipleGroups = haveMultipleGroups;
        this.currentTime = currentTime;
        this.highlightEnabled = highlightEnabled;
    }
}
