/*
 * Holds one GeoPlace together with an optional notice from a geo lookup. Only the place is
 * required.
 */
package app.geo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.torsalor.menetrend.helpers.geo.api.model.Attribution;
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace;
import hu.torsalor.menetrend.helpers.geo.api.model.Notice;

public final class PlaceResult {

    @NonNull
    public final GeoPlace place;

    @Nullable
    public final Notice notice;

    /**
     * The attribution argument is accepted but not kept.
     */
    public PlaceResult(@NonNull GeoPlace place, @Nullable Attribution attribution, @Nullable Notice notice) {
        this.place = place;
        this.notice = notice;
    }
}
