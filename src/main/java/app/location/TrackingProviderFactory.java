/*
 * Zero-argument factory used as a lazy initializer; each invoke builds a new tracking provider
 * bound to the application instance.
 */
package app.location;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.tracking.TrackingProviderImpl;

import hu.torsalor.menetrend.App;

public final class TrackingProviderFactory extends Lambda implements Function0 {
    public static final TrackingProviderFactory INSTANCE = new TrackingProviderFactory();

    @Override
    public Object invoke() {
        return new TrackingProviderImpl(App.getInstance());
    }

    public TrackingProviderFactory() {
        super(0);
    }
}
