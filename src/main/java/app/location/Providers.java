/*
 * Holds process-wide location and tracking providers, each built by its factory on the first
 * getter call and then reused; Kotlin's default lazy is synchronized, so concurrent first calls
 * build just one.
 */
package app.location;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.Lazy;

import app.location2.LocationProvider;

import app.tracking.TrackingProvider;

public final class Providers {
    public static final Lazy locationProviderLazy = LazyKt.lazy(LocationProviderFactory.INSTANCE);
    public static final Lazy trackingProviderLazy = LazyKt.lazy(TrackingProviderFactory.INSTANCE);

    public static final LocationProvider getLocationProvider() {
        return (LocationProvider) ((Lazy) locationProviderLazy).getValue();
    }

    public static final TrackingProvider getTrackingProvider() {
        return (TrackingProvider) ((Lazy) trackingProviderLazy).getValue();
    }
}
