/*
 * Builds the stops list's state from the screen arguments and, on re-creation, from the saved
 * bundle; saveInstanceState writes the two restorable values back under the same keys the
 * constructor reads.
 */
package stopstate;

import android.os.Bundle;

import hu.torsalor.menetrend.ui.main.Screen;

import ids.StopId;
import transit.model.Place;

import java.util.ArrayList;

/**
 * What the stops list shows: its mode ("nearby" or "all"), the name filter, the place the nearby
 * stops are around (null: the device's position) and the selected stops. Filter and selection
 * are kept across re-creation; the rest comes from the screen's arguments.
 */
public final class ViewState {
    public final String mode;
    public String filter;
    public final Place place;
    public ArrayList<StopId> selectedIds;

    public ViewState(Screen.StopsListScreen args, Bundle savedInstanceState) {
        this.mode = args.mode;
        this.place = args.location;
        if (savedInstanceState != null) {
            // A bundle without the key falls back to the argument's filter, as on first creation.
            this.filter = savedInstanceState.getString("stops_filter", args.filter);
            ArrayList<StopId> saved = savedInstanceState.getParcelableArrayList("stops_selected_ids");
            // A missing list becomes an empty one, so selectedIds is never null after
            // construction.
            this.selectedIds = saved != null ? saved : new ArrayList<>();
        } else {
            this.filter = args.filter;
            this.selectedIds = new ArrayList<>();
        }
    }

    public void saveInstanceState(Bundle outState) {
        outState.putString("stops_filter", filter);
        outState.putParcelableArrayList("stops_selected_ids", selectedIds);
    }
}
