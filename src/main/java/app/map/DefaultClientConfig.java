package app.map;

import java.util.concurrent.TimeUnit;

import app.network.a0_2;

public final class DefaultClientConfig implements ClientConfig {
    public DefaultClientConfig() {
    }

    // Builds the client with fixed timeouts (15 s for the first, 10 s for the rest)
    @Override
    public a0_2 createClient() {
        a0_2.a_2 builder = new a0_2.a_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // Builder calls b..e each take a duration and unit; only b differs, getting 15 seconds.
        builder.b(15L, unit);
        builder.c(10L, unit);
        builder.d(10L, unit);
        builder.e(10L, unit);
        return new a0_2(builder);
    }

    @Override
    public boolean isEnabled() {
        // Always enabled; this config never opts out.
        return true;
    }
}
