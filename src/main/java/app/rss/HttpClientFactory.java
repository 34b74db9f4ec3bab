/*
 * A Kotlin zero-argument function singleton whose invoke builds the OkHttpClient for feed
 * requests, with connect, read, write and whole-call timeouts and a default interceptor.
 * RssFeedParser passes it to lazy, so the client is built on first use and then shared.
 */
package app.rss;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

// Creates the HTTP client used for downloading feeds, on first use.
public final class HttpClientFactory extends Lambda implements kotlin.jvm.functions.Function0
{
	public static final HttpClientFactory INSTANCE = new HttpClientFactory();

	@Override
	public Object invoke()
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		builder.connectTimeout(15L, TimeUnit.SECONDS);
		builder.readTimeout(10L, TimeUnit.SECONDS);
		builder.writeTimeout(10L, TimeUnit.SECONDS);
		// The call timeout covers the whole call, connecting included.
		builder.callTimeout(10L, TimeUnit.SECONDS);
		builder.addInterceptor(interceptor.DefaultInterceptor.INSTANCE);

		return new OkHttpClient(builder);
	}

	public HttpClientFactory() {
		// The Lambda base takes the function's arity, which is zero here.
		super(0);
	}
}
