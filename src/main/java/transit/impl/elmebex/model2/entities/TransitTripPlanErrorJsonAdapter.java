/*
 * Converts between TransitTripPlanError and JSON objects with "message" and "missing" keys,
 * reading the first as a string and the second as a list of strings. Writing puts the object's
 * code field under "message" and its messages field under "missing". Reading records which keys
 * appeared in a bit mask. It builds the object directly when both keys were present, or through a
 * cached reflective constructor that receives the mask when either was absent.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TransitTripPlanErrorJsonAdapter extends JsonAdapter<TransitTripPlanError> {

    public final Options options;

    public final JsonAdapter<String> messageAdapter;

    public final JsonAdapter<List<String>> missingAdapter;

    public volatile Constructor<TransitTripPlanError> cachedConstructor;

    public TransitTripPlanErrorJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // selectName returns 0 for "message", 1 for "missing" and -1 for any other key.
        this.options = Options.of("message", "missing");

        this.messageAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "message");
        // Built from a parameterized List<String> type, so the list elements are read and written
        // as strings.
        this.missingAdapter = moshi.adapter(
            Types.newParameterizedType(
                List.class,
                String.class
            ),
            EmptySet.INSTANCE, "missing");
    }

    @Override
    public void toJson(JsonWriter writer, TransitTripPlanError value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null error cannot be written by this adapter, so callers wrap it with nullSafe for
        // nullable values.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("message");

            // The value under "message" comes from the code field, not from a field named message.
            this.messageAdapter.toJson(writer, value_.code);
            writer.name("missing");

            this.missingAdapter.toJson(writer, value_.messages);
            writer.endObject();
        }
    }

    @Override
    public TransitTripPlanError fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Bit mask, all bits set at the start. Reading "message" clears bit 0 and reading
            // "missing" clears bit 1.
            int index = -1;
            String message = null;
            List<String> missing = null;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown keys are skipped with their values, so fields other than the two
                    // listed are dropped.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // Neither value is null-checked, so JSON null is kept as null and still
                        // counts as present in the mask.
                        message = this.messageAdapter.fromJson(reader);
                        index &= -2;
                        break;
                    case 1:
                        missing = this.missingAdapter.fromJson(reader);
                        index &= -3;
                        break;
                }
            }

            reader.endObject();
            TransitTripPlanError value_;
            // -1 & -2 & -3 = -4, the mask after both keys were read. A repeated key clears the
            // same bit again and its later value replaces the earlier one.
            if (index == -4) {
                value_ = new TransitTripPlanError(message, missing);
            } else {
                Constructor constructor = this.cachedConstructor;
                Constructor constructorRef;
                if (constructor == null) {
                    // Looked up only on the first incomplete object and then kept in
                    // cachedConstructor for every later one.
                    constructorRef = TransitTripPlanError.class.getDeclaredConstructor(
                        String.class,
                        List.class,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    );
                    this.cachedConstructor = constructorRef;
                    Intrinsics.checkNotNullExpressionValue(constructorRef, "TransitTripPlanError::cl\u2026his.constructorRef = it }");
                } else {
                    constructorRef = constructor;
                }

                // For example, input with only "message" leaves the mask at -2, so bit 1 marks
                // missing as unread while the list argument is null.
                Object instance = constructorRef.newInstance(message, missing, index, null);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                value_ = (TransitTripPlanError) instance;
            }

            return value_;
        } catch (Throwable thrown) {
            // Exceptions from the reflective calls are rethrown as they are, without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TransitTripPlanError)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, including checked reflection exceptions, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
