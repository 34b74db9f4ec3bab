/*
 * Reads and writes the geocoder JSON object with keys base_api_url and api_key. One String adapter
 * serves both keys in both directions. Reading fills two locals in any key order, skipping unknown
 * keys. It then requires both values, and JSON null or an absent key ends in an exception. Writing
 * always emits both keys in a fixed order.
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

public final class PlacesConfig_GeocoderConfigJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public PlacesConfig_GeocoderConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is base_api_url and index 1 is api_key; the switch cases below depend on this
        // order.
        JsonReader.Options options = JsonReader.Options.of("base_api_url", "api_key");
        this.options = options;

        EmptySet emptySet = EmptySet.INSTANCE;
        // One String adapter is reused for both properties, since they share a type and need no
        // qualifier annotations.
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, emptySet, "baseApiUrl");
        this.stringAdapter = stringAdapter;

    }
    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String baseApiUrl = null;
        String apiKey = null;
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();

                    continue;

                case 0:
                    baseApiUrl = this.stringAdapter.fromJson(reader);
                    if (baseApiUrl == null) {
                        // JSON null fails immediately with both the property name and its JSON
                        // key; an absent key is reported only after endObject.
                        throw Util.unexpectedNull(
                                "baseApiUrl", "base_api_url", reader);
                    }
                    continue;

                case 1:
                    apiKey = this.stringAdapter.fromJson(reader);
                    if (apiKey == null) {
                        throw Util.unexpectedNull(
                                "apiKey", "api_key", reader);
                    }
                    continue;
            }
        }
        reader.endObject();
        // The checks run in constructor order, so when both keys are absent, the error names
        // baseApiUrl.
        if (baseApiUrl == null) {
            throw Util.missingProperty(
                    "baseApiUrl", "base_api_url", reader);
        }
        if (apiKey == null) {
            throw Util.missingProperty(
                    "apiKey", "api_key", reader);
        }
        return new PlacesConfig.GeocoderConfig(baseApiUrl, apiKey);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        PlacesConfig.GeocoderConfig config = (PlacesConfig.GeocoderConfig) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // The cast runs before the null check, so passing the wrong type gives ClassCastException
        // rather than this message.
        Objects.requireNonNull(config, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("base_api_url");
        stringAdapter.toJson(writer, config.baseApiUrl);
        writer.name("api_key");
        stringAdapter.toJson(writer, config.apiKey);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PlacesConfig.GeocoderConfig)";
    }

}
