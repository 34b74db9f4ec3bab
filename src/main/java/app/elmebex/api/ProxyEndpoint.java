/*
 * Keeps a base URL and builds one OkHttpClient for it. The client has a 15-second connect timeout,
 * 10-second read, write and whole-call timeouts, and the shared DefaultInterceptor. It also gets
 * basic HTTP logging, but only when DefaultLocale.overridden is set at construction time.
 */
package app.elmebex.api;

import java.util.concurrent.TimeUnit;

import interceptor.DefaultInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import transit.api2.DefaultLocale;

public final class ProxyEndpoint {
    public final String baseUrl;
    public final ProxyCallback callback;
    public final OkHttpClient httpClient;

    public ProxyEndpoint(String baseUrl) {
        this.baseUrl = baseUrl;
        callback = new ProxyCallback();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long timeout = 15;
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(timeout, unit);
        builder.readTimeout(10, unit);
        builder.writeTimeout(10, unit);
        builder.callTimeout(10, unit);
        DefaultInterceptor interceptor = DefaultInterceptor.INSTANCE;
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request after DefaultInterceptor has handled it.
        builder.interceptors().add(interceptor);
        DefaultLocale locale = DefaultLocale.INSTANCE;
        if (DefaultLocale.overridden) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);
            builder.interceptors().add(loggingInterceptor);
        }
        httpClient = new OkHttpClient(builder);
    }
}
