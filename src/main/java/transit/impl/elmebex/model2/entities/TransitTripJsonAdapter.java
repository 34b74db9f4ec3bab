/*
 * Converts between Moshi JSON objects describing a trip and TransitTrip instances. The constructor
 * resolves one String adapter for id, a second String adapter shared by routeId and tripHeadsign,
 * and a boolean adapter shared by both accessibility flags. fromJson requires id and tracks the
 * four other keys in a bit mask. It then calls the plain constructor when all four appeared, or
 * otherwise passes the mask to a reflective defaults constructor cached in constructorRef. toJson
 * writes all five keys in option order.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;


import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

public final class TransitTripJsonAdapter extends JsonAdapter<TransitTrip> {
    /**
     * Reads and writes both bikesAllowed and wheelchairAccessible.
     */
    public final JsonAdapter<Boolean> bikesAllowedAdapter;
    /**
     * Defaults constructor handle resolved on first need; volatile for visibility across threads,
     * and a race only repeats the same lookup.
     */
    public volatile Constructor<TransitTrip> constructorRef;
    public final JsonAdapter<String> idAdapter;
    public final JsonReader.Options options;
    /**
     * Also used for tripHeadsign.
     */
    public final JsonAdapter<String> routeIdAdapter;

    public TransitTripJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index order 0 id to 4 tripHeadsign matches the constructor parameters, and the bit each
        // branch clears equals its index.
        this.options = JsonReader.Options.of("id", "routeId", "bikesAllowed", "wheelchairAccessible", "tripHeadsign");
        Set annotations = EmptySet.INSTANCE;
        this.idAdapter = moshi.adapter(String.class, annotations, "id");
        this.routeIdAdapter = moshi.adapter(String.class, annotations, "routeId");
        this.bikesAllowedAdapter = moshi.adapter(Boolean.TYPE, annotations, "bikesAllowed");
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitTrip)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(TransitTrip)";
    }

    @Override
    public TransitTrip fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Both flags start out sharing one boxed false; each read replaces the local
            // reference, so the two flags stay independent.
            Boolean bikesAllowed = Boolean.FALSE;
            Boolean wheelchairAccessible = bikesAllowed;
            reader.beginObject();
            String id = null;
            String routeId = null;
            String tripHeadsign = null;
            // routeId, bikesAllowed, wheelchairAccessible and tripHeadsign clear bits 1 to 4; id
            // has no default and is never tracked here.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index == 0) {
                        id = this.idAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                    } else if (index != 1) {
                        if (index == 2) {
                            bikesAllowed = this.bikesAllowedAdapter.fromJson(reader);
                            if (bikesAllowed == null) {
                                // An explicit null flag is rejected, while an absent flag leads to
                                // its constructor default.
                                throw Util.unexpectedNull("bikesAllowed", "bikesAllowed", reader);
                            }
                            mask &= -5;
                        } else if (index == 3) {
                            wheelchairAccessible = this.bikesAllowedAdapter.fromJson(reader);
                            if (wheelchairAccessible == null) {
                                throw Util.unexpectedNull("wheelchairAccessible", "wheelchairAccessible", reader);
                            }
                            mask &= -9;
                        } else if (index == 4) {
                            tripHeadsign = this.routeIdAdapter.fromJson(reader);
                            // routeId and tripHeadsign have no null check, so an explicit null is
                            // kept and still clears the bit.
                            mask &= -17;
                        }
                    } else {
                        routeId = this.routeIdAdapter.fromJson(reader);
                        mask &= -3;
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            TransitTrip result = null;
            // -31 is -1 with bits 1 to 4 cleared, meaning all four defaultable keys appeared.
            if (mask == -31) {
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                result = new TransitTrip(id, routeId, bikesAllowed.booleanValue(), wheelchairAccessible.booleanValue(), tripHeadsign);
            } else {
                // Some optional properties were absent: use the synthetic defaults constructor with the mask.
                Constructor<TransitTrip> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    Constructor<TransitTrip> constructor = TransitTrip.class.getDeclaredConstructor(String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "TransitTrip::class.java.\u2026his.constructorRef = it }");
                    localConstructor = constructor;
                }
                // Example: reading only id and bikesAllowed gives a mask of -5, so bits 1, 3 and 4
                // stay set and routeId, wheelchairAccessible and tripHeadsign take their
                // constructor defaults.
                Object[] args = new Object[7];
                // As with the plain constructor, a missing id is reported only after the whole
                // object has been consumed.
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                args[0] = id;
                args[1] = routeId;
                args[2] = bikesAllowed;
                args[3] = wheelchairAccessible;
                args[4] = tripHeadsign;
                args[5] = Integer.valueOf(mask);
                args[6] = null;
                Object instance = localConstructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                result = (TransitTrip) instance;
            }
            return result;
        } catch (Throwable thrown) {
            // Failures are passed through unchanged instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitTrip value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.idAdapter.toJson(writer, value_.id);
        writer.name("routeId");
        this.routeIdAdapter.toJson(writer, value_.routeId);
        writer.name("bikesAllowed");
        this.bikesAllowedAdapter.toJson(writer, value_.bikesAllowed);
        writer.name("wheelchairAccessible");
        this.bikesAllowedAdapter.toJson(writer, value_.wheelchairAccessible);
        writer.name("tripHeadsign");
        this.routeIdAdapter.toJson(writer, value_.tripHeadsign);
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape undeclared, and the return type lets
        // call sites use throw.
        throw (T) thrown;
    }
}
