package app.map4;

import app.map.ClientConfig;

import app.prefs.PreferencesWrapper;

import app.progress.NetworkState;

import hu.torsalor.menetrend.App;

import java.util.concurrent.TimeUnit;

import app.network.a0_2;

/**
 * Decides whether minimaps may download and builds their HTTP client.
 */
public final class MinimapDownloadPolicy implements ClientConfig {

    public static final MinimapDownloadPolicy INSTANCE = new MinimapDownloadPolicy();

    @Override
    public boolean isEnabled() {
        PreferencesWrapper prefs = App.getInstance().preferences;
        // Downloads proceed if the preference allows it (default true) or the network is
        // unmetered.
        return prefs.getBoolean("download_minimaps", true) || !NetworkState.connectivityManager.isActiveNetworkMetered();
    }

    @Override
    public a0_2 createClient() {
        // Timeouts are in seconds: 15 on the first setting, 10 on the other three.
        a0_2.a_2 builder = new a0_2.a_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.b( 15L, unit);
        builder.c(10L, unit);
        builder.d(10L, unit);
        builder.e(10L, unit);
        builder.a(uk.a_2.a);
        return new a0_2(builder);
    }

}
