/*
 * Immutable pair of a raw JSON ad response and its ResponseMetadata, stored as given.
 */
package app.ads4;

import org.json.JSONObject;

public final class AdJsonResponse {
    public final JSONObject json;

    public final ResponseMetadata metadata;

    public AdJsonResponse(JSONObject jSONObject, ResponseMetadata metadata) {
        this.json = jSONObject;
        this.metadata = metadata;
    }
}
