/*
 * Immutable request body for looking up a place by coordinates, holding a required key and locale,
 * an optional session id, primitive lat and lon doubles, and an optional Telemetry object. Only
 * key and locale are null-checked; lat and lon can never be null, while sessionId and telemetry
 * may be. equals, hashCode and toString cover all six fields, and the coordinates are compared and
 * hashed by their double bit patterns. ReverseGeocodeRequestJsonAdapter builds and writes
 * instances, using session_id as the JSON name for sessionId.
 */
package hu.torsalor.menetrend.helpers.geo.api.requests;

import hu.torsalor.menetrend.helpers.geo.api.model.Telemetry;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ReverseGeocodeRequest {
    
    public final String key;
    public final String locale;
    public final String sessionId;
    /**
     * Primitive, so never null. The constructor accepts any double, including NaN.
     */
    public final double lat;
    public final double lon;
    public final Telemetry telemetry;
    
    public ReverseGeocodeRequest(String key, String locale, @Json(name = "session_id") String sessionId, double lat, double lon, Telemetry telemetry) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(locale, "locale");
        this.key = key;
        this.locale = locale;
        this.sessionId = sessionId;
        this.lat = lat;
        this.lon = lon;
        this.telemetry = telemetry;
    }

    /**
     * Takes all six values with no defaults, checks key and locale, and delegates to the
     * constructor.
     */
    public final ReverseGeocodeRequest copy(String key, String locale, @Json(name = "session_id") String sessionId, double lat, double lon, Telemetry telemetry) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(locale, "locale");
        return new ReverseGeocodeRequest(key, locale, sessionId, lat, lon, telemetry);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReverseGeocodeRequest)) return false;
        ReverseGeocodeRequest reverseGeocodeRequest = (ReverseGeocodeRequest) other;
        if (!Intrinsics.areEqual(this.key, reverseGeocodeRequest.key)) return false;
        if (!Intrinsics.areEqual(this.locale, reverseGeocodeRequest.locale)) return false;
        if (!Intrinsics.areEqual(this.sessionId, reverseGeocodeRequest.sessionId)) return false;
        // Boxing into Double makes areEqual use Double.equals, which compares bit patterns. So two
        // NaN coordinates count as equal, while 0.0 and -0.0 do not, unlike with ==.
        if (!Intrinsics.areEqual((Object) this.lat, (Object) reverseGeocodeRequest.lat)) return false;
        if (!Intrinsics.areEqual((Object) this.lon, (Object) reverseGeocodeRequest.lon)) return false;
        if (!Intrinsics.areEqual(this.telemetry, reverseGeocodeRequest.telemetry)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.key.hashCode();
        result = HashCombiner.combine(this.locale, result * 31, 31);
        String str = this.sessionId;
        // Holds the telemetry hash, and stays 0 when telemetry is null.
        int i = 0;
        int hashCode = str == null ? 0 : str.hashCode();
        result = (result + hashCode) * 31;
        // XORs the high and low 32-bit halves of the bit pattern, the same result as
        // Double.hashCode. For example, 1.0 has bits 0x3FF0000000000000, giving 0x3FF00000 =
        // 1072693248. Because equals also compares bit patterns, equal requests get equal hashes.
        long doubleToLongBits = Double.doubleToLongBits(this.lat);
        result = (result + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        long doubleToLongBits2 = Double.doubleToLongBits(this.lon);
        result = (result + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31;
        Telemetry telemetry = this.telemetry;
        if (telemetry != null) {
            i = telemetry.hashCode();
        }
        return result + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReverseGeocodeRequest(key=");
        sb.append(this.key);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", lat=");
        // append(double) uses Java's decimal form, so a small value such as 0.00001 prints as
        // 1.0E-5.
        sb.append(this.lat);
        sb.append(", lon=");
        sb.append(this.lon);
        sb.append(", telemetry=");
        sb.append(this.telemetry);
        sb.append(')');
        return sb.toString();
    }
}
