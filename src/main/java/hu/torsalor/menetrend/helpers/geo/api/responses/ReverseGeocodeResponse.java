/*
 * Holds the single place found by a reverse geocode lookup, along with an optional attribution and
 * notice, with value equality, hashing and a string form built from all three fields.
 * ReverseGeocodeResponseJsonAdapter creates it from JSON and writes it back, and requires a
 * non-null place.
 */
package hu.torsalor.menetrend.helpers.geo.api.responses;

import com.squareup.moshi.JsonClass;

import hu.torsalor.menetrend.helpers.geo.api.model.Attribution;
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace;
import hu.torsalor.menetrend.helpers.geo.api.model.Notice;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ReverseGeocodeResponse {
    /**
     * Non-null in instances the adapter builds. hashCode calls place.hashCode() without a null
     * check.
     */
    public final GeoPlace place;
    public final Attribution attribution;
    public final Notice notice;

    public ReverseGeocodeResponse(GeoPlace place, Attribution attribution, Notice notice) {
        this.place = place;
        this.attribution = attribution;
        this.notice = notice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReverseGeocodeResponse)) {
            return false;
        }
        ReverseGeocodeResponse response = (ReverseGeocodeResponse) other;
        // The place comparison uses GeoPlace.equals, and the nullable attribution and notice
        // compare equal when both are null.
        if (!Intrinsics.areEqual(place, response.place)) {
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
        // The place hash is multiplied by 31, then each nullable field's hash (0 for null) is
        // added before the next multiply. Example: place hash 2 with both nulls gives 62, then
        // 62*31 = 1922, then 1922.
        int result = place.hashCode() * 31;
        Attribution attribution = this.attribution;
        result = (result + (attribution == null ? 0 : attribution.hashCode())) * 31;
        Notice notice = this.notice;
        return result + (notice != null ? notice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ReverseGeocodeResponse(place=").append(place).append(", attribution=")
                .append(attribution).append(", notice=").append(notice).append(')').toString();
    }
}
