/*
 * Converts AppForRegion to and from a JSON object with the keys package_name, app_name and stores.
 * The Moshi instance given to the constructor supplies one delegate adapter per value type, and
 * fromJson and toJson route each key through its delegate. Reading collects the values in any key
 * order, skips unknown keys, and fails when a key carries null or is absent, so a returned object
 * always has all three values.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.internal.Util;

import region.RegionInfo;

public final class AppForRegionJsonAdapter extends JsonAdapter<AppForRegion> {

    /**
     * The position of each name is the case number selectName returns in fromJson, so reordering
     * these strings requires reordering the switch.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of("package_name", "app_name", "stores");

    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<RegionInfo> appNameAdapter;
    public final JsonAdapter<List<String>> storesAdapter;


    public AppForRegionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The last argument is only the property name Moshi uses in its messages; the empty set
        // means no qualifier annotations.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "packageName");
        this.appNameAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "appName");

        // List<String> needs a parameterized Type so Moshi builds a list adapter that reads each
        // element as a string.
        Type type = Types.newParameterizedType(List.class, String.class);
        this.storesAdapter = moshi.adapter(type, EmptySet.INSTANCE, "stores");
    }


    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(AppForRegion)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(AppForRegion)";
    }

    @Override
    public AppForRegion fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        String packageName = null;
        RegionInfo appName = null;
        List<String> stores = null;

        reader.beginObject();
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {

                // -1 means the key is not in options; both the name and its whole value are
                // consumed so the reader lands on the next key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;

                case 0:
                    // A repeated key overwrites the earlier value, while an explicit JSON null
                    // fails at once, naming both the property and the JSON key.
                    packageName = this.stringAdapter.fromJson(reader);
                    if (packageName == null) {
                        throw Util.unexpectedNull("packageName", "package_name", reader);
                    }

                    continue;

                case 1:
                    appName = this.appNameAdapter.fromJson(reader);
                    if (appName == null) {
                        throw Util.unexpectedNull("appName", "app_name", reader);
                    }

                    continue;

                case 2:
                    stores = this.storesAdapter.fromJson(reader);
                    if (stores == null) {
                        throw Util.unexpectedNull("stores", "stores", reader);
                    }

                    continue;

                default:
                    continue;
            }
        }

        reader.endObject();
        // Absence is checked only after the object closes, so key order does not matter;
        // {"package_name":"x","stores":[]} fails here on app_name.
        if (packageName == null) {
            throw Util.missingProperty("packageName", "package_name", reader);
        }

        if (appName == null) {
            throw Util.missingProperty("appName", "app_name", reader);
        }

        if (stores == null) {
            throw Util.missingProperty("stores", "stores", reader);
        }

        return new AppForRegion(packageName, appName, stores);
    }


    @Override
    public void toJson(JsonWriter writer, AppForRegion value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws, and writing a nullable value needs the nullSafe wrapper named in
        // the message.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        // Keys are written in the same order as options, each value going through its delegate.
        writer.beginObject();
        writer.name("package_name");
        this.stringAdapter.toJson(writer, value.packageName);
        writer.name("app_name");
        this.appNameAdapter.toJson(writer, value.appName);
        writer.name("stores");
        this.storesAdapter.toJson(writer, value.stores);
        writer.endObject();
    }
}
