/*
 * Converts TransitFileInfo objects to and from a flat JSON object with seven snake_case keys: six
 * are read and written as int, and generated_on as long. The constructor builds a name table whose
 * positions 0 to 6 are the case labels in fromJson, and takes one int adapter and one long adapter
 * from the Moshi instance. fromJson collects each key's value into a nullable box while it scans
 * keys in any order. Only after the object closes does it require all seven before it builds the
 * value. toJson writes the same seven keys in table order.
 */
package hu.torsalor.menetrend.api.entities;

import java.io.IOException;

import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptySet;

public final class TransitFileInfoJsonAdapter extends JsonAdapter {
    /**
     * Name table matched by selectName; its index order must stay in step with the case numbers in
     * fromJson and the key order written in toJson.
     */
    public final JsonReader.Options options;
    /**
     * Reads and writes all six int properties; generated_on alone goes through longAdapter.
     */
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Long> longAdapter;

    @Override public String toString() {
        return "GeneratedJsonAdapter(TransitFileInfo)";
    }

    /**
     * Requires a non-null Moshi; Kotlin's checkNotNullParameter throws before any adapter is
     * looked up.
     */
    public TransitFileInfoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[] {"content_version", "size", "gen_version", "min_version", "generated_on", "valid_from", "valid_until"});
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "contentVersion");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "generatedOn");
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value, so
     * {"size":1,"size":2} leaves size at 2.
     */
    @Override public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Boxed locals start null to mean "not seen yet"; primitive values are only taken out once
        // the whole object has been read.
        Integer validUntil = null;
        Integer validFrom = null;
        Long generatedOn = null;
        Integer minVersion = null;
        Integer genVersion = null;
        Integer size = null;
        Integer contentVersion = null;
        while (jsonReader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table.
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    // Both the unknown name and its value must be consumed, so the next turn
                    // starts on a fresh key and extra keys are ignored instead of failing the
                    // read.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    contentVersion = this.intAdapter.fromJson(jsonReader);
                    // An explicit JSON null for a present key fails here as unexpectedNull, which
                    // differs from an absent key that fails later as missingProperty.
                    if (contentVersion == null) {
                        throw Util.unexpectedNull("contentVersion", "content_version", jsonReader);
                    }
                    break;
                case 1:
                    size = this.intAdapter.fromJson(jsonReader);
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", jsonReader);
                    }
                    break;
                case 2:
                    genVersion = this.intAdapter.fromJson(jsonReader);
                    if (genVersion == null) {
                        throw Util.unexpectedNull("genVersion", "gen_version", jsonReader);
                    }
                    break;
                case 3:
                    minVersion = this.intAdapter.fromJson(jsonReader);
                    if (minVersion == null) {
                        throw Util.unexpectedNull("minVersion", "min_version", jsonReader);
                    }
                    break;
                case 4:
                    generatedOn = this.longAdapter.fromJson(jsonReader);
                    if (generatedOn == null) {
                        throw Util.unexpectedNull("generatedOn", "generated_on", jsonReader);
                    }
                    break;
                case 5:
                    validFrom = this.intAdapter.fromJson(jsonReader);
                    if (validFrom == null) {
                        throw Util.unexpectedNull("validFrom", "valid_from", jsonReader);
                    }
                    break;
                case 6:
                    validUntil = this.intAdapter.fromJson(jsonReader);
                    if (validUntil == null) {
                        throw Util.unexpectedNull("validUntil", "valid_until", jsonReader);
                    }
                    break;
                default:
                    break;
            }
        }
        // The missing-key checks must come after endObject, because a property is only known to be
        // absent once every key has been seen.
        jsonReader.endObject();
        // Checks run in constructor order, so if both content_version and size are absent, the
        // error names contentVersion.
        if (contentVersion == null) {
            throw Util.missingProperty("contentVersion", "content_version", jsonReader);
        }
        int contentVersionValue = contentVersion;
        if (size == null) {
            throw Util.missingProperty("size", "size", jsonReader);
        }
        int sizeValue = size;
        if (genVersion == null) {
            throw Util.missingProperty("genVersion", "gen_version", jsonReader);
        }
        int genVersionValue = genVersion;
        if (minVersion == null) {
            throw Util.missingProperty("minVersion", "min_version", jsonReader);
        }
        int minVersionValue = minVersion;
        if (generatedOn == null) {
            throw Util.missingProperty("generatedOn", "generated_on", jsonReader);
        }
        // generated_on is the only long property; unboxing it into a long keeps its full 64-bit
        // range.
        long generatedOnValue = generatedOn;
        if (validFrom == null) {
            throw Util.missingProperty("validFrom", "valid_from", jsonReader);
        }
        int validFromValue = validFrom;
        if (validUntil == null) {
            throw Util.missingProperty("validUntil", "valid_until", jsonReader);
        }
        int validUntilValue = validUntil;
        // Values are passed by position in the order of the TransitFileInfo constructor, which is
        // also the order of the options table.
        return new TransitFileInfo(contentVersionValue, sizeValue, genVersionValue, minVersionValue, generatedOnValue, validFromValue, validUntilValue);
    }

    @Override public void toJson(JsonWriter writer, Object o) throws IOException {
        // The cast is unchecked, so a value of another type throws ClassCastException before
        // anything is written.
        TransitFileInfo transitFileInfo = (TransitFileInfo) o;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException here, before beginObject, so no partial object
        // is written.
        Objects.requireNonNull(transitFileInfo, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Every property is written on each call, zero values included, and the int fields are
        // boxed to Integer for the adapter call.
        writer.name("content_version");
        // each helper writes the value, then the name of the next property
        this.intAdapter.toJson(writer, transitFileInfo.contentVersion);
        writer.name("size");
        this.intAdapter.toJson(writer, transitFileInfo.size);
        writer.name("gen_version");
        this.intAdapter.toJson(writer, transitFileInfo.genVersion);
        writer.name("min_version");
        this.intAdapter.toJson(writer, transitFileInfo.minVersion);
        writer.name("generated_on");
        this.longAdapter.toJson(writer, transitFileInfo.generatedOn);
        writer.name("valid_from");
        this.intAdapter.toJson(writer, transitFileInfo.validFrom);
        writer.name("valid_until");
        this.intAdapter.toJson(writer, transitFileInfo.validUntil);
        writer.endObject();
    }
}
