/*
 * Contract reporting an enabled flag and building an OkHttpClient.
 */
package app.map;

import okhttp3.OkHttpClient;

public interface ClientConfig {
    boolean isEnabled();

    OkHttpClient createClient();
}
