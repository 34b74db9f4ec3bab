package app.location;

import app.functions.ZeroArgFunction;

import app.lambdas.FunctionBase;

import hu.torsalor.menetrend.App;

import app.ads4.NullChecks;

import app.location2.FusedLocationProvider;
import app.location2.SystemLocationProvider;

import app.playservices.ServicesAvailability;
import app.playservices.ServicesVersion;

/**
 * Picks the location provider once, on first lazy access.
 */
public final class LocationProviderFactory extends FunctionBase implements ZeroArgFunction {
    public static final LocationProviderFactory INSTANCE = new LocationProviderFactory();

    // Uses the Play services provider when available, otherwise the system one.
    @Override
    public Object create() {
        AccuracySetting accuracySetting = new AccuracySetting();
        App app = App.getInstance();
        NullChecks.checkNotNullExpressionValue(app, "getInstance()");
        NullChecks.checkParameterIsNotNull(app, "context");
        NullChecks.checkParameterIsNotNull(accuracySetting, "settings");
        Object lock = ServicesAvailability.lock;
        Object provider;
        // A result of 0 from the availability check means the services are usable.
        if (ServicesAvailability.instance.checkAvailability(app, ServicesVersion.versionCode) == 0) {
            provider = new FusedLocationProvider(app, accuracySetting);
        } else {
            provider = null;
        }
        // The system provider is the fallback whenever the fused one was not created.
        return provider == null ? new SystemLocationProvider(app, accuracySetting) : provider;
    }

    public LocationProviderFactory() {
        super(0);
    }
}
