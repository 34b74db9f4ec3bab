/*
 * Builds the GeocodeService implementation the first time the companion's lazy value is read. It
 * takes the geocoder base URL from the app config, reuses the shared lazy OkHttpClient and Moshi
 * instances, and registers a Moshi converter so the request and response bodies map to JSON.
 */
package app.geocode;

import kotlin.jvm.internal.Lambda;

import hu.torsalor.menetrend.config.entities.AppConfig;
import app.config.ConfigStore;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public final class GeocodeServiceFactory extends Lambda implements kotlin.jvm.functions.Function0 {

    @Override
    public Object invoke() {
        // The config is read only at that first access, so later config changes do not reach the
        // built service.
        final AppConfig appConfig = ConfigStore.INSTANCE.getAppConfig();
        final String url = appConfig.places.geocoder.baseApiUrl;

        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.client((OkHttpClient)
                ((kotlin.Lazy) GeocodeService.Companion.httpClient).getValue());
        builder.baseUrl(url);
        final com.squareup.moshi.Moshi moshi = (com.squareup.moshi.Moshi)
                ((kotlin.Lazy) MoshiProvider.moshi).getValue();
        builder.converterFactories().add(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi));
        return builder.build().create(GeocodeService.class);
    }

    public static final GeocodeServiceFactory INSTANCE = new GeocodeServiceFactory();

    public GeocodeServiceFactory() {
        super(0);
    }
}
