/*
 * Supplies location providers with the accuracy priority string, read on each call from the app
 * preferences under "location_accuracy" and defaulting to "high".
 */
package app.location;

import hu.torsalor.menetrend.App;

import kotlin.jvm.internal.Intrinsics;

import app.location2.PriorityProvider;

public final class AccuracySetting implements PriorityProvider {
    @Override
    public String getPriority() {
        String awareString = App.getInstance().preferences.getString("location_accuracy", "high");
        Intrinsics.checkNotNull(awareString);
        return awareString;
    }
}
