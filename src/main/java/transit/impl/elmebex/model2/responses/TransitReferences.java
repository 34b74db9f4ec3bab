/*
 * Groups five lookup tables (agencies, routes, stops, trips and alerts), each keyed by a string,
 * in final fields. The constructor and copy both require all five maps. equals, hashCode and
 * toString cover the five fields in the same order.
 */
package transit.impl.elmebex.model2.responses;

import java.util.Map;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import transit.impl.elmebex.model2.entities.TransitAgency;
import transit.impl.elmebex.model2.entities.TransitAlert;
import transit.impl.elmebex.model2.entities.TransitRoute;
import transit.impl.elmebex.model2.entities.TransitStop;
import transit.impl.elmebex.model2.entities.TransitTrip;

import kotlin.jvm.internal.Intrinsics;

/**
 * With generateAdapter set to false, Moshi's code generator makes no adapter for this class.
 */
@JsonClass(generateAdapter = false)
public final class TransitReferences {
    public final Map<String, TransitAgency> agencies;
    public final Map<String, TransitRoute> routes;
    public final Map<String, TransitStop> stops;
    public final Map<String, TransitTrip> trips;
    public final Map<String, TransitAlert> alerts;

    public TransitReferences(@Json(name = "agencies") Map<String, TransitAgency> agencies,
                             @Json(name = "routes") Map<String, TransitRoute> routes,
                             @Json(name = "stops") Map<String, TransitStop> stops,
                             @Json(name = "trips") Map<String, TransitTrip> trips,
                             @Json(name = "alerts") Map<String, TransitAlert> alerts) {
        // Each map must be non-null; a null argument makes the check throw before any field is
        // set.
        Intrinsics.checkNotNullParameter(agencies, "agencies");
        Intrinsics.checkNotNullParameter(routes, "routes");
        Intrinsics.checkNotNullParameter(stops, "stops");
        Intrinsics.checkNotNullParameter(trips, "trips");
        Intrinsics.checkNotNullParameter(alerts, "alerts");
        // The maps are stored exactly as passed, so later changes a caller makes to them show
        // through these fields and change hashCode.
        this.agencies = agencies;
        this.routes = routes;
        this.stops = stops;
        this.trips = trips;
        this.alerts = alerts;
    }


    /**
     * No argument has a default here, so a copy takes all five maps, and each must be non-null as
     * in the constructor.
     */
    public final TransitReferences copy(
              @Json(name = "agencies") Map<String, TransitAgency> agencies,
              @Json(name = "routes") Map<String, TransitRoute> routes,
              @Json(name = "stops") Map<String, TransitStop> stops,
              @Json(name = "trips") Map<String, TransitTrip> trips,
              @Json(name = "alerts") Map<String, TransitAlert> alerts) {
        Intrinsics.checkNotNullParameter(agencies, "agencies");
        Intrinsics.checkNotNullParameter(routes, "routes");
        Intrinsics.checkNotNullParameter(stops, "stops");
        Intrinsics.checkNotNullParameter(trips, "trips");
        Intrinsics.checkNotNullParameter(alerts, "alerts");
        return new TransitReferences(agencies, routes, stops, trips, alerts);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TransitReferences)) {
            return false;
        } else if (!Intrinsics.areEqual(this.agencies, ((TransitReferences)other).agencies)) {
            return false;
        } else if (!Intrinsics.areEqual(this.routes, ((TransitReferences)other).routes)) {
            return false;
        } else if (!Intrinsics.areEqual(this.stops, ((TransitReferences)other).stops)) {
            return false;
        } else if (!Intrinsics.areEqual(this.trips, ((TransitReferences)other).trips)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.alerts, ((TransitReferences)other).alerts);

        }
    }

    @Override
    public int hashCode() {
        // Folds the five map hashes with factor 31. Example: hashes 1, 2, 3, 4 and 5 give 1, then
        // 1023, then 1026, then 31810, then 986115. Int overflow wraps silently.
        int result = this.agencies.hashCode();
        // The second "* 31" here belongs to the next step, so after the next line the total is the
        // usual (prev * 31 + stops).
        result = (result * 31 + this.routes.hashCode()) * 31;
        result += this.stops.hashCode();
        result = result * 31 + this.trips.hashCode();
        return result * 31 + this.alerts.hashCode();
    }

    @Override
    public String toString() {
        return "TransitReferences(agencies=" + this.agencies + ", routes=" + this.routes + ", stops=" + this.stops + ", trips=" + this.trips + ", alerts=" + this.alerts + ')';
    }
}
