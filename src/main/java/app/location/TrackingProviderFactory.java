package app.location;

import app.functions.ZeroArgFunction;

import app.lambdas.FunctionBase;

import app.tracking.TrackingProviderImpl;

import hu.torsalor.menetrend.App;

/**
 * Builds the tracking provider from the application instance on first lazy access.
 */
public final class TrackingProviderFactory extends FunctionBase implements ZeroArgFunction {
    public static final TrackingProviderFactory INSTANCE = new TrackingProviderFactory();

    @Override
    public Object create() {
        return new TrackingProviderImpl(App.getInstance());
    }

    public TrackingProviderFactory() {
        super(0);
    }
}
