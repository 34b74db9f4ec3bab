/*
 * Converts DetailsResult to and from JSON with Moshi, using per-type adapters obtained in the
 * constructor. fromJson accepts keys in any order, skips unknown ones, and records in a bit mask
 * which of the five fields appeared. If all five appeared it calls the plain constructor.
 * Otherwise it calls DetailsResult's synthetic defaults constructor by reflection, passing the
 * mask so that absent fields take their defaults. toJson writes all five fields in a fixed order.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;



import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

public final class DetailsResultJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;

    public final JsonAdapter<Boolean> booleanAdapter;

    /**
     * Filled the first time the defaults constructor is needed and then reused; it is volatile so
     * other threads see it, and a race only repeats the same lookup.
     */
    public volatile Constructor<DetailsResult> constructorRef;

    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<Long> longAdapter;

    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<TripPlanDetails> tripPlanDetailsAdapter;

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Every bit starts set. Reading version, success, message, currentTime or result
            // clears bit 0, 1, 2, 3 or 4 respectively, so a bit that is still set marks a key
            // absent from the JSON.
            int mask = -1;
            // Placeholders that the defaults constructor replaces with the class's own defaults
            // when a key is absent.
            Integer version = 0;
            Boolean success = Boolean.FALSE;
            Long currentTime = 0L;
            String message = null;
            TripPlanDetails result = null;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                if (index != -1) {
                    if (index == 0) {
                        version = intAdapter.fromJson(reader);
                        // An explicit JSON null is rejected for version, success and currentTime;
                        // message and result accept it.
                        if (version == null) {
                            throw Util.unexpectedNull("version", "version", reader);
                        }
                        mask &= -2;
                    } else if (index == 1) {
                        success = booleanAdapter.fromJson(reader);
                        if (success == null) {
                            throw Util.unexpectedNull("success", "success", reader);
                        }
                        mask &= -3;
                    } else if (index == 2) {
                        message = stringAdapter.fromJson(reader);
                        mask &= -5;
                    } else if (index == 3) {
                        currentTime = longAdapter.fromJson(reader);
                        if (currentTime == null) {
                            throw Util.unexpectedNull("currentTime", "currentTime", reader);
                        }
                        mask &= -9;
                    } else if (index == 4) {
                        result = tripPlanDetailsAdapter.fromJson(reader);
                        mask &= -17;
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -32 has the low five bits cleared, meaning every key appeared. Example: JSON with
            // only version and success gives -1 & -2 & -3 = -4, so the reflective path runs and
            // message, currentTime and result are defaulted.
            if (mask == -32) {
                return new DetailsResult(version.intValue(), success.booleanValue(), message, currentTime.longValue(), result);
            }
            Constructor<DetailsResult> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = DetailsResult.class.getDeclaredConstructor(int.class, boolean.class, String.class, long.class,
                        TripPlanDetails.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);

                this.constructorRef = constructor;
            }
            // The trailing null fills the DefaultConstructorMarker parameter.
            Object newInstance = constructor.newInstance(version, success, message, currentTime, result, Integer.valueOf(mask), null);
            return (DetailsResult) newInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object object) throws IOException {
        DetailsResult detailsResult = (DetailsResult) object;
        Objects.requireNonNull(detailsResult, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("version");
        intAdapter.toJson(writer, detailsResult.version);
        writer.name("success");
        booleanAdapter.toJson(writer, detailsResult.success);
        writer.name("message");
        stringAdapter.toJson(writer, detailsResult.message);
        writer.name("currentTime");
        longAdapter.toJson(writer, detailsResult.currentTime);
        writer.name("result");
        tripPlanDetailsAdapter.toJson(writer, detailsResult.result);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(DetailsResult)";
    }

    public DetailsResultJsonAdapter(Moshi moshi) {
        super();
        // The key order fixes the indices selectName returns: version 0, success 1, message 2,
        // currentTime 3, result 4.
        options = JsonReader.Options.of("version", "success", "message", "currentTime", "result");
        Set set = EmptySet.INSTANCE;
        intAdapter = moshi.adapter(Integer.TYPE, set, "version");
        booleanAdapter = moshi.adapter(Boolean.TYPE, set, "success");
        stringAdapter = moshi.adapter(String.class, set, "message");
        longAdapter = moshi.adapter(Long.TYPE, set, "currentTime");
        tripPlanDetailsAdapter = moshi.adapter(TripPlanDetails.class, set, "result");
    }

    // Rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T has no runtime effect, so the original Throwable propagates
        // unwrapped.
        throw (T) thrown;
    }
}
