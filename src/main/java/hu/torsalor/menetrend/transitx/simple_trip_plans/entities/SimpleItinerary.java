/*
 * Immutable value holding one itinerary's totals (distance, walked and biked distance, duration,
 * departure and arrival times) and its legs, built from JSON by a Moshi-generated adapter. equals,
 * hashCode and toString compare, hash and print all seven fields, and copy builds a new instance
 * from a full set of arguments.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.lang.StringBuilder;

import java.util.List;

import java.lang.StringBuilder;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SimpleItinerary {

    public final int duration;
    public final double distance;
    public final double distanceWalked;
    public final double distanceBiked;
    public final long departureTime;
    public final long arrivalTime;

    public final List<SimpleItineraryLeg> legs;

    /**
     * Parameter order (distance first, duration fourth) differs from the field order, and an int
     * passed where a double is expected compiles silently, so callers must follow this order.
     */
    public SimpleItinerary(@Json(name = "distance") double distance,
                            @Json(name = "distanceWalked") double distanceWalked,
                            @Json(name = "distanceBiked") double distanceBiked,
                            @Json(name = "duration") int duration,
                            @Json(name = "departureTime") long departureTime,
                            @Json(name = "arrivalTime") long arrivalTime,
                            @Json(name = "legs") List<SimpleItineraryLeg> legs) {

        this.distance = distance;

        this.distanceWalked = distanceWalked;

        this.distanceBiked = distanceBiked;

        this.duration = duration;

        this.departureTime = departureTime;

        this.arrivalTime = arrivalTime;

        this.legs = legs;

    }

    /**
     * Every argument is required and nothing is taken from this instance, so it behaves exactly
     * like the constructor.
     */
    public final SimpleItinerary copy(@Json(name = "distance") double distance,
                       @Json(name = "distanceWalked") double distanceWalked,
                       @Json(name = "distanceBiked") double distanceBiked,
                       @Json(name = "duration") int duration,
                       @Json(name = "departureTime") long departureTime,
                       @Json(name = "arrivalTime") long arrivalTime,
                       @Json(name = "legs") List<SimpleItineraryLeg> legs) {

        return new SimpleItinerary(distance, distanceWalked, distanceBiked, duration,
                    departureTime, arrivalTime, legs);

    }

    @Override
    public final boolean equals(Object o) {

        if (this == (o)) return true;

        if ((!(o instanceof SimpleItinerary))) return false;

        SimpleItinerary simpleItinerary = (SimpleItinerary) o;

        // Boxing and comparing with Double.equals compares bit patterns: NaN equals NaN but 0.0
        // differs from -0.0. This matches the doubleToLongBits values used in hashCode.
        if (!(Intrinsics.areEqual(Double.valueOf(this.distance), Double.valueOf(simpleItinerary.distance)))) return false;

        if (!(Intrinsics.areEqual(Double.valueOf(this.distanceWalked), Double.valueOf(simpleItinerary.distanceWalked)))) return false;

        if (!(Intrinsics.areEqual(Double.valueOf(this.distanceBiked), Double.valueOf(simpleItinerary.distanceBiked)))) return false;

        if (!(this.duration == simpleItinerary.duration)) return false;

        if (!(this.departureTime == simpleItinerary.departureTime)) return false;

        if (!(this.arrivalTime == simpleItinerary.arrivalTime)) return false;

        // areEqual is null-safe and otherwise uses List.equals, so legs must hold equal elements
        // in the same order.
        return (Intrinsics.areEqual(this.legs, simpleItinerary.legs));

    }

    @Override
    public final int hashCode() {

        long tmpDistance = Double.doubleToLongBits(this.distance);

        // Folds the 64-bit pattern into 32 bits by XOR of its two halves. For distance 1.0 the
        // bits are 0x3FF0000000000000, which gives 0x3FF00000.
        int result = (int) (tmpDistance ^ (tmpDistance >>> 32));

        long tmpDistanceWalked = Double.doubleToLongBits(this.distanceWalked);

        result = result * 31 + (int) (tmpDistanceWalked ^ (tmpDistanceWalked >>> 32));

        long tmpDistanceBiked = Double.doubleToLongBits(this.distanceBiked);

        result = result * 31 + (int) (tmpDistanceBiked ^ (tmpDistanceBiked >>> 32));

        // Each further field multiplies the running result by 31 before adding its own value, so
        // field order affects the hash.
        result = result * 31 + this.duration;

        long tmpDepartureTime = this.departureTime;

        result = result * 31 + (int) (tmpDepartureTime ^ (tmpDepartureTime >>> 32));

        long tmpArrivalTime = this.arrivalTime;

        result = result * 31 + (int) (tmpArrivalTime ^ (tmpArrivalTime >>> 32));

        return result * 31 + this.legs.hashCode();
    }

    @Override
    public final String toString() {

        // Fields print in constructor order, not in declaration order.
        return new StringBuilder("SimpleItinerary(distance=").append(this.distance)
                .append(", distanceWalked=").append(this.distanceWalked)
                .append(", distanceBiked=").append(this.distanceBiked).append(", duration=").append(this.duration)
                .append(", departureTime=").append(this.departureTime).append(", arrivalTime=").append(this.arrivalTime)
                .append(", legs=").append(this.legs).append(')').toString();
    }

}
