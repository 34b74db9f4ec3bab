/*
 * Immutable request body for an address lookup, holding a required key, locale and address, plus
 * an optional session id, bounds string and Telemetry object. The constructor and copy both reject
 * a null key, locale or address, so hashCode can call key.hashCode() with no null check. The three
 * optional fields may be null, and equals, hashCode and toString all handle that.
 * ForwardGeocodeRequestJsonAdapter builds and writes instances, using session_id as the JSON name
 * for sessionId.
 */
package hu.torsalor.menetrend.helpers.geo.api.requests;

import hu.torsalor.menetrend.helpers.geo.api.model.Telemetry;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ForwardGeocodeRequest {

    public final String key;
    public final String locale;
    public final String sessionId;
    public final String address;
    /**
     * May be null and is kept as an opaque string; nothing in this class parses it.
     */
    public final String bounds;
    public final Telemetry telemetry;

    public ForwardGeocodeRequest(String key, String locale, @Json(name = "session_id") String sessionId, String address, String bounds, Telemetry telemetry) {
        // The checks run before any field is assigned, so a null required string fails the whole
        // construction.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(address, "address");
        this.key = key;
        this.locale = locale;
        this.sessionId = sessionId;
        this.address = address;
        this.bounds = bounds;
        this.telemetry = telemetry;
    }

    /**
     * Takes all six values with no defaults, checks the required three, then delegates to the
     * constructor, which checks them again.
     */
    public final ForwardGeocodeRequest copy(String key, String locale, @Json(name = "session_id") String sessionId, String address, String bounds, Telemetry telemetry) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(address, "address");
        return new ForwardGeocodeRequest(key, locale, sessionId, address, bounds, telemetry);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof ForwardGeocodeRequest)) return false;
        ForwardGeocodeRequest forwardGeocodeRequest = (ForwardGeocodeRequest) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on this side's
        // value, so a null optional field never matches a non-null one.
        if (!Intrinsics.areEqual(this.key, forwardGeocodeRequest.key)) return false;
        if (!Intrinsics.areEqual(this.locale, forwardGeocodeRequest.locale)) return false;
        if (!Intrinsics.areEqual(this.sessionId, forwardGeocodeRequest.sessionId)) return false;
        if (!Intrinsics.areEqual(this.address, forwardGeocodeRequest.address)) return false;
        if (!Intrinsics.areEqual(this.bounds, forwardGeocodeRequest.bounds)) return false;
        if (!Intrinsics.areEqual(this.telemetry, forwardGeocodeRequest.telemetry)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with a null
        // optional field adding 0; locale and address go through HashCombiner.combine with the
        // running value and 31. For example, key "a" hashes to 97, so the locale step starts from
        // 97 * 31 = 3007.
        int result = this.key.hashCode();
        result = HashCombiner.combine(this.locale, result * 31, 31);
        String str = this.sessionId;
        int hashCode = str == null ? 0 : str.hashCode();
        result = (result + hashCode) * 31;
        result = HashCombiner.combine(this.address, result, 31);
        String str2 = this.bounds;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        result = (result + hashCode2) * 31;
        Telemetry telemetry = this.telemetry;
        int hashCode3 = telemetry != null ? telemetry.hashCode() : 0;
        return result + hashCode3;
    }

    @Override
    public final String toString() {
        // Appending a null String writes the text "null", so an absent session id prints as
        // sessionId=null.
        StringBuilder sb = new StringBuilder("ForwardGeocodeRequest(key=");
        sb.append(this.key);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", bounds=");
        sb.append(this.bounds);
        sb.append(", telemetry=");
        sb.append(this.telemetry);
        sb.append(')');
        return sb.toString();
    }
}
