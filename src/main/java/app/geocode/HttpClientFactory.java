package app.geocode;

import ak.k_2;

import java.util.concurrent.TimeUnit;

import app.network.a0_2;

public final class HttpClientFactory extends k_2 implements zj.a_2 {

    @Override
    public Object p() {
        final a0_2.a_2 builder = new a0_2.a_2();
        // One timeout of 15 seconds and three of 10 seconds, applied to every geocoder request.
        builder.b(15, TimeUnit.SECONDS);
        builder.c(10, TimeUnit.SECONDS);
        builder.d(10, TimeUnit.SECONDS);
        builder.e(10, TimeUnit.SECONDS);
        builder.a(uk.a_2.a);
        return new a0_2(builder);
    }

    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory() {
        super(0);
    }
}
