/*
 * Converts RepositoryState to and from a JSON object whose only key, packages, holds an array of
 * PackageState values. Moshi supplies the adapter for List<PackageState>, and that adapter handles
 * each element. This adapter only unwraps the object, rejects a null or absent packages value and
 * skips any other keys.
 */
package hu.torsalor.menetrend.api.local;

import java.io.IOException;

import java.util.List;
import java.util.Objects;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptySet;

public final class RepositoryStateJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<List<PackageState>> packageListAdapter;

    @Override public String toString() {
        return "GeneratedJsonAdapter(RepositoryState)";
    }

    public RepositoryStateJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[] {"packages"});
        // Types.newParameterizedType builds the generic type List<PackageState> at runtime,
        // because a class literal cannot carry the element type.
        this.packageListAdapter = moshi.adapter(Types.newParameterizedType(List.class, PackageState.class), EmptySet.INSTANCE, "packages");
    }

    @Override public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Stays null until a packages key is read; an empty array gives an empty list, which
        // passes.
        List<PackageState> list = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    continue;
                } else {
                    list = this.packageListAdapter.fromJson(jsonReader);
                    // "packages": null is rejected here as unexpectedNull rather than being
                    // reported as missing.
                    if (list == null) {
                        throw Util.unexpectedNull("packages", "packages", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // {} fails with missingProperty for packages, while {"packages":[]} yields a state with an
        // empty list.
        if (list != null) {
            return new RepositoryState(list);
        }
        throw Util.missingProperty("packages", "packages", jsonReader);
    }

    @Override public void toJson(JsonWriter writer, Object o) throws IOException {
        RepositoryState repositoryState = (RepositoryState) o;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws before any output is written.
        Objects.requireNonNull(repositoryState, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("packages");
        this.packageListAdapter.toJson(writer, repositoryState.packages);
        writer.endObject();
    }
}
