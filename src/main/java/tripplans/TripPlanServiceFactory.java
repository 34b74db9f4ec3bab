/*
 * Builds a Retrofit TripPlanService on its own OkHttp client: 15-second connect and read timeouts,
 * DefaultInterceptor, then an interceptor that appends the key, with Moshi for the JSON bodies.
 */
package tripplans;

import com.squareup.moshi.Moshi;

import java.util.concurrent.TimeUnit;

import hu.torsalor.menetrend.config.entities.data.OtherApisConfig;

import interceptor.DefaultInterceptor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Builds the trip-plan service for one region's server; the region's API key goes with every
 * request as the "key" query parameter.
 */
public final class TripPlanServiceFactory {

    private TripPlanServiceFactory() {
    }

    public static TripPlanService create(OtherApisConfig.SimpleTripPlansExtension config) {
        // The key is read once here, so later changes to config.apiKey do not reach this service.
        final String apiKey = config.apiKey;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(DefaultInterceptor.INSTANCE)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // addQueryParameter appends the encoded key after the request's own query
                    // parameters.
                    HttpUrl url = request.url().newBuilder().addQueryParameter("key", apiKey).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .build();
        // Retrofit rejects a base URL whose path does not end in a slash, and throws here.
        return new Retrofit.Builder()
                .baseUrl(config.apiServerUrl)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .build()
                .create(TripPlanService.class);
    }
}
