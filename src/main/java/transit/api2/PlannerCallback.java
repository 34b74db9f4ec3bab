/*
 * Contract for a TransitRequest handler: test support, process it, build a TransitResponse2
 * result, and decide whether to retry.
 */
package transit.api2;

import requests.TransitRequest;

import responses.TransitResponse2;

public interface PlannerCallback {
    boolean canHandle(TransitRequest transitRequest);

    TransitResponse2 buildResult(TransitRequest transitRequest);

    void process(TransitRequest transitRequest);

    boolean shouldRetry(TransitRequest transitRequest);
}
