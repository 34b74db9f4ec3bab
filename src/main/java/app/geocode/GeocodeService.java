package app.geocode;

import hu.torsalor.menetrend.helpers.geo.api.requests.ForwardGeocodeRequest;
import hu.torsalor.menetrend.helpers.geo.api.requests.ReverseGeocodeRequest;
import hu.torsalor.menetrend.helpers.geo.api.responses.ForwardGeocodeResponse;
import hu.torsalor.menetrend.helpers.geo.api.responses.ReverseGeocodeResponse;

import rl.o_2;

import app.network.a0_2;

public interface GeocodeService {

    @o_2("v1/geocode/reverse")
    Object reverseGeocode(@rl.a_2 ReverseGeocodeRequest request, rj.d_2<? super ReverseGeocodeResponse> continuation);

    @o_2("v1/geocode/forward")
    Object forwardGeocode(@rl.a_2 ForwardGeocodeRequest request, rj.d_2<? super ForwardGeocodeResponse> continuation);

    /**
     * Static handle to the single companion, which holds the lazily built client and service.
     */
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {

        public static final Companion INSTANCE;

        public static final oj.d_2<a0_2> httpClient;
        public static final oj.d_2<GeocodeService> geocodeService;

        static {
            INSTANCE = new Companion();

            // Both holders are built on first use, and the service factory reads the client
            // holder, so the client is created no later than the service.
            httpClient = r6.a_2.v(HttpClientFactory.INSTANCE);
            geocodeService = r6.a_2.v(GeocodeServiceFactory.INSTANCE);
        }
    }
}
