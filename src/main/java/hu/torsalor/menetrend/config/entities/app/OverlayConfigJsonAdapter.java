/*
 * Converts overlay settings between JSON objects and OverlayConfig instances using Moshi. The
 * constructor resolves one delegate adapter per distinct value type, and both directions reuse
 * them. fromJson matches each key against a fixed name list and collects values into locals.
 * Required values that are null or absent raise an error. A bit mask records which optional keys
 * were seen, and it picks the object's construction path. When every optional key was read, the
 * public constructor is called. Otherwise a reflective constructor is looked up once, cached, and
 * given the mask so unseen properties take their declared defaults.
 */
package hu.torsalor.menetrend.config.entities.app;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;



import region.RegionInfo;

/**
 * The class is not generic, so fromJson returns Object and toJson takes Object; callers must hand
 * toJson an OverlayConfig.
 */
public final class OverlayConfigJsonAdapter extends JsonAdapter {
    /**
     * The position of each name in this list is the index selectName returns, and the switch in
     * fromJson depends on it, so names cannot be reordered or inserted without renumbering the
     * cases.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    /**
     * Serves summary and details_url, the two RegionInfo properties that must not be null;
     * detailsLabelAdapter serves the three that may be null.
     */
    public final JsonAdapter<RegionInfo> summaryAdapter;
    public final JsonAdapter<RegionInfo> detailsLabelAdapter;
    /**
     * A second String adapter used only for app_editions, which, unlike the properties read with
     * stringAdapter, may be null.
     */
    public final JsonAdapter<String> appEditionsAdapter;
    /**
     * Shared by all four version properties: min/max app version and min/max Android version.
     */
    public final JsonAdapter<Integer> minAppVersionAdapter;
    /**
     * Shared by begin_timestamp and end_timestamp.
     */
    public final JsonAdapter<Long> beginTimestampAdapter;
    public final JsonAdapter<Boolean> isDismissableAdapter;
    public final JsonAdapter<Integer> cooldownAdapter;
    /**
     * Starts null and is filled on the first fromJson call that needs the defaults path; volatile
     * makes a stored reference visible to other threads reading through this adapter.
     */
    public volatile Constructor<OverlayConfig> constructorRef;
    /**
     * All delegate adapters are resolved here once, so later reads and writes do no adapter
     * lookup.
     */
    public OverlayConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("token", "summary", "details_label", "dismiss_label", "details_url", "image_url", "background_color", "text_color", "dismiss_background_color", "dismiss_text_color", "details_background_color", "details_text_color", "app_editions", "min_app_version", "max_app_version", "min_android_version", "max_android_version", "begin_timestamp", "end_timestamp", "dismissable", "cooldown");
        this.options = options;

