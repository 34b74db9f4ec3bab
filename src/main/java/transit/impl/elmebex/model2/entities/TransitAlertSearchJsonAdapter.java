/*
 * Moshi adapter for TransitAlertSearch that reads and writes a JSON object whose single member,
 * alertIds, is a list of strings. Unlike the other adapters it needs no mask or reflection,
 * because the one member is required and the public constructor takes it directly.
 */
package transit.impl.elmebex.model2.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TransitAlertSearchJsonAdapter extends JsonAdapter<TransitAlertSearch> {
    /**
     * Only index 0 exists; every other key comes back as -1 and is skipped.
     */
    public final JsonReader.Options options = JsonReader.Options.of("alertIds");
    public final JsonAdapter<List<String>> listAdapter;

    @Override
    public TransitAlertSearch fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<String> alertIds = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // Unknown keys fall to the else branch and are skipped together with their values,
            // whatever their shape.
            if (selectName != -1) {
                if (selectName == 0) {
                    // An explicit JSON null for alertIds throws unexpectedNull; a repeated key
                    // keeps the last list read.
                    List<String> value = this.listAdapter.fromJson(reader);
                    if (value != null) {
                        alertIds = value;
                    } else {
                        throw Util.unexpectedNull("alertIds", "alertIds", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // An object without alertIds throws missingProperty; for example {} fails here, while
        // {"alertIds":[]} yields an empty list.
        if (alertIds != null) {
            return new TransitAlertSearch(alertIds);
        }
        throw Util.missingProperty("alertIds", "alertIds", reader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, TransitAlertSearch transitAlertSearch) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(transitAlertSearch, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("alertIds");
        this.listAdapter.toJson(jsonWriter, transitAlertSearch.alertIds);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(");
        sb.append("TransitAlertSearch");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    public TransitAlertSearchJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The parameterized List<String> type makes Moshi supply an adapter for string elements;
        // no qualifier annotations are used.
        this.listAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "alertIds");
    }
}
