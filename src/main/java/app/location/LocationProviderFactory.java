/*
 * Builds the app-wide location provider as a zero-argument function object, so it can serve as the
 * initializer of a Kotlin lazy value. Each invoke creates a fresh accuracy setting and a provider
 * bound to the application instance, and any caching is left to the caller.
 */
package app.location;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import hu.torsalor.menetrend.App;

import kotlin.jvm.internal.Intrinsics;

import app.location2.FusedLocationProvider;
import app.location2.SystemLocationProvider;

import com.google.android.gms.common.GoogleApiAvailability;

public final class LocationProviderFactory extends Lambda implements Function0 {
    public static final LocationProviderFactory INSTANCE = new LocationProviderFactory();

    // Uses the Play services provider when available, otherwise the system one.
    @Override
    public Object invoke() {
        AccuracySetting accuracySetting = new AccuracySetting();
        App app = App.getInstance();
        Intrinsics.checkNotNullExpressionValue(app, "getInstance()");
        // These checks throw if the application instance is null, before any provider is built.
        Intrinsics.checkParameterIsNotNull(app, "context");
        Intrinsics.checkParameterIsNotNull(accuracySetting, "settings");
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        Object provider;
        // A result of 0 is ConnectionResult.SUCCESS; any other status, such as missing or outdated
        // services, leaves provider null and selects the fallback below.
        if (availability.isGooglePlayServicesAvailable(app, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
            provider = new FusedLocationProvider(app, accuracySetting);
        } else {
            provider = null;
        }
        return provider == null ? new SystemLocationProvider(app, accuracySetting) : provider;
    }

    public LocationProviderFactory() {
        super(0);
    }
}
