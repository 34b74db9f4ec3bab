/*
 * Decides whether minimap images may be downloaded and builds the HTTP client used to fetch them.
 * Downloads are allowed when the download_minimaps preference is on, which it is when unset, or
 * when the active network is not metered.
 */
package app.map4;

import app.map.ClientConfig;

import app.prefs.PreferencesWrapper;

import app.progress.NetworkState;

import hu.torsalor.menetrend.App;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class MinimapDownloadPolicy implements ClientConfig {

    public static final MinimapDownloadPolicy INSTANCE = new MinimapDownloadPolicy();

    @Override
    public boolean isEnabled() {
        PreferencesWrapper prefs = App.getInstance().preferences;
        // For example, with the preference off this gives false on a metered network and true on
        // an unmetered one.
        return prefs.getBoolean("download_minimaps", true) || !NetworkState.connectivityManager.isActiveNetworkMetered();
    }

    @Override
    public OkHttpClient createClient() {
        // A new client is built on every call, with DefaultInterceptor added and fixed timeouts in
        // seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout( 15L, unit);
        builder.readTimeout(10L, unit);
        builder.writeTimeout(10L, unit);
        builder.callTimeout(10L, unit);
        builder.addInterceptor(interceptor.DefaultInterceptor.INSTANCE);
        return new OkHttpClient(builder);
    }

}
