/*
 * Loads the saved place search history for the lazy places list in PlaceSearchHistory. It reads
 * the history file as a JSON object, takes its history array and turns each entry into a Place
 * through PlaceSearchHistory.parsePlace, keeping file order. A missing file gives an empty list. A
 * read or JSON error is logged, and the list keeps whatever entries were parsed before it.
 */
package place.history;

import kotlin.jvm.internal.Lambda;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import files.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

import transit.model.Place;

import kotlin.jvm.functions.Function0;

public final class HistoryLoader extends Lambda implements Function0 {
    public static final HistoryLoader instance = new HistoryLoader();

    @Override public Object invoke() {
        List<Place> places = new ArrayList<>();
        if (PlaceSearchHistory.historyFile.exists()) {
            try {
                String text = FileUtils.readText(new FileInputStream(PlaceSearchHistory.historyFile));
                // Expects the layout SaveHistoryTask writes: an object whose history key holds the
                // array of places.
                JSONArray history = (new JSONObject(text)).getJSONArray("history");
                int size = history.length();
                int i;
                PlaceSearchHistory owner;
                JSONObject jp;
                // An empty array skips the loop; otherwise i runs from 0 to size - 1.
                if (size > 0) {
                    i = 0;

                    while (true) {
                        owner = PlaceSearchHistory.instance;
                        jp = history.getJSONObject(i);
                        // A malformed entry throws here, which ends the loop while earlier entries
                        // stay in the list.
                        places.add(PlaceSearchHistory.parsePlace(owner, jp));
                        ++i;
                        if (i >= size) {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                AppLogger.INSTANCE.debug(e, "Failed to load place search history");
            } catch (JSONException e) {
                AppLogger.INSTANCE.debug(e, "Failed to load place search history");
            }
        }

        return places;
    }

    public HistoryLoader() { super(0); }
}
