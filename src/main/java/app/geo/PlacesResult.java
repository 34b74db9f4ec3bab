/*
 * Holds the list of GeoPlace results from a geo lookup, plus an optional attribution and notice,
 * in final fields.
 */
package app.geo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.torsalor.menetrend.helpers.geo.api.model.Attribution;
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace;
import hu.torsalor.menetrend.helpers.geo.api.model.Notice;

import java.util.List;

public final class PlacesResult {

    @NonNull
    public final List<GeoPlace> places;

    @Nullable
    public final Attribution attribution;

    @Nullable
    public final Notice notice;

    /**
     * The list is stored as the reference passed in.
     */
    public PlacesResult(@NonNull List<GeoPlace> places, @Nullable Attribution attribution, @Nullable Notice notice) {
        this.places = places;
        this.attribution = attribution;
        this.notice = notice;
    }
}
