/*
 * Converts a region placeholder to and from a JSON object with the single key url. fromJson skips
 * unknown keys, rejects an explicit null and requires url to be present. toJson writes the url
 * back through the same RegionInfo adapter.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import region.RegionInfo;

/**
 * @see PlaceholderForRegion
 */
public final class PlaceholderForRegionJsonAdapter extends JsonAdapter<PlaceholderForRegion> {

    /**
     * Holds the single name url, so selectName returns 0 for it and -1 for any other key.
     */
    public final JsonReader.Options options;

    public final JsonAdapter<RegionInfo> urlAdapter;

    public PlaceholderForRegionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("url");
        this.urlAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "url");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PlaceholderForRegion)";
    }

    @Override
    public PlaceholderForRegion fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        RegionInfo regionInfo = null;
        while (jsonReader.hasNext()) {
            // The nested ifs act as a two-way switch: -1 means skip the key and its value, and 0
            // means read url.
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    RegionInfo fromJson = this.urlAdapter.fromJson(jsonReader);
                    if (fromJson != null) {
                        regionInfo = fromJson;
                    } else {
                        // An explicit JSON null fails at once rather than being treated as a
                        // missing key. A repeated url key keeps the last non-null value.
                        throw Util.unexpectedNull("url", "url", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // An absent url key is reported as a missing property after the whole object has been
        // consumed.
        if (regionInfo != null) {
            return new PlaceholderForRegion(regionInfo);
        }
        throw Util.missingProperty("url", "url", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, PlaceholderForRegion placeholderForRegion) throws IOException {
        PlaceholderForRegion placeholderForRegion2 = placeholderForRegion;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused; a caller writing a nullable value must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(placeholderForRegion2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("url");
        this.urlAdapter.toJson(jsonWriter, placeholderForRegion2.url);
        jsonWriter.endObject();
    }
}
