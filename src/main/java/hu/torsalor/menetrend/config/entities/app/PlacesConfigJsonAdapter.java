/*
 * Reads and writes a JSON object holding a single geocoder key, delegating the nested object to
 * the adapter Moshi supplies for GeocoderConfig. Any other keys are skipped. The geocoder value
 * must be present and non-null, otherwise reading fails.
 */
package hu.torsalor.menetrend.config.entities.app;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PlacesConfigJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<PlacesConfig.GeocoderConfig> geocoderConfigAdapter;
    public PlacesConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("geocoder");
        this.options = options;

        EmptySet emptySet = EmptySet.INSTANCE;
        JsonAdapter<PlacesConfig.GeocoderConfig> geocoderConfigAdapter = moshi.adapter(PlacesConfig.GeocoderConfig.class, emptySet, "geocoder");
        this.geocoderConfigAdapter = geocoderConfigAdapter;

    }
    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        PlacesConfig.GeocoderConfig geocoder = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Unknown names are skipped together with their values, so extra keys do not break
                // parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();

                    continue;

                case 0:
                    geocoder = this.geocoderConfigAdapter.fromJson(reader);
                    // An explicit "geocoder": null fails here, while an absent key is caught after
                    // the loop.
                    if (geocoder == null) {
                        throw Util.unexpectedNull(
                                "geocoder", "geocoder", reader);
                    }
                    continue;
            }
        }
        reader.endObject();
        // Reached when the object had no geocoder key at all, including an empty object {}.
        if (geocoder == null) {
            throw Util.missingProperty(
                    "geocoder", "geocoder", reader);
        }
        return new PlacesConfig(geocoder);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        PlacesConfig config = (PlacesConfig) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // The value is cast before the null check, so a wrong type throws ClassCastException
        // instead of reaching this message.
        Objects.requireNonNull(config, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("geocoder");
        geocoderConfigAdapter.toJson(writer, config.geocoder);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PlacesConfig)";
    }

}
