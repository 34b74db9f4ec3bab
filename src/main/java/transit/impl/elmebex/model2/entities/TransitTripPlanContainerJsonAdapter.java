/*
 * Converts between TransitTripPlanContainer and JSON objects with optional "plan" and "error"
 * keys, handing each value to an adapter obtained from the Moshi instance in the constructor.
 * Writing emits both keys in that order for any non-null container. Reading collects both values
 * plus a bit mask of which keys appeared. When both appeared it calls the two-argument
 * constructor; otherwise it calls a reflective constructor that takes the mask, looking it up once
 * and keeping it in a field shared by later calls.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class TransitTripPlanContainerJsonAdapter extends JsonAdapter<TransitTripPlanContainer> {
    /**
     * Key list for selectName: "plan" matches index 0 and "error" index 1, which are the case
     * labels in fromJson.
     */
    public final Options options;
    public final JsonAdapter<TransitTripPlan> planAdapter;
    public final JsonAdapter<TransitTripPlanError> errorAdapter;

    /**
     * Null until the first read that lacks a key. Volatile so a constructor stored by one thread
     * is seen by others, which then skip the reflective lookup.
     */
    public volatile Constructor<TransitTripPlanContainer> cachedConstructor;

    public TransitTripPlanContainerJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("plan", "error");
        this.planAdapter = moshi.adapter(TransitTripPlan.class, EmptySet.INSTANCE, "plan");
        this.errorAdapter = moshi.adapter(TransitTripPlanError.class, EmptySet.INSTANCE, "error");
    }

    @Override
    public void toJson(JsonWriter writer, TransitTripPlanContainer value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null container is rejected rather than written as JSON null.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("plan");
            this.planAdapter.toJson(writer, value_.plan);
            writer.name("error");
            this.errorAdapter.toJson(writer, value_.error);
            writer.endObject();
        }
    }

    @Override
    public TransitTripPlanContainer fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Starts with every bit set. Bit 0 is cleared when "plan" is read and bit 1 when
            // "error" is read.
            int index = -1;
            TransitTripPlan plan = null;
            TransitTripPlanError error = null;

            while (reader.hasNext()) {
                int i = reader.selectName(this.options);

                switch (i) {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // input are ignored.
                    case -1 -> {
                        reader.skipName();
                        reader.skipValue();
                    }
                    case 0 -> {
                        // No null check here, so an explicit JSON null stores null and still
                        // clears the bit, unlike an absent key, which leaves the bit set.
                        plan = this.planAdapter.fromJson(reader);
                        index &= -2;
                    }
                    case 1 -> {
                        error = this.errorAdapter.fromJson(reader);
                        index &= -3;
                    }
                }
            }

            reader.endObject();
            TransitTripPlanContainer value_;
            // -1 & -2 = -2, then -2 & -3 = -4, so -4 means both keys were read, in either order or
            // repeated.
            if (index == -4) {
                value_ = new TransitTripPlanContainer(plan, error);
            } else {
                Constructor constructor = this.cachedConstructor;
                Constructor constructorRef;
                if (constructor == null) {
                    Class<TransitTripPlanContainer> it = TransitTripPlanContainer.class;
                    // Looks up the constructor with two extra parameters: the int mask and a
                    // marker argument, which is passed as null below.
                    constructorRef = it.getDeclaredConstructor(TransitTripPlan.class, TransitTripPlanError.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.cachedConstructor = constructorRef;
                    Intrinsics.checkNotNullExpressionValue(constructorRef, "TransitTripPlanContainer\u2026his.constructorRef = it }");
                } else {
                    constructorRef = constructor;
                }

                // Set bits in the mask mark arguments that were not read. For example, with only
                // "plan" present the mask is -2, so bit 1 flags error.
                Object instance = constructorRef.newInstance(plan, error, index, null);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                value_ = (TransitTripPlanContainer) instance;
            }
            return value_;
        } catch (Throwable thrown) {
            // Checked reflection exceptions from the lookup or newInstance leave unchanged through
            // rethrow, without being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TransitTripPlanContainer)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, including checked reflection exceptions, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
