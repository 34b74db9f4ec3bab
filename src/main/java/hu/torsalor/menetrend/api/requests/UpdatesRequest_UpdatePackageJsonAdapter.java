/*
 * Reads and writes UpdatesRequest.UpdatePackage as a JSON object with the keys region_id, path,
 * version, enabled and tester, every one required and non-null. Only three value adapters are
 * held: the string adapter serves region_id and path, and the boolean adapter serves enabled and
 * tester. fromJson fills boxed locals by key, fails on a JSON null when it is read, and after the
 * object closes fails on the first absent key in constructor order. toJson writes the five keys in
 * that same order.
 */
package hu.torsalor.menetrend.api.requests;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

public final class UpdatesRequest_UpdatePackageJsonAdapter extends JsonAdapter<UpdatesRequest.UpdatePackage>
{
    /**
     * Key positions 0 to 4 are the case labels in fromJson; reordering the keys means renumbering
     * those cases.
     */
    public final JsonReader.Options options;
    /**
     * Also used for path, since both are plain strings.
     */
    public final JsonAdapter<String> regionIdAdapter;
    public final JsonAdapter<Integer> versionAdapter;
    /**
     * Also used for tester.
     */
    public final JsonAdapter<Boolean> enabledAdapter;
    
    public UpdatesRequest_UpdatePackageJsonAdapter(final Moshi moshi) {
        this.options = JsonReader.Options.of("region_id", "path", "version", "enabled", "tester");
        this.regionIdAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "regionId");
        this.versionAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "version");
        this.enabledAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "enabled");
    }
    
    @Override
    public UpdatesRequest.UpdatePackage fromJson(final JsonReader reader) throws IOException {
        // Locals stay null until their key is read; boxed Integer and Boolean let an absent value
        // be told from 0 or false.
        String fromJson = null;
        String fromJson2 = null;
        Integer fromJson3 = null;
        Boolean fromJson4 = null;
        Boolean fromJson5 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1: {
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    // Example:
                    // {"region_id":"a","path":"b","version":2,"enabled":true,"tester":false} fills
                    // all five locals and builds UpdatePackage("a", "b", 2, true, false).
                    fromJson = this.regionIdAdapter.fromJson(reader);
                    if (fromJson != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("regionId", "region_id", reader);
                }
                case 1: {
                    // path reuses the region_id adapter, and null is rejected here just as for
                    // region_id.
                    fromJson2 = this.regionIdAdapter.fromJson(reader);
                    if (fromJson2 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("path", "path", reader);
                }
                case 2: {
                    fromJson3 = this.versionAdapter.fromJson(reader);
                    if (fromJson3 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("version", "version", reader);
                }
                case 3: {
                    fromJson4 = this.enabledAdapter.fromJson(reader);
                    if (fromJson4 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("enabled", "enabled", reader);
                }
                case 4: {
                    // tester reuses the enabled adapter and has the same non-null rule.
                    fromJson5 = this.enabledAdapter.fromJson(reader);
                    if (fromJson5 != null) {
                        continue;
                    }
                    throw Util.unexpectedNull("tester", "tester", reader);
                }
                default: {
                    continue;
                }
            }
        }
        reader.endObject();
        // For {"region_id":"a","version":2} the path check fails first and reports path, though
        // enabled and tester are missing too.
        if (fromJson == null) {
            throw Util.missingProperty("regionId", "region_id", reader);
        }
        if (fromJson2 == null) {
            throw Util.missingProperty("path", "path", reader);
        }
        if (fromJson3 == null) {
            throw Util.missingProperty("version", "version", reader);
        }
        // Unboxed only after the null check, so it cannot throw.
        final int intValue = fromJson3;
        if (fromJson4 == null) {
            throw Util.missingProperty("enabled", "enabled", reader);
        }
        if (fromJson5 != null) {
            // Both flags are unboxed here, after tester has been checked and enabled has passed
            // its check above.
            return new UpdatesRequest.UpdatePackage(fromJson, fromJson2, intValue, fromJson4, fromJson5);
        }
        throw Util.missingProperty("tester", "tester", reader);
    }
    
    @Override
    public void toJson(final JsonWriter writer, final UpdatesRequest.UpdatePackage value_) throws IOException {
        // A null package fails before anything is written.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("region_id");
        this.regionIdAdapter.toJson(writer, value_.regionId);
        writer.name("path");
        // path is written with the same string adapter as region_id.
        this.regionIdAdapter.toJson(writer, value_.path);
        writer.name("version");
        this.versionAdapter.toJson(writer, value_.version);
        writer.name("enabled");
        this.enabledAdapter.toJson(writer, value_.enabled);
        writer.name("tester");
        // tester is written with the same boolean adapter as enabled.
        this.enabledAdapter.toJson(writer, value_.tester);
        writer.endObject();
    }
    
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(UpdatesRequest.UpdatePackage)";
    }
}
