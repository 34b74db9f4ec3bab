/*
 * Takes a Chain and returns the Response produced for it.
 */
package app.network;

import okhttp3.Response;

public interface Interceptor {

    public interface Chain {
    }

    Response intercept(Chain chain);
}
