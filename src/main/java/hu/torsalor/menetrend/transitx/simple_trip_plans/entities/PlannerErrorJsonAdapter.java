/*
 * Converts PlannerError to and from JSON with Moshi. All four fields (id, msg, message, missing)
 * accept null, so no value is rejected. A mask records which keys appeared, and any missing key
 * sends construction through PlannerError's synthetic defaults constructor, which is looked up by
 * reflection once and cached. toJson writes all four fields in order.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

public final class PlannerErrorJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;

    public volatile Constructor<PlannerError> constructorRef;

    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<List<String>> listOfStringAdapter;

    public final JsonAdapter<String> stringAdapter;

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // id clears bit 0, msg bit 1, message bit 2 and missing bit 3. A set bit marks an
            // absent key, while a key present with a JSON null still clears its bit.
            int mask = -1;
            // For absent keys these nulls are only placeholders; the defaults constructor replaces
            // them with the class's own defaults.
            Integer id = null;
            String msg = null;
            String message = null;
            List<String> missing = null;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                if (index != -1) {
                    if (index == 0) {
                        id = intAdapter.fromJson(reader);
                        mask &= -2;
                    } else if (index == 1) {
                        msg = stringAdapter.fromJson(reader);
                        mask &= -3;
                    } else if (index == 2) {
                        message = stringAdapter.fromJson(reader);
                        mask &= -5;
                    } else if (index == 3) {
                        missing = listOfStringAdapter.fromJson(reader);
                        mask &= -9;
                    }
                } else {
                    // Unknown keys are skipped together with their values.
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -16 means bits 0 to 3 are all cleared. Example: JSON with only id and msg gives -1 &
            // -2 & -3 = -4, so message and missing come from defaults.
            if (mask == -16) {
                return new PlannerError(id, msg, message, missing);
            }
            Constructor<PlannerError> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = PlannerError.class.getDeclaredConstructor(Integer.class, String.class, String.class, List.class,
                        int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);

                this.constructorRef = constructor;
            }
            // The mask is boxed into the int parameter, and the final null fills the
            // DefaultConstructorMarker parameter.
            Object newInstance = constructor.newInstance(id, msg, message, missing, Integer.valueOf(mask), null);
            return (PlannerError) newInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object object) throws IOException {
        PlannerError plannerError = (PlannerError) object;
        Objects.requireNonNull(plannerError, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        intAdapter.toJson(writer, plannerError.id);
        writer.name("msg");
        stringAdapter.toJson(writer, plannerError.msg);
        writer.name("message");
        stringAdapter.toJson(writer, plannerError.message);
        writer.name("missing");
        listOfStringAdapter.toJson(writer, plannerError.missing);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(PlannerError)";
    }

    public PlannerErrorJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("id", "msg", "message", "missing");
        Set set = EmptySet.INSTANCE;
        // Uses Integer.class rather than Integer.TYPE, so id may be null. The string adapter
        // obtained on the next line serves both msg and message.
        intAdapter = moshi.adapter(Integer.class, set, "id");
        this.stringAdapter = moshi.adapter(String.class, set, "msg");
        // Types.newParameterizedType builds the List<String> type so that Moshi picks an adapter
        // for the string elements.
        listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), set, "missing");
    }

    // Rethrows checked reflection exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
