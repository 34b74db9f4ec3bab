/*
 * Keeps recently searched places, newest first and at most 20, backed by a JSON file in the app
 * files directory. HistoryLoader loads the list lazily on the first getPlaces call, and the
 * methods here read and change it under the static lock. Each change calls save, which snapshots
 * the list into a JSON array under the lock. It then launches SaveHistoryTask on the IO dispatcher
 * to write that array. placeToJson and parsePlace define the per-place format used in both
 * directions.
 */
package place.history;

import app.json.JsonUtils;

import hu.torsalor.menetrend.App;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.NonCancellable;
import kotlinx.coroutines.BuildersKt;

import kotlin.Lazy;
import kotlin.Lazy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import geo.DistanceUtils;

import kotlin.LazyKt;

import transit.model.Place;

import app.geo.model.SimplePlace;
import app.places.PlaceConstants;
import app.places.PlaceDefaults;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceSearchHistory {
    public static final PlaceSearchHistory instance = new PlaceSearchHistory();
    /**
     * Guards the places list, a plain ArrayList built by HistoryLoader.
     */
    public static final Object lock = new Object();
    public static final File historyFile = new File(App.getInstance().getFilesDir(), "place_search_history.json");
    public static final Lazy places = LazyKt.lazy(HistoryLoader.instance);

    public final void addToHistory(final Place place) {
        // The choose-from-map and my-location placeholders are compared by reference and are never
        // recorded.
        if (place != PlaceConstants.CHOOSE_FROM_MAP && place != PlaceDefaults.MY_LOCATION) {
            synchronized (PlaceSearchHistory.lock) {
                Iterator<Place> iterator = PlaceSearchHistory.instance.getPlaces().iterator();

                Place p;
                while (true) {
                    if (!iterator.hasNext()) {
                        // The new place is inserted only after the scan, so it is never compared
                        // against itself.
                        PlaceSearchHistory.instance.getPlaces().add(0, place);
                        // keep at most 20 entries
                        if (PlaceSearchHistory.instance.getPlaces().size() > 20) {
                            // With 21 entries after insertion, index 20, the oldest entry, is
                            // removed.
                            PlaceSearchHistory.instance.getPlaces().subList(20, PlaceSearchHistory.instance.getPlaces().size()).clear();
                        }
                        break;
                    }
                    p = iterator.next();
                    // drop older entries with the same name close to the new place
                    if (Intrinsics.areEqual(place.getName(), p.getName()) && DistanceUtils.distance(place, p) <= 5.0) {
                        iterator.remove();
                    }
                }

                // save takes the same lock again, which works because Java monitors are reentrant.
                PlaceSearchHistory.instance.save();
            }
        }

    }

    /**
     * The first call runs HistoryLoader, and later calls reuse its list.
     */
    public final List<Place> getPlaces() { return (List<Place>) ((Lazy) places).getValue(); }

    /**
     * Forgets every recorded place and saves the empty history.
     */
    public static void clear() {
        synchronized (lock) {
            instance.getPlaces().clear();
        }
        instance.save();
    }

    public final void save() {
        // The array is a snapshot, so the background write never touches the live list.
        JSONArray array = new JSONArray();
        synchronized (lock) {
            for (Place p : PlaceSearchHistory.instance.getPlaces()) {
                try {
                    array.put(PlaceSearchHistory.instance.placeToJson(p));
                } catch (JSONException e) {
                }
            }
        }

        // NonCancellable keeps the write running once started, and each save launches its own
        // write of its own snapshot.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO().plus(NonCancellable.INSTANCE), kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveHistoryTask(array, null));
    }

    /**
     * Writes name, subName taken from getDescription, and a nested location with latitude and
     * longitude, which is the layout parsePlace reads back.
     */
    public final JSONObject placeToJson(Place place) throws JSONException {
        JSONObject p = new JSONObject();
        p.put("name", place.getName());
        p.put("subName", place.getDescription());
        JSONObject location = new JSONObject();
        location.put("latitude", place.getLatitude());
        location.put("longitude", place.getLongitude());
        p.put("location", location);
        return p;
    }

    public static final Place parsePlace(PlaceSearchHistory history, JSONObject obj) throws JSONException {
        String name = JsonUtils.getStringOrNull(obj, "name");
        String subName = JsonUtils.getStringOrNull(obj, "subName");
        // The location object and both coordinates are required: org.json throws JSONException
        // when one is missing, which stops the load in HistoryLoader.
        JSONObject location = obj.getJSONObject("location");
        double latitude = location.getDouble("latitude");
        double longitude = location.getDouble("longitude");
        return new SimplePlace(latitude, longitude, name, subName);
    }
}
