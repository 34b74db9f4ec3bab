/*
 * Converts between a MapsConfig and a JSON object with the required keys static_maps and mapbox.
 * Each nested section goes to an adapter for MapsConfig.StaticMapConfig or
 * MapsConfig.MapboxConfig, taken from the given Moshi instance. fromJson gathers both values while
 * looping over the keys and skips unknown ones. Only after endObject does it check that both were
 * present and construct the result. An explicit JSON null for either key fails when it is read,
 * and toJson writes static_maps then mapbox and throws on a null config.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class MapsConfigJsonAdapter extends JsonAdapter {

    public final JsonAdapter<MapsConfig.MapboxConfig> jsonAdapter;
    public final JsonAdapter<MapsConfig.StaticMapConfig> staticMapConfigAdapter;
    public final JsonReader.Options options;

    public MapsConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Indexes are static_maps 0, mapbox 1 and any other key -1; the branches in fromJson
        // depend on this order.
        this.options = JsonReader.Options.of(new String[]{"static_maps", "mapbox"});
        kotlin.collections.EmptySet emptySet = kotlin.collections.EmptySet.INSTANCE;
        this.staticMapConfigAdapter = moshi.adapter(MapsConfig.StaticMapConfig.class, emptySet, "staticMaps");
        this.jsonAdapter = moshi.adapter(MapsConfig.MapboxConfig.class, emptySet, "mapbox");
    }


    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        MapsConfig.StaticMapConfig staticMaps = null;
        MapsConfig.MapboxConfig mapbox = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // Nested ifs: -1 skips the pair, 0 reads static_maps, 1 reads mapbox. A repeated key
            // overwrites the value read earlier.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        mapbox = this.jsonAdapter.fromJson(reader);
                        if (mapbox == null) {
                            throw Util.unexpectedNull("mapbox", "mapbox", reader);
                        }
                    }
                } else {
                    // A JSON null here fails at once with the reader's path, distinct from a
                    // missing key, which is reported after the loop.
                    staticMaps = this.staticMapConfigAdapter.fromJson(reader);
                    if (staticMaps == null) {
                        throw Util.unexpectedNull("staticMaps", "static_maps", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }

        reader.endObject();
        // static_maps is checked first, so an object missing both keys reports staticMaps. An
        // object holding only mapbox also fails here.
        if (staticMaps == null) {
            throw Util.missingProperty("staticMaps", "static_maps", reader);
        } else if (mapbox == null) {
            throw Util.missingProperty("mapbox", "mapbox", reader);
        } else {
            return new MapsConfig(staticMaps, mapbox);
        }
    }


    @Override
    public void toJson(JsonWriter writer, Object item) throws IOException {
        MapsConfig config = (MapsConfig) item;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null item throws NullPointerException instead of writing JSON null. Both sections are
        // written through their own adapters in name-table order.
        if (config != null) {
            writer.beginObject();
            writer.name("static_maps");
            this.staticMapConfigAdapter.toJson(writer, config.staticMaps);
            writer.name("mapbox");
            this.jsonAdapter.toJson(writer, config.mapbox);
            writer.endObject();
        } else {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }


    @Override
    public String toString() {
        // Produces GeneratedJsonAdapter(MapsConfig). StringBuilder.toString never returns null, so
        // the check that follows cannot fail.
        StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(").append("MapsConfig");
        builder.append(')');
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
