/*
 * Declares a Retrofit API with two JSON POST calls: one turns a reverse geocode request into a
 * response and one does the same for a forward geocode request. The trailing Continuation makes
 * each a suspending call. The companion holds a shared HTTP client and the service implementation,
 * both built lazily on first read.
 */
package app.geocode;

import hu.torsalor.menetrend.helpers.geo.api.requests.ForwardGeocodeRequest;
import hu.torsalor.menetrend.helpers.geo.api.requests.ReverseGeocodeRequest;
import hu.torsalor.menetrend.helpers.geo.api.responses.ForwardGeocodeResponse;
import hu.torsalor.menetrend.helpers.geo.api.responses.ReverseGeocodeResponse;

import retrofit2.http.POST;

import okhttp3.OkHttpClient;

public interface GeocodeService {

    @POST("v1/geocode/reverse")
    Object reverseGeocode(@retrofit2.http.Body ReverseGeocodeRequest request, kotlin.coroutines.Continuation<? super ReverseGeocodeResponse> continuation);

    @POST("v1/geocode/forward")
    Object forwardGeocode(@retrofit2.http.Body ForwardGeocodeRequest request, kotlin.coroutines.Continuation<? super ForwardGeocodeResponse> continuation);

    Companion COMPANION = Companion.INSTANCE;

    final class Companion {

        public static final Companion INSTANCE;

        /**
         * Reading geocodeService first also initialises httpClient, because GeocodeServiceFactory
         * pulls the client from here, so both share one client.
         */
        public static final kotlin.Lazy<OkHttpClient> httpClient;
        public static final kotlin.Lazy<GeocodeService> geocodeService;

        static {
            INSTANCE = new Companion();

            httpClient = kotlin.LazyKt.lazy(HttpClientFactory.INSTANCE);
            geocodeService = kotlin.LazyKt.lazy(GeocodeServiceFactory.INSTANCE);
        }
    }
}
