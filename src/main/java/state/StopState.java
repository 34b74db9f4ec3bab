/*
 * A mutable per-station record whose public fields are updated in place; groups starts as an empty
 * list, not null.
 */
package state;

import java.util.ArrayList;
import java.util.List;

import departures.DepartureGroup;
import transit.api.StopIdsPlace;

/**
 * What the nearby stations list knows about one station: its departures grouped by route line and
 * label, when they were last fetched (0 = never), and whether a fetch is running or failed.
 */
public final class StopState {
    public StopIdsPlace stop;
    public boolean loading;
    public boolean failed;
    public long updatedAt;
    public List<DepartureGroup> groups = new ArrayList<>();
}
