package app.map;

import app.network.a0_2;

/**
 * Source of the HTTP client used for map requests; isEnabled lets callers skip it entirely.
 */
public interface ClientConfig {
    boolean isEnabled();

    a0_2 createClient();
}
