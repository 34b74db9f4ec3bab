/*
 * The constructor obtains a String adapter and a List<String> adapter from the Moshi instance.
 * fromJson reads the keys in any order, fails at once on a JSON null for either one, and after the
 * object closes fails if either key never appeared, checking device_id first. toJson writes both
 * keys, device_id before route_ids.
 */
package hu.torsalor.menetrend.api.requests;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

/**
 * Maps WelroZoSubscriptionsRequest to and from a JSON object with keys "device_id" and
 * "route_ids".
 */
public final class WelroZoSubscriptionsRequestJsonAdapter extends JsonAdapter<WelroZoSubscriptionsRequest>
{
    /**
     * Index 0 is device_id and 1 is route_ids, matching the case labels in fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> deviceIdAdapter;
    /**
     * Built from the parameterized type List<String>, so route_ids is read as a JSON array of
     * strings.
     */
    public final JsonAdapter<List<String>> routeIdsAdapter;
    
    public WelroZoSubscriptionsRequestJsonAdapter(final Moshi moshi) {
        this.options = JsonReader.Options.of("device_id", "route_ids");
        this.deviceIdAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "deviceId");
        this.routeIdsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "routeIds");
    }
    
    @Override
    public WelroZoSubscriptionsRequest fromJson(final JsonReader reader) throws IOException {
        // Both stay null until their key is read; a repeated key overwrites, so the last value
        // wins.
        String fromJson = null;
        List<String> fromJson2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1: {
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    fromJson = this.deviceIdAdapter.fromJson(reader);
                    if (fromJson != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("deviceId", "device_id", reader);
                }
                case 1: {
                    // An empty array is accepted and yields an empty list; only a JSON null or an
                    // absent key is rejected.
                    fromJson2 = this.routeIdsAdapter.fromJson(reader);
                    if (fromJson2 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("routeIds", "route_ids", reader);
                }
                default: {
                    continue;
                }
            }
        }
        reader.endObject();
        // For {"route_ids":[]} the parse fails here, naming deviceId.
        if (fromJson == null) {
            throw Util.missingProperty("deviceId", "device_id", reader);
        }
        if (fromJson2 != null) {
            return new WelroZoSubscriptionsRequest(fromJson, fromJson2);
        }
        throw Util.missingProperty("routeIds", "route_ids", reader);
    }
    
    @Override
    public void toJson(final JsonWriter writer, final WelroZoSubscriptionsRequest value_) throws IOException {
        // A null request fails before beginObject, so nothing is written.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("device_id");
        this.deviceIdAdapter.toJson(writer, value_.deviceId);
        writer.name("route_ids");
        // The list is written as a JSON array through the List<String> adapter.
        this.routeIdsAdapter.toJson(writer, value_.routeIds);
        writer.endObject();
    }
    
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(WelroZoSubscriptionsRequest)";
    }
}
