/*
 * Converts AppInfo to and from a JSON object with two optional integer keys. fromJson reads the
 * keys in any order into locals and clears one mask bit for each key it sees. With both keys
 * present it calls the plain constructor; otherwise it calls a reflective defaults constructor,
 * looked up once and cached. toJson always writes both keys, and any reflective error is rethrown
 * as it was thrown.
 */
package hu.torsalor.menetrend.api.entities;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoJsonAdapter extends JsonAdapter<AppInfo> {
    /**
     * Key order fixes the selectName indexes: 0 is latest_app_version and 1 is
     * required_app_version_for_updates, and the mask bits follow the same order.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> integerAdapter;
    /**
     * Volatile, so a constructor found by one thread is seen by others. Concurrent first calls may
     * each look it up and store equivalent references.
     */
    public volatile Constructor<AppInfo> cachedConstructor;

    public AppInfoJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("latest_app_version", "required_app_version_for_updates");
        Set<? extends Annotation> emptySet = EmptySet.INSTANCE;
        // Uses boxed Integer.class, so neither key gets an unexpected-null check below and a JSON
        // null is kept as null.
        integerAdapter = moshi.adapter(Integer.class, emptySet, "latestAppVersion");
    }

    @Override
    public AppInfo fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Integer num = null;
            Integer num2 = null;
            // Starts with all bits set, and each key read clears its bit. With both keys present
            // the mask is -1 & -2 & -3 = -4; with only latest_app_version it is -2, which leaves
            // bit 1 set.
            int mask = -1;

            while (reader.hasNext()) {
                int selectName = reader.selectName(options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            continue;
                        }
                        Integer fromJson = integerAdapter.fromJson(reader);
                        mask = mask & -3;
                        num2 = fromJson;
                    } else {
                        Integer fromJson2 = integerAdapter.fromJson(reader);
                        mask = mask & -2;
                        num = fromJson2;
                    }
                } else {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName();
                    reader.skipValue();
                }
            }

            reader.endObject();
            AppInfo appInfo;
            // -4 means both bits were cleared, so the two-argument constructor takes the values as
            // read, nulls included.
            if (mask == -4) {
                appInfo = new AppInfo(num, num2);
            } else {
                // Some fields were absent: let the defaults constructor fill them in
                Constructor<AppInfo> constructor = this.cachedConstructor;
                if (constructor == null) {
                    Class<AppInfo> clazz = AppInfo.class;
                    constructor = clazz.getDeclaredConstructor(Integer.class, Integer.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.cachedConstructor = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "AppInfo::class.java.getD\u2026his.constructorRef = it }");
                }
                Object[] arguments = new Object[4];
                arguments[0] = num;
                arguments[1] = num2;
                // Bits still set tell the defaults constructor which parameters to replace with
                // their defaults. The trailing null fills the marker parameter in its signature.
                arguments[2] = mask;
                arguments[3] = null;
                Object newInstance = constructor.newInstance(arguments);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                appInfo = (AppInfo) newInstance;
            }

            return appInfo;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // checks.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, AppInfo appInfo) throws IOException {
        AppInfo appInfo2 = appInfo;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(appInfo2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("latest_app_version");
        integerAdapter.toJson(writer, appInfo2.latestAppVersion);
        writer.name("required_app_version_for_updates");
        integerAdapter.toJson(writer, appInfo2.requiredAppVersionForUpdates);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(39);
        stringBuilder.append("GeneratedJsonAdapter");
        stringBuilder.append("(AppInfo)");
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
