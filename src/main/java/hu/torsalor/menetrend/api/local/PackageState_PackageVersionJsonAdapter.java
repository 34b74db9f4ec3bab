/*
 * Converts PackageState.PackageVersion to and from a JSON object with two int keys,
 * content_version and size. fromJson gathers both in any order and skips unknown keys. It builds
 * the value only when both keys were present and non-null. toJson always writes both keys in the
 * same order.
 */
package hu.torsalor.menetrend.api.local;

import java.io.IOException;

import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptySet;

public final class PackageState_PackageVersionJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is content_version and index 1 is size, matching the branches in fromJson.
     */
    public final JsonReader.Options options;
    /**
     * One int adapter serves both properties.
     */
    public final JsonAdapter<Integer> intAdapter;

    @Override public String toString() {
        return "GeneratedJsonAdapter(PackageState.PackageVersion)";
    }

    public PackageState_PackageVersionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[] {"content_version", "size"});
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "contentVersion");
    }

    @Override public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Integer contentVersion = null;
        Integer size = null;
        while (jsonReader.hasNext()) {
            // -1 means the key is not in options; any other index selects a property.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    contentVersion = this.intAdapter.fromJson(jsonReader);
                    // A present but null key fails at once rather than being treated as missing.
                    if (contentVersion == null) {
                        throw Util.unexpectedNull("contentVersion", "content_version", jsonReader);
                    }
                } else if (index == 1) {
                    size = this.intAdapter.fromJson(jsonReader);
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", jsonReader);
                    }
                }
            } else {
                // For an unknown key, both its name and its value are skipped, so the next turn of
                // the loop starts on a fresh key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // content_version is checked first: {"size":5} fails naming contentVersion,
        // {"content_version":3} fails naming size, and {"content_version":3,"size":5} yields
        // PackageVersion(3, 5).
        if (contentVersion == null) {
            throw Util.missingProperty("contentVersion", "content_version", jsonReader);
        } else if (size != null) {
            return new PackageState.PackageVersion(contentVersion.intValue(), size.intValue());
        } else {
            throw Util.missingProperty("size", "size", jsonReader);
        }
    }

    @Override public void toJson(JsonWriter writer, Object o) throws IOException {
        PackageState.PackageVersion packageVersion = (PackageState.PackageVersion) o;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws here, before the opening brace is written.
        Objects.requireNonNull(packageVersion, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("content_version");
        // writes the value, then the name of the next property
        this.intAdapter.toJson(writer, packageVersion.contentVersion);
        writer.name("size");
        this.intAdapter.toJson(writer, packageVersion.size);
        writer.endObject();
    }
}
