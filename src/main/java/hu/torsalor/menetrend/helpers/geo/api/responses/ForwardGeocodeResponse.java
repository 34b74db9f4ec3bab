/*
 * Holds the places found by a forward geocode lookup, along with an optional attribution and
 * notice, with value equality, hashing and a string form built from all three fields.
 * ForwardGeocodeResponseJsonAdapter creates instances from JSON and writes them back.
 */
package hu.torsalor.menetrend.helpers.geo.api.responses;

import com.squareup.moshi.JsonClass;

import hu.torsalor.menetrend.helpers.geo.api.model.Attribution;
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace;
import hu.torsalor.menetrend.helpers.geo.api.model.Notice;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ForwardGeocodeResponse {
    /**
     * Non-null in instances built by the adapter, which rejects a missing or null "places" key.
     * hashCode calls places.hashCode() without a null check.
     */
    public final List<GeoPlace> places;
    public final Attribution attribution;
    public final Notice notice;

    public ForwardGeocodeResponse(List<GeoPlace> places, Attribution attribution, Notice notice) {
        this.places = places;
        this.attribution = attribution;
        this.notice = notice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForwardGeocodeResponse)) {
            return false;
        }
        ForwardGeocodeResponse response = (ForwardGeocodeResponse) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls List.equals, which
        // compares the elements in order.
        if (!Intrinsics.areEqual(places, response.places)) {
            return false;
        }
        if (!Intrinsics.areEqual(attribution, response.attribution)) {
            return false;
        }
        if (!Intrinsics.areEqual(notice, response.notice)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the running total multiplied by 31, with a null
        // attribution or notice counting as 0. Example: an empty list (hash 1) with both nulls
        // gives 1*31 = 31, then 31*31 = 961, then 961.
        int result = places.hashCode() * 31;
        Attribution attribution = this.attribution;
        result = (result + (attribution == null ? 0 : attribution.hashCode())) * 31;
        Notice notice = this.notice;
        return result + (notice != null ? notice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ForwardGeocodeResponse(places=").append(places).append(", attribution=")
                .append(attribution).append(", notice=").append(notice).append(')').toString();
    }
}
