/*
 * Converts ElmeBexApiConig to and from a JSON object with eight keys, using delegate adapters from
 * the Moshi instance for strings, nullable strings, string lists, booleans and the nested Limits
 * object. fromJson gathers values in any key order, then builds the result by one of two routes
 * chosen by the mask: when benchmark_url appeared it calls the eight-argument constructor
 * directly, otherwise it calls a reflectively found constructor that also takes the mask. That
 * reflective constructor is looked up on first need and cached in constructorRef for later calls.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.lang.reflect.Constructor;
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

/**
 * Reads and writes ElmeBexApiConig. base_api_url, supported_feed_ids, advertise_feed_ids,
 * enforce_feed_ids and limits are required. api_key, app_version and benchmark_url may be null.
 */
public final class ElmeBexApiConigJsonAdapter extends JsonAdapter<ElmeBexApiConig> {

    /**
     * Positions 0 to 7 match the switch cases in fromJson; position 6, benchmark_url, is also bit
     * 6 of the mask.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of(
            "base_api_url",
            "api_key",
            "app_version",
            "supported_feed_ids",
            "advertise_feed_ids",
            "enforce_feed_ids",
            "benchmark_url",
            "limits");


    public final JsonAdapter<String> stringAdapter;
    /**
     * Same String type as stringAdapter but used for the keys whose JSON null is accepted and kept
     * as null.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<List<String>> listOfStringAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<ElmeBexApiConig.Limits> limitsAdapter;

    /**
     * Filled lazily by fromJson; volatile so a constructor stored by one thread is seen by others,
     * and a race only repeats the lookup.
     */
    public volatile Constructor<ElmeBexApiConig> constructorRef;


