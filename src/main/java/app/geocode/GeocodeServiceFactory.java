package app.geocode;

import ak.k_2;

import app.config.AppConfig;
import app.config.ConfigStore;

import pl.z_2;

import app.network.a0_2;

public final class GeocodeServiceFactory extends k_2 implements zj.a_2 {

    @Override
    public Object p() {
        final AppConfig appConfig = ConfigStore.INSTANCE.getAppConfig();
        // The base URL comes from the app config at the time the service is first built; later
        // config changes do not reach an already built service.
        final String url = appConfig.endpoints.geocoder.baseUrl;

        final z_2.b_2 builder = new z_2.b_2();
        builder.c((a0_2)
                ((oj.k_2) GeocodeService.Companion.httpClient).getValue());
        builder.a(url);
        final pd.y_2 moshi = (pd.y_2)
                ((oj.k_2) MoshiProvider.moshi).getValue();
        // Registers the shared Moshi instance as the converter for request and response bodies.
        builder.d.add(new ql.a_2(moshi, false, false, false));
        return builder.b().b(GeocodeService.class);
    }

    public static final GeocodeServiceFactory INSTANCE = new GeocodeServiceFactory();

    public GeocodeServiceFactory() {
        super(0);
    }
}
