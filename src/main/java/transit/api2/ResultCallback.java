/*
 * Receives a typed request's start, then either its response on success or an integer error code
 * on failure.
 */
package transit.api2;

import requests.TransitRequest;
import responses.TransitResponse2;

public interface ResultCallback<Q extends TransitRequest, T extends TransitResponse2> {
    void onFailed(Q request, int errorCode);

    void onStarted(Q request);

    void onSuccess(Q request, T response);
}
