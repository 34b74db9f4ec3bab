package app.location;

import app.bundles.BundleArgs;

import app.lazy.LazyImpl;
import app.lazy.LazyValue;

import app.location2.LocationProvider;

import app.tracking.TrackingProvider;

/**
 * Holds both providers behind lazy values, so each factory runs only on first access.
 */
public final class Providers {
    public static final LazyValue locationProviderLazy = BundleArgs.lazy(LocationProviderFactory.INSTANCE);
    public static final LazyValue trackingProviderLazy = BundleArgs.lazy(TrackingProviderFactory.INSTANCE);

    public static final LocationProvider getLocationProvider() {
        // The cast assumes BundleArgs.lazy returns a LazyImpl.
        return (LocationProvider) ((LazyImpl) locationProviderLazy).getValue();
    }

    public static final TrackingProvider getTrackingProvider() {
        return (TrackingProvider) ((LazyImpl) trackingProviderLazy).getValue();
    }
}
