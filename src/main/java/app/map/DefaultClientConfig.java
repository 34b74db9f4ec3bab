package app.map;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DefaultClientConfig implements ClientConfig {
    public DefaultClientConfig() {
    }

    // Builds the client with fixed timeouts (15 s for the first, 10 s for the rest)
    @Override
    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Builder calls b..e each take a duration and unit; only b differs, getting 15 seconds.
        builder.connectTimeout(15L, unit);
        builder.readTimeout(10L, unit);
        builder.writeTimeout(10L, unit);
        builder.callTimeout(10L, unit);
        return new OkHttpClient(builder);
    }

    @Override
    public boolean isEnabled() {
        // Always enabled; this config never opts out.
        return true;
    }
}
