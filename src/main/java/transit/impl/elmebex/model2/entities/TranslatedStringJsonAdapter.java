/*
 * Reads and writes TranslatedString as a JSON object whose one known property, translations, holds
 * an object of string values. The constructor obtains a parameterized Map adapter from Moshi, and
 * both fromJson and toJson delegate to it. On read, any other property name is skipped, and
 * translations must be present and non-null.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.util.Map;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TranslatedStringJsonAdapter extends JsonAdapter<TranslatedString> {

    public final JsonReader.Options options;

    public final JsonAdapter<Map<String, String>> translationsAdapter;

    public
    TranslatedStringJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[]{"translations"});
        // Types.newParameterizedType builds the Map<String, String> type so that Moshi supplies an
        // adapter for string-to-string maps, not for a raw Map.
        JsonAdapter<Map<String, String>> adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), EmptySet.INSTANCE, "translations");
        this.translationsAdapter = adapter;
    }

    @Override
    public TranslatedString fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Map<String, String> translations = null;

        while(reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // The unknown name and its whole value are both consumed so that the next hasNext
                // and selectName see the following property.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If translations appears twice, the later value replaces the earlier one.
                    translations = (Map)this.translationsAdapter.fromJson(reader);
                    // Catches an explicit JSON null; an absent property is reported after the loop
                    // instead.
                    if (translations == null) {
                        throw Util.unexpectedNull("translations", "translations", reader);
                    }
                    break;
                default:
            }
        }

        reader.endObject();
        // Still null only when the name never appeared, and then a missing-property error is
        // thrown rather than building an instance.
        if (translations == null) {
            throw Util.missingProperty("translations", "translations", reader);
        } else {
            return new TranslatedString(translations);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TranslatedString value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails here with this message, before beginObject writes anything.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("translations");
        this.translationsAdapter.toJson(writer, value_.translations);
        writer.endObject();
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TranslatedString)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
