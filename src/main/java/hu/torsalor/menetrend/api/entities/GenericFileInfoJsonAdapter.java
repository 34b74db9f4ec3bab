/*
 * Reads and writes GenericFileInfo as a JSON object with two required integer keys. fromJson
 * collects the keys in any order and rejects a null value at once. It rejects a missing key only
 * after the object closes, then calls the two-argument constructor. toJson writes both keys from
 * the PackageSize getters, and no reflection is needed because neither field has a default.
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

public final class GenericFileInfoJsonAdapter extends JsonAdapter<GenericFileInfo> {
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> intAdapter;

    public GenericFileInfoJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("content_version", "size");
        Set<? extends Annotation> emptySet = EmptySet.INSTANCE;
        // A single adapter for the primitive int type serves both keys.
        intAdapter = moshi.adapter(Integer.TYPE, emptySet, "contentVersion");
    }

    @Override
    public GenericFileInfo fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Null means the key has not been seen yet; a repeated key overwrites the earlier value.
        Integer num = null;
        Integer num2 = null;

        while (reader.hasNext()) {
            int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        continue;
                    }
                    num2 = intAdapter.fromJson(reader);
                    if (num2 == null) {
                        throw Util.unexpectedNull("size", "size", reader);
                    }
                } else {
                    num = intAdapter.fromJson(reader);
                    if (num == null) {
                        throw Util.unexpectedNull("contentVersion", "content_version", reader);
                    }
                }
            } else {
                // Unknown keys are skipped together with their values.
                reader.skipName();
                reader.skipValue();
            }
        }

        reader.endObject();
        // Missing keys are checked content_version first, so when both are absent the error names
        // content_version.
        if (num == null) {
            throw Util.missingProperty("contentVersion", "content_version", reader);
        }
        int intValue = num.intValue();
        if (num2 != null) {
            return new GenericFileInfo(intValue, num2.intValue());
        }
        throw Util.missingProperty("size", "size", reader);
    }

    @Override
    public void toJson(JsonWriter writer, GenericFileInfo genericFileInfo) throws IOException {
        GenericFileInfo genericFileInfo2 = genericFileInfo;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null GenericFileInfo fails here instead of being written as JSON null; nullable values
        // need the adapter wrapped by nullSafe().
        Objects.requireNonNull(genericFileInfo2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("content_version");
        JsonAdapter<Integer> jsonAdapter = intAdapter;
        jsonAdapter.toJson(writer, genericFileInfo2.getContentVersion());
        writer.name("size");
        intAdapter.toJson(writer, genericFileInfo2.getSize());
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(41);
        stringBuilder.append("GeneratedJsonAdapter");
        stringBuilder.append("(GenericFileInfo)");
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }
}
