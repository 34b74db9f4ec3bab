/*
 * An immutable bike-share request. matches treats two requests as interchangeable only when the
 * brand, every area coordinate and the timestamp all agree.
 */
package requests;

import java.util.Objects;

/**
 * Bike-share stations of one brand: in an area when centre and spans are all given, else all of
 * them. timestamp (seconds) asks only for changes since an earlier answer; 0 asks for all.
 */
public final class BikeRentalRequest extends TransitRequest {
    public final String brand;
    /**
     * The coordinates are boxed so that a request without an area can hold null, and
     * Objects.equals then matches two requests that both omit it. Double.equals compares bit
     * patterns, so 0.0 and -0.0 differ.
     */
    public final Double latitude;
    public final Double longitude;
    public final Double latSpan;
    public final Double lonSpan;
    /**
     * The timestamp is part of matches, so a cached answer for one timestamp never serves a
     * request with another; 0 matches only 0.
     */
    public final long timestamp;

    public BikeRentalRequest(String brand, Double latitude, Double longitude, Double latSpan, Double lonSpan, long timestamp) {
        this.brand = brand;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latSpan = latSpan;
        this.lonSpan = lonSpan;
        this.timestamp = timestamp;
    }

    @Override
    public boolean matches(TransitRequest other) {
        if (!(other instanceof BikeRentalRequest)) return false;
        BikeRentalRequest o = (BikeRentalRequest) other;
        return Objects.equals(brand, o.brand) && Objects.equals(latitude, o.latitude)
                && Objects.equals(longitude, o.longitude) && Objects.equals(latSpan, o.latSpan)
                && Objects.equals(lonSpan, o.lonSpan) && timestamp == o.timestamp;
    }
}
