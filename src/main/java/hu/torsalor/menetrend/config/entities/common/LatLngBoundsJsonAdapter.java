/*
 * Converts LatLngBounds to and from JSON objects with the numeric keys lat_min, lat_max, lon_min
 * and lon_max, using one double adapter from Moshi for all four. Writing boxes each field and
 * emits the keys in that fixed order. Reading collects the values in any key order into nullable
 * Double locals and skips unknown keys. After the closing brace it unboxes the values into a new
 * bounds object. A null value or any absent key throws instead.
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

public final class LatLngBoundsJsonAdapter extends JsonAdapter {
    /**
     * The indexes returned by selectName follow this list: lat_min 0, lat_max 1, lon_min 2,
     * lon_max 3, and -1 for unknown keys.
     */
    public final JsonReader.Options options = JsonReader.Options.of("lat_min", "lat_max", "lon_min", "lon_max");
    public final JsonAdapter<Double> doubleAdapter;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("LatLngBounds");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        LatLngBounds latLngBounds = (LatLngBounds) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(latLngBounds, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("lat_min");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(latLngBounds.latMin));
        jsonWriter.name("lat_max");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(latLngBounds.latMax));
        jsonWriter.name("lon_min");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(latLngBounds.lonMin));
        jsonWriter.name("lon_max");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(latLngBounds.lonMax));
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Nullable boxes let the loop tell a key that was never seen apart from a value of 0.0,
        // which a primitive default could not do.
        Double d = null;
        Double d2 = d;
        Double d3 = d2;
        Double d4 = d3;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // An unmatched key is skipped with its value, so an extra "note" field still lets the
            // object parse. A repeated known key overwrites the earlier number.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName != 2) {
                        if (selectName == 3) {
                            d4 = (Double) this.doubleAdapter.fromJson(jsonReader);
                            if (d4 == null) {
                                // The error names both the field, lonMax, and the JSON key,
                                // lon_max, because the two spellings differ.
                                throw Util.unexpectedNull("lonMax", "lon_max", jsonReader);
                            }
                        }
                    } else {
                        d3 = (Double) this.doubleAdapter.fromJson(jsonReader);
                        if (d3 == null) {
                            throw Util.unexpectedNull("lonMin", "lon_min", jsonReader);
                        }
                    }
                } else {
                    d2 = (Double) this.doubleAdapter.fromJson(jsonReader);
                    if (d2 == null) {
                        throw Util.unexpectedNull("latMax", "lat_max", jsonReader);
                    }
                }
            } else {
                d = (Double) this.doubleAdapter.fromJson(jsonReader);
                if (d == null) {
                    throw Util.unexpectedNull("latMin", "lat_min", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // Absent keys are checked in the order lat_min, lat_max, lon_min, lon_max, so an empty
        // object reports lat_min first.
        if (d == null) {
            throw Util.missingProperty("latMin", "lat_min", jsonReader);
        } else if (d2 == null) {
            throw Util.missingProperty("latMax", "lat_max", jsonReader);
        } else if (d3 == null) {
            throw Util.missingProperty("lonMin", "lon_min", jsonReader);
        } else if (d4 != null) {
            // The argument order matches the constructor's lat_min, lat_max, lon_min, lon_max
            // parameters, not the field declaration order.
            return new LatLngBounds(d.doubleValue(), d2.doubleValue(), d3.doubleValue(), d4.doubleValue());
        } else {
            throw Util.missingProperty("lonMax", "lon_max", jsonReader);
        }
    }

    public LatLngBoundsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Double.TYPE asks Moshi for the primitive double adapter, which all four keys share.
        JsonAdapter<Double> adapter = moshi.adapter(Double.TYPE, Util.NO_ANNOTATIONS, "latMin");
        this.doubleAdapter = adapter;
    }
}
