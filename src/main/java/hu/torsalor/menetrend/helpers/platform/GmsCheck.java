/*
 * Decides once, when the lazy delegate in CompatibilityUtils first asks, whether Google Play
 * services count as usable. It queries GoogleApiAvailability against the application context from
 * App.getInstance(), so App must already be set up by then.
 */
package hu.torsalor.menetrend.helpers.platform;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import hu.torsalor.menetrend.App;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.jvm.functions.Function0;

public final class GmsCheck extends Lambda implements Function0 {

    public static final GmsCheck INSTANCE = new GmsCheck();

    @Override
    public Object invoke() {
        final GoogleApiAvailability checker = GoogleApiAvailability.getInstance();
        final Context appContext = App.getInstance();

        final int resultCode = checker.isGooglePlayServicesAvailable(appContext);

        // 0 means available; otherwise the problem must be resolvable and not code 9
        return resultCode == 0
                || resultCode != 9 && checker.isUserResolvableError(resultCode);
    }

    public GmsCheck() {
        // The arity 0 given to Lambda matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
