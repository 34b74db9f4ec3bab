package hu.torsalor.menetrend.api.local;

import java.util.List;
import java.util.Objects;

import moshi.Types;
import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.JsonWriter;
import moshi.Moshi;

import internal.Util;

import runtime.Intrinsics;

import collections.EmptySet;

/**
 * Adapter for RepositoryState. It has one required key, packages, which holds a list of
 * PackageState.
 */
public final class RepositoryStateJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<List<PackageState>> packageListAdapter;

    @Override public String toString() {
        return "GeneratedJsonAdapter(RepositoryState)";
    }

    public RepositoryStateJsonAdapter(Moshi moshi) {
        Intrinsics.g(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[] {"packages"});
        // The list adapter is built for List<PackageState>. Each element therefore goes through
        // whatever PackageState adapter Moshi supplies.
        this.packageListAdapter = moshi.adapter(Types.newParameterizedType(List.class, PackageState.class), EmptySet.INSTANCE, "packages");
    }

    @Override public Object fromJson(JsonReader jsonReader) {
        Intrinsics.g(jsonReader, "reader");
        jsonReader.d();
        List<PackageState> list = null;
        while (jsonReader.p()) {
            int index = jsonReader.S(this.options);
            if (index != -1) {
                if (index != 0) {
                    continue;
                } else {
                    list = this.packageListAdapter.fromJson(jsonReader);
                    // A JSON null for packages fails immediately. An empty array is accepted and
                    // gives an empty state.
                    if (list == null) {
                        throw Util.k("packages", "packages", jsonReader);
                    }
                }
            } else {
                jsonReader.U();
                jsonReader.V();
            }
        }
        jsonReader.h();
        if (list != null) {
            return new RepositoryState(list);
        }
        // This is reached only when the packages key never appeared in the object.
        throw Util.e("packages", "packages", jsonReader);
    }

    @Override public void toJson(JsonWriter writer, Object o) {
        RepositoryState repositoryState = (RepositoryState) o;
        Intrinsics.g(writer, "writer");
        Objects.requireNonNull(repositoryState, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.d();
        writer.q("packages");
        this.packageListAdapter.toJson(writer, repositoryState.packages);
        writer.o();
    }
}