    public ElmeBexApiConigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "baseApiUrl");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "apiKey");

        Type type = Types.newParameterizedType(List.class, String.class);
        this.listOfStringAdapter = moshi.adapter(type, EmptySet.INSTANCE, "supportedFeedIds");
        // Boolean.TYPE asks for the primitive boolean adapter, while fromJson holds results in a
        // boxed Boolean so null can mean not yet read.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "advertiseFeedIds");
        this.limitsAdapter = moshi.adapter(ElmeBexApiConig.Limits.class, EmptySet.INSTANCE, "limits");
    }


    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ElmeBexApiConig)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ElmeBexApiConig)";
    }

    @Override
    public ElmeBexApiConig fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        String baseApiUrl = null;
        String apiKey = null;
        String appVersion = null;
        List<String> supportedFeedIds = null;
        Boolean advertiseFeedIds = null;
        Boolean enforceFeedIds = null;
        String benchmarkUrl = null;
        ElmeBexApiConig.Limits limits = null;
        // All 32 bits start set and only benchmark_url clears one, so the mask ends as either -1
        // or 0xffffffbf.
        int mask = -1;

        reader.beginObject();
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {

                case -1:
                    // Unknown keys are skipped whole, nested objects included, so extra fields do
                    // not stop reading.
                    reader.skipName();
                    reader.skipValue();
                    continue;

                case 0:
                    // base_api_url may not be JSON null; the failure names the property and the
                    // JSON key.
                    baseApiUrl = this.stringAdapter.fromJson(reader);
                    if (baseApiUrl == null) {
                        throw Util.unexpectedNull("baseApiUrl", "base_api_url", reader);
                    }
                    continue;

                case 1:
                    // No null check: api_key and app_version accept JSON null, and an absent key
                    // also leaves null.
                    apiKey = this.nullableStringAdapter.fromJson(reader);
                    continue;

                case 2:
                    appVersion = this.nullableStringAdapter.fromJson(reader);
                    continue;

                case 3:
                    supportedFeedIds = this.listOfStringAdapter.fromJson(reader);
                    if (supportedFeedIds == null) {
                        throw Util.unexpectedNull("supportedFeedIds", "supported_feed_ids", reader);
                    }
                    continue;

                case 4:
                    advertiseFeedIds = this.booleanAdapter.fromJson(reader);
                    if (advertiseFeedIds == null) {
                        throw Util.unexpectedNull("advertiseFeedIds", "advertise_feed_ids", reader);
                    }
                    continue;

                case 5:
                    enforceFeedIds = this.booleanAdapter.fromJson(reader);
                    if (enforceFeedIds == null) {
                        throw Util.unexpectedNull("enforceFeedIds", "enforce_feed_ids", reader);
                    }
                    continue;

                case 6:
                    // An explicit JSON null still clears the bit, so {"benchmark_url":null} takes
                    // the direct-constructor route with a null value.
                    benchmarkUrl = this.nullableStringAdapter.fromJson(reader);
                    // Clear the bit of benchmark_url so its parsed value replaces the default
                    mask &= 0xffffffbf;
                    continue;

                case 7:
                    limits = this.limitsAdapter.fromJson(reader);
                    if (limits == null) {
                        throw Util.unexpectedNull("limits", "limits", reader);
                    }
                    continue;

                default:
                    continue;
            }
        }

        reader.endObject();

        ElmeBexApiConig result;
        // Example: benchmark_url present gives -1 & 0xffffffbf = 0xffffffbf, so primary is true;
        // absent leaves -1, so primary is false.
        boolean primary = mask == 0xffffffbf;
        if (primary) {

            // Required values are checked in parameter order, so with several missing, the first
            // in that order is reported.
            if (baseApiUrl == null) {
                throw Util.missingProperty("baseApiUrl", "base_api_url", reader);
            }

            if (supportedFeedIds == null) {
                throw Util.missingProperty("supportedFeedIds", "supported_feed_ids", reader);
            }

            if (advertiseFeedIds == null) {
                throw Util.missingProperty("advertiseFeedIds", "advertise_feed_ids", reader);
            }

            if (enforceFeedIds == null) {
                throw Util.missingProperty("enforceFeedIds", "enforce_feed_ids", reader);
            }

            if (limits == null) {
                throw Util.missingProperty("limits", "limits", reader);
            }

            // Direct call: every value is known here, so neither mask nor reflection is needed.
            result = new ElmeBexApiConig(
                baseApiUrl,
                apiKey,
                appVersion,
                supportedFeedIds,
                advertiseFeedIds,
                enforceFeedIds,
                benchmarkUrl,
                limits);

        } else {
            // The catch below also receives the missingProperty exceptions thrown inside this
            // block and rethrows them unchanged through sneakyThrow, as it does for reflection
            // failures.
            try {
                // Defaults constructor: the mask marks the parameters left at their default value
                Constructor<ElmeBexApiConig> localConstructor = this.constructorRef;
                if (localConstructor == null) {

                    // The parameter list is the eight values, then an int for the mask and the
                    // marker type; it must match the declared constructor exactly or the lookup
                    // throws NoSuchMethodException.
                    localConstructor = ElmeBexApiConig.class.getDeclaredConstructor(
                        String.class,
                        String.class,
                        String.class,
                        List.class,
                        Boolean.TYPE,
                        Boolean.TYPE,
                        String.class,
                        ElmeBexApiConig.Limits.class,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER);

                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "ElmeBexApiConig::class.\u2026his.constructorRef = it }");
                }

                // Ten slots: indexes 0 to 7 hold the values in lookup order, 8 holds the mask and
                // 9 the marker argument, which is passed as null.
                Object[] arguments = new Object[10];

                if (baseApiUrl == null) {
                    throw Util.missingProperty("baseApiUrl", "base_api_url", reader);
                }
                arguments[0] = baseApiUrl;
                arguments[1] = apiKey;
                arguments[2] = appVersion;

                if (supportedFeedIds == null) {
                    throw Util.missingProperty("supportedFeedIds", "supported_feed_ids", reader);
                }
                arguments[3] = supportedFeedIds;

                if (advertiseFeedIds == null) {
                    throw Util.missingProperty("advertiseFeedIds", "advertise_feed_ids", reader);
                }
                arguments[4] = advertiseFeedIds;

                if (enforceFeedIds == null) {
                    throw Util.missingProperty("enforceFeedIds", "enforce_feed_ids", reader);
                }
                arguments[5] = enforceFeedIds;

                // Always null on this route since benchmark_url was not read, and the mask here is
                // -1, so bit 6 is still set for that parameter.
                arguments[6] = benchmarkUrl;

                if (limits == null) {
                    throw Util.missingProperty("limits", "limits", reader);
                }
                arguments[7] = limits;
                arguments[8] = mask;
                arguments[9] = null;

                // Boxed Boolean values fill the primitive boolean parameters, which reflection
                // unboxes.
                ElmeBexApiConig newInstance = localConstructor.newInstance(arguments);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");

                result = newInstance;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        return result;
    }


    @Override
    public void toJson(JsonWriter writer, ElmeBexApiConig value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // All eight keys are written in options order, with null values of the nullable keys
        // handed to the nullable-string delegate.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("base_api_url");
        this.stringAdapter.toJson(writer, value.baseApiUrl);
        writer.name("api_key");
        this.nullableStringAdapter.toJson(writer, value.apiKey);
        writer.name("app_version");
        this.nullableStringAdapter.toJson(writer, value.appVersion);
        writer.name("supported_feed_ids");
        this.listOfStringAdapter.toJson(writer, value.supportedFeedIds);

        writer.name("advertise_feed_ids");
        booleanAdapter.toJson(writer, value.advertiseFeedIds);
        writer.name("enforce_feed_ids");
        booleanAdapter.toJson(writer, value.enforceFeedIds);

        writer.name("benchmark_url");
        this.nullableStringAdapter.toJson(writer, value.benchmarkUrl);
        writer.name("limits");
        this.limitsAdapter.toJson(writer, value.limits);
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
