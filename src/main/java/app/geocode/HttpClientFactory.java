/*
 * Builds the shared OkHttpClient for geocoding: 15 s to connect, 10 s each for reads and writes,
 * and a 10 s limit on the whole call. DefaultInterceptor is added to every request.
 */
package app.geocode;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientFactory extends Lambda implements kotlin.jvm.functions.Function0 {

    @Override
    public Object invoke() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.callTimeout(10, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor.DefaultInterceptor.INSTANCE);
        return new OkHttpClient(builder);
    }

    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory() {
        super(0);
    }
}
