/*
 * Reads and writes DataConfig as a JSON object with a version integer and a regions array, handing
 * each to a child adapter created once in the constructor. Both properties are required: an
 * explicit null fails as unexpected and an absent key fails as missing. Since DataConfig has no
 * defaulted parameter, its constructor is always called directly, with no mask or reflection.
 */
package hu.torsalor.menetrend.config.entities;

import hu.torsalor.menetrend.config.entities.data.Region;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;


public final class DataConfigJsonAdapter extends JsonAdapter<DataConfig> {
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<List<Region>> regionListAdapter;
    public final JsonReader.Options options;

    public DataConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options of = JsonReader.Options.of("version", "regions");
        this.options = of;
        JsonAdapter<Integer> adapter =  moshi.adapter(Integer.TYPE, (Set) EmptySet.INSTANCE, "version");
        this.intAdapter = adapter;
        // The parameterized List<Region> type makes Moshi build a list adapter that hands each
        // element to the Region adapter.
        Object obj = Types.newParameterizedType(List.class, Region.class);
        JsonAdapter<List<Region>> adapter2 = moshi.adapter((Type) obj, (Set) EmptySet.INSTANCE, "regions");
        this.regionListAdapter = adapter2;
    }

    @Override
    public DataConfig fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        Integer num = null;
        List<Region> list = null;
        while (reader.hasNext()) {
            // Index 0 is version and 1 is regions, following the Options order; any other key is
            // skipped along with its value, and a repeated key overwrites the earlier one.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    Integer fromJson = this.intAdapter.fromJson(reader);
                    if (fromJson == null) {
                        throw Util.unexpectedNull("version", "version", reader);
                    }
                    num = fromJson;
                    break;
                case 1:
                    List<Region> fromJson2 = this.regionListAdapter.fromJson(reader);
                    if (fromJson2 == null) {
                        throw Util.unexpectedNull("regions", "regions", reader);
                    }
                    list = fromJson2;
                    break;
            }
        }
        reader.endObject();
        // Version is checked first, so an object lacking both keys reports version as the missing
        // one.
        if (num == null) {
            throw Util.missingProperty("version", "version", reader);
        } else if (list != null) {
            return new DataConfig(num, list);
        } else {
            throw Util.missingProperty("regions", "regions", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, DataConfig value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");

        // A null DataConfig fails immediately with NullPointerException; to write null, wrap the
        // adapter with nullSafe().
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("version");
        this.intAdapter.toJson(writer, value.version);
        writer.name("regions");
        this.regionListAdapter.toJson(writer, value.regions);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns GeneratedJsonAdapter(DataConfig); 33 is only the builder's starting capacity.
        StringBuilder append = new StringBuilder(33).append("GeneratedJsonAdapter(").append("DataConfig").append(')');
        String sb = append.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }
}
