/*
 * Converts PackageUpdateInfo to and from a JSON object with four keys. url, download_size and
 * transfer_mode must be present and non-null; base_file_hash is optional and may be null. fromJson
 * tracks only base_file_hash in a bit mask. When that key appeared it calls the four-argument
 * constructor; otherwise it calls a cached reflective defaults constructor. Both paths check the
 * required fields in the same order, so the same error is raised whichever runs. toJson always
 * writes all four keys.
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

public final class PackageUpdateInfoJsonAdapter extends JsonAdapter<PackageUpdateInfo> {
    public final JsonReader.Options options;
    /**
     * The url adapter rejects nulls below. The int adapter serves both download_size and
     * transfer_mode. base_file_hash uses a separate String adapter with no null check.
     */
    public final JsonAdapter<String> urlAdapter;
    public final JsonAdapter<Integer> downloadSizeAdapter;
    public final JsonAdapter<String> baseFileHashAdapter;
    public volatile Constructor<PackageUpdateInfo> cachedConstructor;

    public PackageUpdateInfoJsonAdapter(Moshi moshi) {
        // Index order is 0 url, 1 download_size, 2 transfer_mode, 3 base_file_hash; only index 3
        // touches the mask.
        options = JsonReader.Options.of("url", "download_size", "transfer_mode", "base_file_hash");
        Set<? extends Annotation> emptySet = EmptySet.INSTANCE;
        urlAdapter = moshi.adapter(String.class, emptySet, "url");
        downloadSizeAdapter = moshi.adapter(Integer.TYPE, emptySet, "downloadSize");
        baseFileHashAdapter = moshi.adapter(String.class, emptySet, "baseFileHash");
    }

    @Override
    public PackageUpdateInfo fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String str = null;
            Integer num = null;
            Integer num2 = null;
            String str2 = null;
            // All bits set at first. Reading base_file_hash clears bit 3: -1 & -9 = -9.
            int mask = -1;

            while (reader.hasNext()) {
                int selectName = reader.selectName(options);
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    str = urlAdapter.fromJson(reader);
                    if (str == null) {
                        throw Util.unexpectedNull("url", "url", reader);
                    }
                } else if (selectName == 1) {
                    num = downloadSizeAdapter.fromJson(reader);
                    if (num == null) {
                        throw Util.unexpectedNull("downloadSize", "download_size", reader);
                    }
                } else if (selectName == 2) {
                    num2 = downloadSizeAdapter.fromJson(reader);
                    if (num2 == null) {
                        throw Util.unexpectedNull("transferMode", "transfer_mode", reader);
                    }
                } else if (selectName == 3) {
                    // A JSON null hash is kept as null and still counts as present for the mask.
                    str2 = baseFileHashAdapter.fromJson(reader);
                    mask = mask & -9;
                }
            }

            reader.endObject();
            PackageUpdateInfo packageUpdateInfo;
            // -9 means base_file_hash appeared, so the direct constructor receives it once the
            // three required values are confirmed.
            if (mask == -9) {
                if (str == null) {
                    throw Util.missingProperty("url", "url", reader);
                } else if (num == null) {
                    throw Util.missingProperty("downloadSize", "download_size", reader);
                } else if (num2 != null) {
                    packageUpdateInfo = new PackageUpdateInfo(str, num.intValue(), num2.intValue(), str2);
                } else {
                    throw Util.missingProperty("transferMode", "transfer_mode", reader);
                }
            } else {
                // base_file_hash was absent: let the defaults constructor fill it in
                Constructor<PackageUpdateInfo> constructor = this.cachedConstructor;
                // Volatile cache: a constructor found by one thread is seen by others. Concurrent
                // first calls may each look it up and store equivalent references.
                if (constructor == null) {
                    Class<PackageUpdateInfo> clazz = PackageUpdateInfo.class;
                    // Parameters are the four field types, then the int mask, then the marker
                    // type.
                    constructor = clazz.getDeclaredConstructor(String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.cachedConstructor = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "PackageUpdateInfo::class\u2026his.constructorRef = it }");
                }

                Object[] objArr = new Object[6];
                // These checks repeat the direct branch's order: url, download_size, then
                // transfer_mode.
                if (str == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                objArr[0] = str;
                if (num == null) {
                    throw Util.missingProperty("downloadSize", "download_size", reader);
                }
                objArr[1] = num.intValue();
                if (num2 == null) {
                    throw Util.missingProperty("transferMode", "transfer_mode", reader);
                }
                objArr[2] = num2.intValue();
                objArr[3] = str2;
                // The mask is still -1 here, so bit 3 is set and the constructor substitutes the
                // default hash. The null fills the marker slot.
                objArr[4] = mask;
                objArr[5] = null;
                Object newInstance = constructor.newInstance(objArr);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                packageUpdateInfo = (PackageUpdateInfo) newInstance;
            }

            return packageUpdateInfo;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. NoSuchMethodException or InvocationTargetException from
            // the reflective path propagate as thrown, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, PackageUpdateInfo packageUpdateInfo) throws IOException {
        PackageUpdateInfo packageUpdateInfo2 = packageUpdateInfo;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails here instead of writing JSON null.
        Objects.requireNonNull(packageUpdateInfo2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("url");
        urlAdapter.toJson(writer, packageUpdateInfo2.url);
        writer.name("download_size");
        JsonAdapter<Integer> jsonAdapter = downloadSizeAdapter;
        jsonAdapter.toJson(writer, packageUpdateInfo2.downloadSize);
        writer.name("transfer_mode");
        JsonAdapter<Integer> jsonAdapter2 = downloadSizeAdapter;
        jsonAdapter2.toJson(writer, packageUpdateInfo2.transferMode);
        writer.name("base_file_hash");
        baseFileHashAdapter.toJson(writer, packageUpdateInfo2.baseFileHash);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(44);
        stringBuilder.append("GeneratedJsonAdapter");
        stringBuilder.append("(PackageUpdateInfo)");
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
