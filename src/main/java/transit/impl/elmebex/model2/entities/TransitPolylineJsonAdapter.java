/*
 * Converts TransitPolyline to and from a one-key JSON object, {"points": ...}. fromJson skips
 * unknown keys, fails on a null points value inside the loop and on a missing one after it, and
 * then calls the constructor directly. With no optional fields, it needs no mask and no
 * reflection.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import kotlin.collections.EmptySet;
import com.squareup.moshi.internal.Util;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class TransitPolylineJsonAdapter extends JsonAdapter<TransitPolyline> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public TransitPolylineJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName returns 0 for points and -1 for any other key.
        this.options = JsonReader.Options.of("points");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "points");
    }

    @Override
    public TransitPolyline fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String points = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated points key overwrites the earlier value.
                    points = stringAdapter.fromJson(reader);
                    if (points == null) {
                        throw Util.unexpectedNull("points", "points", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Reached when the object had no points key; for example, {} fails here instead of
        // producing an instance.
        if (points == null) {
            throw Util.missingProperty("points", "points", reader);
        }
        return new TransitPolyline(points);
    }

    @Override
    public void toJson(JsonWriter writer, TransitPolyline value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("points");
        // points is non-null by construction, so the string adapter always receives a value.
        stringAdapter.toJson(writer, value_.points);
        writer.endObject();
    }

    @Override
    public String toString() {
        String str = "GeneratedJsonAdapter(TransitPolyline)";
        Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).\u2026builderAction).toString()");
        return str;
    }
}
