package app.rss;

import ak.k_2;

import java.util.concurrent.TimeUnit;

import app.network.a0_2;

// Creates the HTTP client used for downloading feeds, on first use.
public final class HttpClientFactory extends k_2 implements zj.a_2
{
	public static final HttpClientFactory INSTANCE = new HttpClientFactory();

	@Override
	public Object p()
	{
		a0_2.a_2 builder = new a0_2.a_2();

		// Four timeouts are set: one of 15 seconds and three of 10 seconds.
		builder.b(15L, TimeUnit.SECONDS);
		builder.c(10L, TimeUnit.SECONDS);
		builder.d(10L, TimeUnit.SECONDS);
		builder.e(10L, TimeUnit.SECONDS);
		builder.a(uk.a_2.a);

		return new a0_2(builder);
	}

	public HttpClientFactory() {
		super(0);
	}
}
