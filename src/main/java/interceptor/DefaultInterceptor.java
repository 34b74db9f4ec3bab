/*
 * A stateless singleton OkHttp interceptor: each request is copied with its User-Agent header set
 * and passed down the chain.
 */
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interceptor every HTTP client of the app adds first: it names the app and its version in
 * the User-Agent header of each request and passes the request on unchanged otherwise.
 */
public final class DefaultInterceptor implements Interceptor {
    public static final DefaultInterceptor INSTANCE = new DefaultInterceptor();

    /**
     * A fixed string built into the class, so every request carries the same value.
     */
    public static final String USER_AGENT = "Menetrend/3.5.9.9763 (hu.torsalor.menetrend)";

    private DefaultInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any User-Agent already on the request instead of adding a second one;
        // the original request object is left as it was.
        return chain.proceed(request.newBuilder().header("User-Agent", USER_AGENT).build());
    }
}
