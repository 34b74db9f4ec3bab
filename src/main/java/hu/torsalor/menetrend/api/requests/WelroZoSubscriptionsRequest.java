/*
 * Holds a device identifier and a list of route identifiers, read and written under device_id and
 * route_ids by WelroZoSubscriptionsRequestJsonAdapter, which Moshi finds by name because of the
 * @JsonClass annotation. Both fields are final and set only by the constructor. copy, equals,
 * hashCode and toString cover both fields; equals and hashCode defer to the list's own equality
 * and hash.
 */
package hu.torsalor.menetrend.api.requests;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class WelroZoSubscriptionsRequest {
    public final String deviceId;
    public final List<String> routeIds;
    
    public WelroZoSubscriptionsRequest(@Json(name = "device_id") final String deviceId, @Json(name = "route_ids") final List<String> routeIds) {
        this.deviceId = deviceId;
        this.routeIds = routeIds;
    }
    
    /**
     * Uses only its arguments, never this instance's fields.
     */
    public final WelroZoSubscriptionsRequest copy(@Json(name = "device_id") final String deviceId, @Json(name = "route_ids") final List<String> routeIds) {
        return new WelroZoSubscriptionsRequest(deviceId, routeIds);
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WelroZoSubscriptionsRequest)) {
            return false;
        }
        final WelroZoSubscriptionsRequest welroZoSubscriptionsRequest = (WelroZoSubscriptionsRequest)other;
        // Lists compare through their own equals, so the same route ids in a different order make
        // the requests unequal.
        return Intrinsics.areEqual(this.deviceId, welroZoSubscriptionsRequest.deviceId) && Intrinsics.areEqual(this.routeIds, welroZoSubscriptionsRequest.routeIds);
    }
    
    @Override
    public int hashCode() {
        // Example: deviceId "a" (97) with an empty list (hash 1) gives 97*31+1 = 3008.
        return this.deviceId.hashCode() * 31 + this.routeIds.hashCode();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder().append("WelroZoSubscriptionsRequest(deviceId=").append(this.deviceId).append(", routeIds=");
        sb.append(this.routeIds);
        sb.append(')');
        return sb.toString();
    }
}
