/*
 * Converts LatLngZoom to and from JSON objects with the numeric keys latitude, longitude and zoom,
 * using one double adapter from Moshi for all three. Writing boxes each field and emits the keys
 * in that order. Reading gathers the values in any key order and skips unknown keys. Only after
 * the closing brace does it build the object. A null for a known key, or an absent key, throws
 * instead of producing a position.
 */
package hu.torsalor.menetrend.config.entities.common;

import java.io.IOException;

import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;


import kotlin.jvm.internal.Intrinsics;

public final class LatLngZoomJsonAdapter extends JsonAdapter {
    /**
     * selectName returns 0 for latitude, 1 for longitude, 2 for zoom and -1 for any other key, and
     * the branches in fromJson rely on these indexes.
     */
    public final JsonReader.Options options = JsonReader.Options.of("latitude", "longitude", "zoom");
    public final JsonAdapter<Double> doubleAdapter;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("LatLngZoom");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        LatLngZoom latLngZoom = (LatLngZoom) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(latLngZoom, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("latitude");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(latLngZoom.latitude));
        jsonWriter.name("longitude");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(latLngZoom.longitude));
        jsonWriter.name("zoom");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(latLngZoom.zoom));
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // The boxed locals stay null until their key is read, so a real 0.0 can be told apart from
        // a missing key.
        Double d = null;
        Double d2 = d;
        Double d3 = d2;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unknown keys are dropped together with their values, and a key seen twice keeps its
            // last value.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName == 2) {
                        d3 = (Double) this.doubleAdapter.fromJson(jsonReader);
                        if (d3 == null) {
                            throw Util.unexpectedNull("zoom", "zoom", jsonReader);
                        }
                    }
                } else {
                    d2 = (Double) this.doubleAdapter.fromJson(jsonReader);
                    if (d2 == null) {
                        throw Util.unexpectedNull("longitude", "longitude", jsonReader);
                    }
                }
            } else {
                d = (Double) this.doubleAdapter.fromJson(jsonReader);
                if (d == null) {
                    throw Util.unexpectedNull("latitude", "latitude", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // Missing keys are reported latitude first, then longitude, then zoom, so {"zoom":3} fails
        // on latitude.
        if (d == null) {
            throw Util.missingProperty("latitude", "latitude", jsonReader);
        } else if (d2 == null) {
            throw Util.missingProperty("longitude", "longitude", jsonReader);
        } else if (d3 != null) {
            return new LatLngZoom(d.doubleValue(), d2.doubleValue(), d3.doubleValue());
        } else {
            throw Util.missingProperty("zoom", "zoom", jsonReader);
        }
    }

    public LatLngZoomJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // One primitive double adapter is requested and shared across all three keys.
        JsonAdapter<Double> adapter = moshi.adapter(Double.TYPE, Util.NO_ANNOTATIONS, "latitude");
        this.doubleAdapter = adapter;
    }
}
