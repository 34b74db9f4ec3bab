/*
 * Converts a two-string setting, a server address and a key, to and from JSON under api_server_url
 * and api_key. fromJson takes keys in any order, rejects explicit nulls, and requires both keys
 * before building the object. toJson always writes both keys in the same order.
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

/**
 * @see OtherApisConfig.SimpleTripPlansExtension
 */
public final class OtherApisConfig_SimpleTripPlansExtensionJsonAdapter extends JsonAdapter<OtherApisConfig.SimpleTripPlansExtension> {

    public final JsonReader.Options options;

    public final JsonAdapter<String> stringAdapter;

    public OtherApisConfig_SimpleTripPlansExtensionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is api_server_url and index 1 is api_key; the if-chain in fromJson depends on
        // this order.
        this.options = JsonReader.Options.of("api_server_url", "api_key");
        // One String adapter serves both keys.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "apiServerUrl");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(OtherApisConfig.SimpleTripPlansExtension)";
    }

    @Override
    public OtherApisConfig.SimpleTripPlansExtension fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // These nested ifs dispatch the same way a switch would: -1 means an unknown key, 0 is
            // api_server_url and 1 is api_key. With a two-name list, selectName returns no other
            // value.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1) {
                        String fromJson = this.stringAdapter.fromJson(jsonReader);
                        if (fromJson != null) {
                            str2 = fromJson;
                        } else {
                            // An explicit JSON null fails at once, naming both the property and
                            // the key. A repeated key with a non-null value simply overwrites the
                            // earlier one.
                            throw Util.unexpectedNull("apiKey", "api_key", jsonReader);
                        }
                    }
                } else {
                    String fromJson2 = this.stringAdapter.fromJson(jsonReader);
                    if (fromJson2 != null) {
                        str = fromJson2;
                    } else {
                        throw Util.unexpectedNull("apiServerUrl", "api_server_url", jsonReader);
                    }
                }
            } else {
                // An unknown key is skipped together with its value, so the reader stays aligned
                // on the next name.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // api_server_url is checked first, so when both keys are missing the error names
        // api_server_url.
        if (str == null) {
            throw Util.missingProperty("apiServerUrl", "api_server_url", jsonReader);
        } else if (str2 != null) {
            return new OtherApisConfig.SimpleTripPlansExtension(str, str2);
        } else {
            throw Util.missingProperty("apiKey", "api_key", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, OtherApisConfig.SimpleTripPlansExtension simpleTripPlansExtension) throws IOException {
        OtherApisConfig.SimpleTripPlansExtension simpleTripPlansExtension2 = simpleTripPlansExtension;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused; a caller writing a nullable value must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(simpleTripPlansExtension2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("api_server_url");
        this.stringAdapter.toJson(jsonWriter, simpleTripPlansExtension2.apiServerUrl);
        jsonWriter.name("api_key");
        this.stringAdapter.toJson(jsonWriter, simpleTripPlansExtension2.apiKey);
        jsonWriter.endObject();
    }
}
