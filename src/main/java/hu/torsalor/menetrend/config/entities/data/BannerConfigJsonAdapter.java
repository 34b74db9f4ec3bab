/*
 * Converts banner settings between a 21-key JSON object and BannerConfig through Moshi, using one
 * child adapter per value type, each fetched once from the Moshi instance in the constructor.
 * toJson writes every property in a fixed order under its snake_case key. fromJson reads keys in
 * any order and skips unknown ones. It rejects an explicit null for a required key at once, and it
 * records in a bit mask which of the ten optional keys were seen. If all ten were seen, it calls
 * BannerConfig's plain constructor; otherwise it calls, by reflection, a constructor that takes
 * the mask plus a marker argument, cached in constructorRef after the first lookup.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.Objects;


import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import region.RegionInfo;


/**
 * Declared with the raw JsonAdapter type, so toJson takes Object and casts it, fromJson returns
 * Object, and callers get no compile-time type check.
 */
public final class BannerConfigJsonAdapter extends JsonAdapter {

    /**
     * selectName returns the position of the matched key in this list, and the switch in fromJson
     * relies on that position, so inserting or reordering names here means renumbering the cases.
     */
    public final JsonReader.Options options;
    /**
     * Values read through this field are rejected when null (summary, details_url).
     */
    public final JsonAdapter<RegionInfo> textAdapter;
    /**
     * Holds an adapter for the same RegionInfo type; values read through it are kept even when
     * null, and reading one clears a mask bit.
     */
    public final JsonAdapter<RegionInfo> nullableTextAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<String> stringAdapter;
    /**
     * Filled on the first fromJson call that needs the mask-taking constructor. It is volatile so
     * other threads see the stored reference; if two threads race, both look the constructor up
     * and one write wins.
     */
    public volatile Constructor<BannerConfig> constructorRef;
    public final JsonAdapter<Long> longAdapter;

