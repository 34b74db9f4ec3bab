/*
 * Reads and writes PushRouteInfo as a JSON object with three short keys, all required and
 * non-null. fromJson fills locals in any order, rejects a JSON null at once and a missing key
 * after the object closes, then calls the three-argument constructor. toJson writes the raw color
 * strings rather than the parsed ints. Error messages pair the property names name, _textColor and
 * _badgeColor with their keys.
 */
package hu.torsalor.menetrend.api.entities;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class PushRouteInfoJsonAdapter extends JsonAdapter<PushRouteInfo> {
    public final JsonReader.Options options;
    /**
     * A single String adapter serves all three keys.
     */
    public final JsonAdapter<String> stringAdapter;

    public PushRouteInfoJsonAdapter(Moshi moshi) {
        // Indexes 0, 1 and 2 map n, ct and cb to name, text color and badge color.
        options = JsonReader.Options.of("n", "ct", "cb");
        Set<? extends Annotation> emptySet = EmptySet.INSTANCE;
        stringAdapter = moshi.adapter(String.class, emptySet, "name");
    }

    @Override
    public PushRouteInfo fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String str = null;
        String str2 = null;
        String str3 = null;

        while (reader.hasNext()) {
            int selectName = reader.selectName(options);
            if (selectName == -1) {
                // Unknown keys are skipped together with their values.
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                // A repeated key overwrites the earlier value.
                str = stringAdapter.fromJson(reader);
                if (str == null) {
                    throw Util.unexpectedNull("name", "n", reader);
                }
            } else if (selectName == 1) {
                str2 = stringAdapter.fromJson(reader);
                if (str2 == null) {
                    throw Util.unexpectedNull("_textColor", "ct", reader);
                }
            } else if (selectName == 2) {
                str3 = stringAdapter.fromJson(reader);
                if (str3 == null) {
                    throw Util.unexpectedNull("_badgeColor", "cb", reader);
                }
            }
        }

        reader.endObject();
        String str4 = str;
        // Missing keys are checked in the order n, ct, cb, so when several are absent only the
        // first is reported.
        if (str4 == null) {
            throw Util.missingProperty("name", "n", reader);
        } else if (str2 == null) {
            throw Util.missingProperty("_textColor", "ct", reader);
        } else if (str3 != null) {
            return new PushRouteInfo(str4, str2, str3);
        } else {
            throw Util.missingProperty("_badgeColor", "cb", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, PushRouteInfo pushRouteInfo) throws IOException {
        PushRouteInfo pushRouteInfo2 = pushRouteInfo;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null PushRouteInfo fails here instead of writing JSON null; wrap the adapter with
        // nullSafe() for nullable values.
        Objects.requireNonNull(pushRouteInfo2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("n");
        stringAdapter.toJson(writer, pushRouteInfo2.name);
        writer.name("ct");
        stringAdapter.toJson(writer, pushRouteInfo2.textColor);
        writer.name("cb");
        stringAdapter.toJson(writer, pushRouteInfo2.badgeColor);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(38);
        stringBuilder.append("GeneratedJsonAdapter");
        stringBuilder.append("(PushRouteInfo)");
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }
}
