/*
 * Holds a trip plan's origin stop, destination stop and list of itineraries as an immutable value
 * with structural equality. The JsonClass annotation asks Moshi to generate an adapter for this
 * type. The Json names on the constructor parameters equal the field names, so the JSON keys from,
 * to and itineraries map directly onto the three fields.
 */
package transit.impl.elmebex.model2.entities;

import java.util.List;


import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TransitTripPlan {
    public final List<TransitTripPlanItinerary> itineraries;
    public final TransitTripPlanStop from;
    public final TransitTripPlanStop to;

    /**
     * Each argument is checked for null before being stored, so the fields are never null and
     * equals, hashCode and toString can use them without guards.
     */
    public TransitTripPlan(@Json(name = "from") TransitTripPlanStop from, @Json(name = "to") TransitTripPlanStop to, @Json(name = "itineraries") List<TransitTripPlanItinerary> itineraries) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(itineraries, "itineraries");
        this.from = from;
        this.to = to;
        this.itineraries = itineraries;
    }

    /**
     * Builds a new instance entirely from the given arguments and takes nothing from this one, so
     * all three must be supplied and must be non-null.
     */
    public final TransitTripPlan copy(@Json(name = "from") TransitTripPlanStop from, @Json(name = "to") TransitTripPlanStop to, @Json(name = "itineraries") List<TransitTripPlanItinerary> itineraries) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(itineraries, "itineraries");
        return new TransitTripPlan(from, to, itineraries);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransitTripPlan)) {
            return false;
        }
        TransitTripPlan transitTripPlan = (TransitTripPlan) other;
        // Fields are compared in order from, to, itineraries, and the method stops at the first
        // one that differs.
        if (!Intrinsics.areEqual(this.from, transitTripPlan.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, transitTripPlan.to)) {
            return false;
        }
        return Intrinsics.areEqual(this.itineraries, transitTripPlan.itineraries);
    }

    @Override
    public int hashCode() {
        // Combines the hashes in field order with multiplier 31; for example, hashes 1, 2 and 3
        // for from, to and itineraries give (1*31+2)*31+3 = 1026.
        return this.itineraries.hashCode() + ((this.to.hashCode() + (this.from.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        // Produces text such as TransitTripPlan(from=..., to=..., itineraries=...), with each part
        // taken from the field's own toString.
        StringBuilder sb = new StringBuilder("TransitTripPlan(from=");
        sb.append(this.from);
        sb.append(", to=");
        sb.append(this.to);
        sb.append(", itineraries=");
        return sb.append(this.itineraries).append(')').toString();
    }
}