        // An empty qualifier set, so Moshi returns its plain adapter for each type rather than one
        // selected by an annotation.
        EmptySet emptySet = EmptySet.INSTANCE;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, emptySet, "token");
        this.stringAdapter = stringAdapter;

        JsonAdapter<RegionInfo> summaryAdapter = moshi.adapter(RegionInfo.class, emptySet, "summary");
        this.summaryAdapter = summaryAdapter;

        JsonAdapter<RegionInfo> detailsLabelAdapter = moshi.adapter(RegionInfo.class, emptySet, "detailsLabel");
        this.detailsLabelAdapter = detailsLabelAdapter;

        JsonAdapter<String> appEditionsAdapter = moshi.adapter(String.class, emptySet, "appEditions");
        this.appEditionsAdapter = appEditionsAdapter;

        JsonAdapter<Integer> minAppVersionAdapter = moshi.adapter(Integer.class, emptySet, "minAppVersion");
        this.minAppVersionAdapter = minAppVersionAdapter;

        JsonAdapter<Long> beginTimestampAdapter = moshi.adapter(long.class, emptySet, "beginTimestamp");
        this.beginTimestampAdapter = beginTimestampAdapter;

        JsonAdapter<Boolean> isDismissableAdapter = moshi.adapter(boolean.class, emptySet, "isDismissable");
        this.isDismissableAdapter = isDismissableAdapter;

        JsonAdapter<Integer> cooldownAdapter = moshi.adapter(int.class, emptySet, "cooldown");
        this.cooldownAdapter = cooldownAdapter;

    }
    /**
     * Reads one JSON object, filling locals in whatever order keys arrive; a repeated key
     * overwrites its earlier value. Construction then takes one of two paths depending on which
     * optional keys were seen.
     */
    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Checked exceptions from the reflective constructor lookup and call are caught below and
        // rethrown unchanged.
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Each optional property that was read clears its bit in the mask.
            int mask = -1;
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
            // Starts at 0 rather than null, so the unboxing in the all-present branch cannot fail;
            // if the key is absent, bit 17 stays set and this 0 is not used as the value.
            Long beginTimestamp = 0L;
            Long endTimestamp = 0L;
            Boolean isDismissable = null;
            Integer cooldown = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // A name not in options gives -1; its name and value are skipped so the reader
                    // stays in step with the object.
                    case -1:
                        reader.skipName();
                        reader.skipValue();

                        continue;

                    // For required properties, an explicit JSON null fails at once with
                    // unexpectedNull, while an absent key fails only after endObject with
                    // missingProperty.
                    case 0:
                        token = this.stringAdapter.fromJson(reader);
                        if (token == null) {
                            throw Util.unexpectedNull(
                                    "token", "token", reader);
                        }
                        continue;

                    case 1:
                        summary = this.summaryAdapter.fromJson(reader);
                        if (summary == null) {
                            throw Util.unexpectedNull(
                                    "summary", "summary", reader);
                        }
                        continue;

                    // Optional RegionInfo values accept JSON null; the bit is cleared even then.
                    // So "details_label": null yields a null detailsLabel rather than the declared
                    // default.
                    case 2:
                        detailsLabel = this.detailsLabelAdapter.fromJson(reader);
                        mask &= ~4;
                        continue;

                    case 3:
                        dismissLabel = this.detailsLabelAdapter.fromJson(reader);
                        mask &= ~8;
                        continue;

                    case 4:
                        // details_url is read with the non-null RegionInfo adapter and is
                        // required, unlike image_url below.
                        detailsUrl = this.summaryAdapter.fromJson(reader);
                        if (detailsUrl == null) {
                            throw Util.unexpectedNull(
                                    "detailsUrl", "details_url", reader);
                        }
                        continue;

                    case 5:
                        imageUrl = this.detailsLabelAdapter.fromJson(reader);
                        mask &= ~32;
                        continue;

                    case 6:
                        backgroundColor = this.stringAdapter.fromJson(reader);
                        if (backgroundColor == null) {
                            throw Util.unexpectedNull(
                                    "backgroundColor", "background_color", reader);
                        }
                        continue;

                    case 7:
                        textColor = this.stringAdapter.fromJson(reader);
                        if (textColor == null) {
                            throw Util.unexpectedNull(
                                    "textColor", "text_color", reader);
                        }
                        continue;

                    case 8:
                        dismissBackgroundColor = this.stringAdapter.fromJson(reader);
                        if (dismissBackgroundColor == null) {
                            throw Util.unexpectedNull(
                                    "dismissBackgroundColor",
                                    "dismiss_background_color", reader);
                        }
                        continue;

                    case 9:
                        dismissTextColor = this.stringAdapter.fromJson(reader);
                        if (dismissTextColor == null) {
                            throw Util.unexpectedNull(
                                    "dismissTextColor", "dismiss_text_color", reader);
                        }
                        continue;

                    case 10:
                        detailsBackgroundColor = this.stringAdapter.fromJson(reader);
                        if (detailsBackgroundColor == null) {
                            throw Util.unexpectedNull(
                                    "detailsBackgroundColor",
                                    "details_background_color", reader);
                        }
                        continue;

                    case 11:
                        detailsTextColor = this.stringAdapter.fromJson(reader);
                        if (detailsTextColor == null) {
                            throw Util.unexpectedNull(
                                    "detailsTextColor", "details_text_color", reader);
                        }
                        continue;

                    case 12:
                        appEditions = this.appEditionsAdapter.fromJson(reader);
                        mask &= ~4096;
                        continue;

                    case 13:
                        minAppVersion = this.minAppVersionAdapter.fromJson(reader);
                        mask &= ~8192;
                        continue;

                    case 14:
                        maxAppVersion = this.minAppVersionAdapter.fromJson(reader);
                        mask &= ~16384;
                        continue;

                    case 15:
                        minAndroidVersion = this.minAppVersionAdapter.fromJson(reader);
                        mask &= ~32768;
                        continue;

                    case 16:
                        maxAndroidVersion = this.minAppVersionAdapter.fromJson(reader);
                        mask &= ~65536;
                        continue;

                    // The timestamps must not be JSON null, yet they are optional: an absent key
                    // leaves bit 17 or 18 set so the default applies.
                    case 17:
                        beginTimestamp = this.beginTimestampAdapter.fromJson(reader);
                        if (beginTimestamp == null) {
                            throw Util.unexpectedNull(
                                    "beginTimestamp", "begin_timestamp", reader);
                        }
                        mask &= ~131072;
                        continue;

                    case 18:
                        endTimestamp = this.beginTimestampAdapter.fromJson(reader);
                        if (endTimestamp == null) {
                            throw Util.unexpectedNull(
                                    "endTimestamp", "end_timestamp", reader);
                        }
                        mask &= ~262144;
                        continue;

                    case 19:
                        isDismissable = this.isDismissableAdapter.fromJson(reader);
                        if (isDismissable == null) {
                            throw Util.unexpectedNull(
                                    "isDismissable", "dismissable", reader);
                        }
                        continue;

                    case 20:
                        cooldown = this.cooldownAdapter.fromJson(reader);
                        if (cooldown == null) {
                            throw Util.unexpectedNull(
                                    "cooldown", "cooldown", reader);
                        }
                        continue;
                }
            }
            // Consumes the closing brace; only after the whole object is read are missing required
            // properties reported.
            reader.endObject();
            OverlayConfig result;
            // -520237 is -1 with exactly the ten optional bits cleared
            // (4+8+32+4096+8192+16384+32768+65536+131072+262144 = 520236). If one optional key is
            // absent, for example image_url, the mask is -520205 and the else branch runs.
            if (mask == -520237) {
                // Every optional property was present, so the primary constructor is used.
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
                // Safe to unbox here because both timestamps began as 0L and a null read throws,
                // so neither can be null.
                long beginTimestampValue = beginTimestamp;
                long endTimestampValue = endTimestamp;
                if (isDismissable == null) {
                    throw Util.missingProperty("isDismissable", "dismissable", reader);
                }
                boolean isDismissableValue = isDismissable;
                if (cooldown == null) {
                    throw Util.missingProperty("cooldown", "cooldown", reader);
                }
                int cooldownValue = cooldown;
                result = new OverlayConfig(token, summary, detailsLabel, dismissLabel, detailsUrl, imageUrl,
                        backgroundColor, textColor, dismissBackgroundColor, dismissTextColor, detailsBackgroundColor,
                        detailsTextColor, appEditions, minAppVersion, maxAppVersion, minAndroidVersion,
                        maxAndroidVersion, beginTimestampValue, endTimestampValue, isDismissableValue, cooldownValue);
            } else {
                // Missing optional properties: use the synthetic constructor that applies the defaults.
                Constructor<OverlayConfig> localConstructor = this.constructorRef;
                // The first call that reaches this branch looks the constructor up and stores it.
                // Two threads racing here may both look it up, and each gets an equivalent
                // Constructor.
                if (localConstructor == null) {
                    // There are 21 property slots, then the int mask at index 21, then Moshi's
                    // marker type for Kotlin's synthetic default constructor at index 22.
                    Class<?>[] parameterTypes = new Class<?>[23];
                    parameterTypes[0] = String.class;
                    parameterTypes[1] = RegionInfo.class;
                    parameterTypes[2] = RegionInfo.class;
                    parameterTypes[3] = RegionInfo.class;
                    parameterTypes[4] = RegionInfo.class;
                    parameterTypes[5] = RegionInfo.class;
                    parameterTypes[6] = String.class;
                    parameterTypes[7] = String.class;
                    parameterTypes[8] = String.class;
                    parameterTypes[9] = String.class;
                    parameterTypes[10] = String.class;
                    parameterTypes[11] = String.class;
                    parameterTypes[12] = String.class;
                    parameterTypes[13] = Integer.class;
                    parameterTypes[14] = Integer.class;
                    parameterTypes[15] = Integer.class;
                    parameterTypes[16] = Integer.class;
                    // Primitive classes are used where the Kotlin properties are non-null
                    // primitives; the nullable version fields stay Integer.
                    parameterTypes[18] = parameterTypes[17] = long.class;
                    parameterTypes[19] = boolean.class;
                    parameterTypes[21] = parameterTypes[20] = int.class;
                    parameterTypes[22] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    // Throws NoSuchMethodException if OverlayConfig has no constructor with
                    // exactly this parameter list; the outer catch rethrows it as is.
                    localConstructor = OverlayConfig.class.getDeclaredConstructor(parameterTypes);
                    this.constructorRef = localConstructor;
                }
                // Argument positions must match parameterTypes one for one; a slot left null for
                // an unseen optional property is replaced by its default inside the constructor.
                Object[] args = new Object[23];
                if (token == null) {
                    throw Util.missingProperty(
                            "token", "token", reader);
                }
                args[0] = token;
                if (summary == null) {
                    throw Util.missingProperty(
                            "summary", "summary", reader);
                }
                args[1] = summary;
                args[2] = detailsLabel;
                args[3] = dismissLabel;
                if (detailsUrl == null) {
                    throw Util.missingProperty(
                            "detailsUrl", "details_url", reader);
                }
                args[4] = detailsUrl;
                args[5] = imageUrl;
                if (backgroundColor == null) {
                    throw Util.missingProperty(
                            "backgroundColor", "background_color", reader);
                }
                args[6] = backgroundColor;
                if (textColor == null) {
                    throw Util.missingProperty(
                            "textColor", "text_color", reader);
                }
                args[7] = textColor;
                if (dismissBackgroundColor == null) {
                    throw Util.missingProperty(
                            "dismissBackgroundColor", "dismiss_background_color", reader);
                }
                args[8] = dismissBackgroundColor;
                if (dismissTextColor == null) {
                    throw Util.missingProperty(
                            "dismissTextColor", "dismiss_text_color", reader);
                }
                args[9] = dismissTextColor;
                if (detailsBackgroundColor == null) {
                    throw Util.missingProperty(
                            "detailsBackgroundColor", "details_background_color", reader);
                }
                args[10] = detailsBackgroundColor;
                if (detailsTextColor == null) {
                    throw Util.missingProperty(
                            "detailsTextColor", "details_text_color", reader);
                }
                args[11] = detailsTextColor;
                args[12] = appEditions;
                args[13] = minAppVersion;
                args[14] = maxAppVersion;
                args[15] = minAndroidVersion;
                args[16] = maxAndroidVersion;
                // Boxed values are passed even when the key was absent; the set mask bit tells the
                // constructor to ignore them.
                args[17] = beginTimestamp;
                args[18] = endTimestamp;
                if (isDismissable == null) {
                    throw Util.missingProperty(
                            "isDismissable", "dismissable", reader);
                }
                args[19] = isDismissable.booleanValue();
                if (cooldown == null) {
                    throw Util.missingProperty(
                            "cooldown", "cooldown", reader);
                }
                args[20] = cooldown.intValue();
                // This is the same mask built during reading, so any optional bit still set
                // selects that parameter's default.
                args[21] = mask;
                // The marker slot is always null; its only role is to make this constructor's
                // signature distinct.
                args[22] = null;
                // Any exception thrown by the OverlayConfig constructor itself arrives wrapped in
                // InvocationTargetException and is rethrown in that form.
                Object instance = localConstructor.newInstance(args);
                result = (OverlayConfig) instance;
            }

            return result;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes all 21 properties in the same order as options, each name followed by its value
     * through the matching delegate. Optional properties that are null are still written under
     * their key.
     */
    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast happens before the null check, so a non-OverlayConfig value fails with
        // ClassCastException, and only a null value reaches the message below.
        OverlayConfig config = (OverlayConfig) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(config, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("token");
        stringAdapter.toJson(writer, config.token);
        writer.name("summary");
        summaryAdapter.toJson(writer, config.summary);
        writer.name("details_label");
        detailsLabelAdapter.toJson(writer, config.detailsLabel);
        writer.name("dismiss_label");
        detailsLabelAdapter.toJson(writer, config.dismissLabel);
        writer.name("details_url");
        summaryAdapter.toJson(writer, config.detailsUrl);
        writer.name("image_url");
        detailsLabelAdapter.toJson(writer, config.imageUrl);
        writer.name("background_color");
        stringAdapter.toJson(writer, config.backgroundColor);
        writer.name("text_color");
        stringAdapter.toJson(writer, config.textColor);
        writer.name("dismiss_background_color");
        stringAdapter.toJson(writer, config.dismissBackgroundColor);
        writer.name("dismiss_text_color");
        stringAdapter.toJson(writer, config.dismissTextColor);
        writer.name("details_background_color");
        stringAdapter.toJson(writer, config.detailsBackgroundColor);
        writer.name("details_text_color");
        stringAdapter.toJson(writer, config.detailsTextColor);
        writer.name("app_editions");
        appEditionsAdapter.toJson(writer, config.appEditions);
        writer.name("min_app_version");
        minAppVersionAdapter.toJson(writer, config.minAppVersion);
        writer.name("max_app_version");
        minAppVersionAdapter.toJson(writer, config.maxAppVersion);
        writer.name("min_android_version");
        minAppVersionAdapter.toJson(writer, config.minAndroidVersion);
        writer.name("max_android_version");
        minAppVersionAdapter.toJson(writer, config.maxAndroidVersion);
        writer.name("begin_timestamp");
        this.beginTimestampAdapter.toJson(writer, config.beginTimestamp);
        writer.name("end_timestamp");
        this.beginTimestampAdapter.toJson(writer, config.endTimestamp);
        writer.name("dismissable");
        this.isDismissableAdapter.toJson(writer, config.isDismissable);
        writer.name("cooldown");
        cooldownAdapter.toJson(writer, config.cooldown);
        writer.endObject();
    }

    /**
     * Fixed label naming the target type, useful when the adapter appears in Moshi error messages
     * or logs.
     */
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(OverlayConfig)";
    }

    // Rethrows checked exceptions (e.g. from reflection) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable
        // propagates with its own type.
        throw (T) thrown;
    }

}