    /**
     * Every child adapter is resolved here once, so a type Moshi has no adapter for makes this
     * constructor fail rather than the first read or write.
     */
    public BannerConfigJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("token", "summary", "details_label", "dismiss_label", "details_url",
                "image_url", "background_color", "text_color", "dismiss_background_color", "dismiss_text_color",
                "details_background_color", "details_text_color", "app_editions", "min_app_version",
                "max_app_version", "min_android_version", "max_android_version", "begin_timestamp",
                "end_timestamp", "dismissable", "cooldown");
        // The last argument only names the property in errors Moshi raises while resolving the
        // adapter; each adapter is shared, e.g. stringAdapter also serves the six color
        // properties.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "token");
        this.textAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "summary");
        this.nullableTextAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "detailsLabel");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "appEditions");
        this.nullableIntAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "minAppVersion");
        // Long.TYPE, Boolean.TYPE and Integer.TYPE request the primitive adapters, while
        // Integer.class above requests the boxed one used for the four optional version numbers.
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "beginTimestamp");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "dismissable");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "cooldown");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BannerConfig)";
    }

    @Override
    public void toJson(JsonWriter writer, Object object) throws IOException {
        BannerConfig value = (BannerConfig) object;
        // A null value throws NullPointerException with this message instead of writing anything,
        // so nullable BannerConfig references must be written through a nullSafe wrapper.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // All 21 properties are written on every call, optional ones included, in the same order
        // as the option names; null optional values are handed to their adapters as null.
        writer.beginObject();
        writer.name("token");
        stringAdapter.toJson(writer, value.token);
        writer.name("summary");
        textAdapter.toJson(writer, value.summary);
        writer.name("details_label");
        nullableTextAdapter.toJson(writer, value.detailsLabel);
        writer.name("dismiss_label");
        nullableTextAdapter.toJson(writer, value.dismissLabel);
        writer.name("details_url");
        textAdapter.toJson(writer, value.detailsUrl);
        writer.name("image_url");
        nullableTextAdapter.toJson(writer, value.imageUrl);
        writer.name("background_color");
        stringAdapter.toJson(writer, value.backgroundColor);
        writer.name("text_color");
        stringAdapter.toJson(writer, value.textColor);
        writer.name("dismiss_background_color");
        stringAdapter.toJson(writer, value.dismissBackgroundColor);
        writer.name("dismiss_text_color");
        stringAdapter.toJson(writer, value.dismissTextColor);
        writer.name("details_background_color");
        stringAdapter.toJson(writer, value.detailsBackgroundColor);
        writer.name("details_text_color");
        stringAdapter.toJson(writer, value.detailsTextColor);
        writer.name("app_editions");
        nullableStringAdapter.toJson(writer, value.appEditions);
        writer.name("min_app_version");
        nullableIntAdapter.toJson(writer, value.minAppVersion);
        writer.name("max_app_version");
        nullableIntAdapter.toJson(writer, value.maxAppVersion);
        writer.name("min_android_version");
        nullableIntAdapter.toJson(writer, value.minAndroidVersion);
        writer.name("max_android_version");
        nullableIntAdapter.toJson(writer, value.maxAndroidVersion);
        writer.name("begin_timestamp");
        // each helper writes the value and then the name of the next property
        JsonAdapter<Long> longAdapter = this.longAdapter;
        longAdapter.toJson(writer, value.beginTimestamp);
        writer.name("end_timestamp");
        longAdapter.toJson(writer, value.endTimestamp);
        writer.name("dismissable");
        JsonAdapter<Boolean> booleanAdapter = this.booleanAdapter;
        booleanAdapter.toJson(writer, value.dismissable);
        writer.name("cooldown");
        intAdapter.toJson(writer, value.cooldown);
        writer.endObject();
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            // These start at 0L rather than null so that args[17] and args[18] always hold a Long,
            // which reflection needs to unbox into the primitive long parameters even when the
            // keys are absent.
            Long beginTimestamp = 0L;
            Long endTimestamp = 0L;
            // Anything other than an object, such as a JSON array, fails here, and the exception
            // leaves through the catch below unchanged.
            reader.beginObject();
            // bits still set mark optional parameters that were absent
            int mask = -1;
            Boolean dismissable = null;
            String token = null;
            RegionInfo summary = null;
            RegionInfo detailsLabel = null;
            RegionInfo dismissLabel = null;
            RegionInfo detailsUrl = null;
            RegionInfo imageUrl = null;
            String backgroundColor = null;
            String textColor = null;
            String dismissBackgroundColor = null;
            String dismissTextColor = null;
            String detailsBackgroundColor = null;
            String detailsTextColor = null;
            String appEditions = null;
            Integer minAppVersion = null;
            Integer maxAppVersion = null;
            Integer minAndroidVersion = null;
            Integer maxAndroidVersion = null;
            Integer cooldown = null;

            // Keys may arrive in any order; a key that appears twice is read twice, and the later
            // value replaces the earlier one.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // selectName returns -1 for a key not in options. Both the name and its whole
                    // value, however nested, are skipped so that the loop stays aligned on the
                    // next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // Required property: an explicit JSON null fails here at once with
                    // unexpectedNull, while a key that never appears is reported after the loop by
                    // missingProperty.
                    case 0:
                        token = this.stringAdapter.fromJson(reader);
                        if (token == null) {
                            throw Util.unexpectedNull("token", "token", reader);
                        }
                        break;
                    case 1:
                        summary = this.textAdapter.fromJson(reader);
                        if (summary == null) {
                            throw Util.unexpectedNull("summary", "summary", reader);
                        }
                        break;
                    case 2:
                        // Nullable property: a JSON null is stored as null and still clears its
                        // mask bit, so an explicit null reaches the constructor as null rather
                        // than being treated as absent.
                        detailsLabel = nullableTextAdapter.fromJson(reader);
                        // -5 is ~4, which clears bit 2. Each optional case clears the bit whose
                        // index equals the property's constructor parameter position: e.g. -33 is
                        // ~32 for imageUrl at position 5, and -4097 is ~4096 for appEditions at
                        // position 12.
                        mask &= -5;
                        break;
                    case 3:
                        dismissLabel = nullableTextAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        detailsUrl = this.textAdapter.fromJson(reader);
                        if (detailsUrl == null) {
                            throw Util.unexpectedNull("detailsUrl", "details_url", reader);
                        }
                        break;
                    case 5:
                        imageUrl = nullableTextAdapter.fromJson(reader);
                        mask &= -33;
                        break;
                    case 6:
                        backgroundColor = this.stringAdapter.fromJson(reader);
                        if (backgroundColor == null) {
                            throw Util.unexpectedNull("backgroundColor", "background_color", reader);
                        }
                        break;
                    case 7:
                        textColor = this.stringAdapter.fromJson(reader);
                        if (textColor == null) {
                            throw Util.unexpectedNull("textColor", "text_color", reader);
                        }
                        break;
                    case 8:
                        dismissBackgroundColor = this.stringAdapter.fromJson(reader);
                        if (dismissBackgroundColor == null) {
                            throw Util.unexpectedNull("dismissBackgroundColor", "dismiss_background_color", reader);
                        }
                        break;
                    case 9:
                        dismissTextColor = this.stringAdapter.fromJson(reader);
                        if (dismissTextColor == null) {
                            throw Util.unexpectedNull("dismissTextColor", "dismiss_text_color", reader);
                        }
                        break;
                    case 10:
                        detailsBackgroundColor = this.stringAdapter.fromJson(reader);
                        if (detailsBackgroundColor == null) {
                            throw Util.unexpectedNull("detailsBackgroundColor", "details_background_color", reader);
                        }
                        break;
                    case 11:
                        detailsTextColor = this.stringAdapter.fromJson(reader);
                        if (detailsTextColor == null) {
                            throw Util.unexpectedNull("detailsTextColor", "details_text_color", reader);
                        }
                        break;
                    case 12:
                        appEditions = nullableStringAdapter.fromJson(reader);
                        mask &= -4097;
                        break;
                    case 13:
                        minAppVersion = this.nullableIntAdapter.fromJson(reader);
                        mask &= -8193;
                        break;
                    case 14:
                        maxAppVersion = this.nullableIntAdapter.fromJson(reader);
                        mask &= -16385;
                        break;
                    case 15:
                        minAndroidVersion = this.nullableIntAdapter.fromJson(reader);
                        mask &= -32769;
                        break;
                    case 16:
                        maxAndroidVersion = this.nullableIntAdapter.fromJson(reader);
                        mask &= -65537;
                        break;
                    case 17:
                        // The timestamps are both null-checked and masked: they may be absent, but
                        // if present they must not be null. The bit (-131073 is ~(1<<17)) is
                        // cleared only after the check passes.
                        beginTimestamp = this.longAdapter.fromJson(reader);
                        if (beginTimestamp == null) {
                            throw Util.unexpectedNull("beginTimestamp", "begin_timestamp", reader);
                        }
                        mask &= -131073;
                        break;
                    case 18:
                        endTimestamp = this.longAdapter.fromJson(reader);
                        if (endTimestamp == null) {
                            throw Util.unexpectedNull("endTimestamp", "end_timestamp", reader);
                        }
                        mask &= -262145;
                        break;
                    case 19:
                        // dismissable and cooldown clear no bit, so they count as required and are
                        // checked again after the loop.
                        dismissable = this.booleanAdapter.fromJson(reader);
                        if (dismissable == null) {
                            throw Util.unexpectedNull("dismissable", "dismissable", reader);
                        }
                        break;
                    case 20:
                        cooldown = this.intAdapter.fromJson(reader);
                        if (cooldown == null) {
                            throw Util.unexpectedNull("cooldown", "cooldown", reader);
                        }
                        break;
                    // selectName yields only -1 or 0 to 20 for these 21 names, so this branch has
                    // nothing to do.
                    default:
                        break;
                }
            }

            // Consumes the closing brace; required-key checks run only after this, once the whole
            // object has been read.
            reader.endObject();

            // -520237 is ~520236, the sum of the ten optional bits 4, 8, 32, 4096, 8192, 16384,
            // 32768, 65536, 131072 and 262144, so equality means every optional key was seen. If
            // only image_url were absent, bit 5 would stay set, mask would be -520205, and the
            // reflective path below would run.
            if (mask == -520237) {
                // The checks run in parameter order, so when several required keys are missing,
                // only the first one, starting with token, is reported.
                if (token == null) {
                    throw Util.missingProperty("token", "token", reader);
                }
                if (summary == null) {
                    throw Util.missingProperty("summary", "summary", reader);
                }
                if (detailsUrl == null) {
                    throw Util.missingProperty("detailsUrl", "details_url", reader);
                }
                if (backgroundColor == null) {
                    throw Util.missingProperty("backgroundColor", "background_color", reader);
                }
                if (textColor == null) {
                    throw Util.missingProperty("textColor", "text_color", reader);
                }
                if (dismissBackgroundColor == null) {
                    throw Util.missingProperty("dismissBackgroundColor", "dismiss_background_color", reader);
                }
                if (dismissTextColor == null) {
                    throw Util.missingProperty("dismissTextColor", "dismiss_text_color", reader);
                }
                if (detailsBackgroundColor == null) {
                    throw Util.missingProperty("detailsBackgroundColor", "details_background_color", reader);
                }
                if (detailsTextColor == null) {
                    throw Util.missingProperty("detailsTextColor", "details_text_color", reader);
                }
                // Unboxing cannot throw here: both locals start at 0L, and their only
                // reassignments throw on null.
                long beginTimestampFinal = beginTimestamp;
                long endTimestampFinal = endTimestamp;
                if (dismissable == null) {
                    throw Util.missingProperty("dismissable", "dismissable", reader);
                }
                boolean dismissableFinal = dismissable;
                if (cooldown == null) {
                    throw Util.missingProperty("cooldown", "cooldown", reader);
                }
                int cooldownFinal = cooldown;
                // Plain constructor call with all 21 values; no mask or reflection is involved on
                // this path.
                return new BannerConfig(token, summary, detailsLabel, dismissLabel, detailsUrl, imageUrl,
                        backgroundColor, textColor, dismissBackgroundColor, dismissTextColor, detailsBackgroundColor,
                        detailsTextColor, appEditions, minAppVersion, maxAppVersion, minAndroidVersion,
                        maxAndroidVersion, beginTimestampFinal, endTimestampFinal, dismissableFinal, cooldownFinal);
            }

            // Reached when at least one optional key was absent; the constructor is looked up once
            // and reused across calls.
            Constructor<BannerConfig> ctor = this.constructorRef;
            if (ctor == null) {
                // There are 23 parameter types: the 21 property types in constructor order, then
                // an int for the mask, then the marker class. Index 20 is cooldown's int, and
                // index 21 is the mask. If no declared constructor matches this exact list,
                // getDeclaredConstructor throws NoSuchMethodException, which leaves through the
                // catch.
                Class<?>[] paramTypes = new Class<?>[23];
                paramTypes[0] = String.class;
                paramTypes[1] = RegionInfo.class;
                paramTypes[2] = RegionInfo.class;
                paramTypes[3] = RegionInfo.class;
                paramTypes[4] = RegionInfo.class;
                paramTypes[5] = RegionInfo.class;
                paramTypes[6] = String.class;
                paramTypes[7] = String.class;
                paramTypes[8] = String.class;
                paramTypes[9] = String.class;
                paramTypes[10] = String.class;
                paramTypes[11] = String.class;
                paramTypes[12] = String.class;
                paramTypes[13] = Integer.class;
                paramTypes[14] = Integer.class;
                paramTypes[15] = Integer.class;
                paramTypes[16] = Integer.class;
                paramTypes[17] = Long.TYPE;
                paramTypes[18] = Long.TYPE;
                paramTypes[19] = Boolean.TYPE;
                paramTypes[20] = Integer.TYPE;
                paramTypes[21] = Integer.TYPE;
                paramTypes[22] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                ctor = BannerConfig.class.getDeclaredConstructor(paramTypes);
                this.constructorRef = ctor;
            }

            Object[] args = new Object[23];
            // Required keys are checked again because this path is taken whenever any optional key
            // is missing, whatever the required ones did; a missing required key still throws
            // before any constructor call.
            if (token == null) {
                throw Util.missingProperty("token", "token", reader);
            }
            args[0] = token;
            if (summary == null) {
                throw Util.missingProperty("summary", "summary", reader);
            }
            args[1] = summary;
            args[2] = detailsLabel;
            args[3] = dismissLabel;
            if (detailsUrl == null) {
                throw Util.missingProperty("detailsUrl", "details_url", reader);
            }
            args[4] = detailsUrl;
            args[5] = imageUrl;
            if (backgroundColor == null) {
                throw Util.missingProperty("backgroundColor", "background_color", reader);
            }
            args[6] = backgroundColor;
            if (textColor == null) {
                throw Util.missingProperty("textColor", "text_color", reader);
            }
            args[7] = textColor;
            if (dismissBackgroundColor == null) {
                throw Util.missingProperty("dismissBackgroundColor", "dismiss_background_color", reader);
            }
            args[8] = dismissBackgroundColor;
            if (dismissTextColor == null) {
                throw Util.missingProperty("dismissTextColor", "dismiss_text_color", reader);
            }
            args[9] = dismissTextColor;
            if (detailsBackgroundColor == null) {
                throw Util.missingProperty("detailsBackgroundColor", "details_background_color", reader);
            }
            args[10] = detailsBackgroundColor;
            if (detailsTextColor == null) {
                throw Util.missingProperty("detailsTextColor", "details_text_color", reader);
            }
            args[11] = detailsTextColor;
            // Optional values are copied as read, or as null when absent; the mask, not these
            // values, tells the constructor which keys were absent.
            args[12] = appEditions;
            args[13] = minAppVersion;
            args[14] = maxAppVersion;
            args[15] = minAndroidVersion;
            args[16] = maxAndroidVersion;
            args[17] = beginTimestamp;
            args[18] = endTimestamp;
            if (dismissable == null) {
                throw Util.missingProperty("dismissable", "dismissable", reader);
            }
            // Unboxed and reboxed so that args hold plain Boolean and Integer objects for the
            // primitive boolean and int parameters.
            args[19] = dismissable.booleanValue();
            if (cooldown == null) {
                throw Util.missingProperty("cooldown", "cooldown", reader);
            }
            args[20] = cooldown.intValue();
            // Bits still set mark the absent keys; e.g. with only image_url absent, this is
            // -520205.
            args[21] = mask;
            // The marker parameter is passed as null; only its type in the signature is used to
            // pick the constructor.
            args[22] = null;

            // newInstance wraps an exception thrown inside the constructor in
            // InvocationTargetException, which the catch below rethrows as is.
            return ctor.newInstance(args);
        } catch (Throwable thrown) {
            // Every Throwable, IOException or reflection exception alike, is rethrown as the same
            // object; the declared RuntimeException return is never produced and only lets the
            // throw statement compile.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged,
        // and a checked exception escapes without a throws clause.
        throw (T) thrown;
    }
}
