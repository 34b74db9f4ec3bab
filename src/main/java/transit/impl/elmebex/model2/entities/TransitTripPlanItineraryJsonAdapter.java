/*
 * Converts between TransitTripPlanItinerary and JSON objects with "startTime", "endTime",
 * "walkDistance" and "legs" keys. One long adapter serves both times, a double adapter serves
 * walkDistance, and a list adapter serves legs. startTime, endTime and legs are required: a JSON
 * null for any of them throws unexpectedNull, and an absent key throws missingProperty once the
 * object ends. Only walkDistance may be absent. The bit mask tracks that one key, choosing between
 * the plain constructor and a cached reflective constructor that takes the mask.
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

public final class TransitTripPlanItineraryJsonAdapter extends JsonAdapter<TransitTripPlanItinerary> {

    public final Options options;

    public final JsonAdapter<Long> startTimeAdapter;
    public final JsonAdapter<Double> walkDistanceAdapter;
    /**
     * Handles a list whose elements are TransitTripPlanLeg values, delegating each element to the
     * adapter that Moshi supplies for that type.
     */
    public final JsonAdapter<List<TransitTripPlanLeg>> legsAdapter;

    /**
     * Stays null until an itinerary without walkDistance is read, then holds the reflective
     * constructor for reuse.
     */
    public volatile Constructor<TransitTripPlanItinerary> cachedConstructor;

    public TransitTripPlanItineraryJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // selectName maps startTime to 0, endTime to 1, walkDistance to 2 and legs to 3, matching
        // the case labels in fromJson.
        this.options = Options.of("startTime", "endTime", "walkDistance", "legs");

        this.startTimeAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "startTime");
        this.walkDistanceAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "walkDistance");
        this.legsAdapter = moshi.adapter(
            Types.newParameterizedType(
                List.class,
                TransitTripPlanLeg.class
            ),
            EmptySet.INSTANCE, "legs");
    }

    @Override
    public void toJson(JsonWriter writer, TransitTripPlanItinerary value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("startTime");
            this.startTimeAdapter.toJson(writer, value_.startTime);
            writer.name("endTime");
            // endTime is written through startTimeAdapter because both fields are longs.
            this.startTimeAdapter.toJson(writer, value_.endTime);
            writer.name("walkDistance");
            this.walkDistanceAdapter.toJson(writer, value_.walkDistance);
            writer.name("legs");
            this.legsAdapter.toJson(writer, value_.legs);
            writer.endObject();
        }
    }

    @Override
    public TransitTripPlanItinerary fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            List<TransitTripPlanLeg> legs = null;
            // Placeholder 0.0 that is passed only when walkDistance is absent. In that case bit 2
            // of the mask stays set and flags it as unread.
            Double walkDistance = 0.0;
            Long endTime = null;
            Long startTime = null;
            reader.beginObject();
            // All bits set at the start. Only case 2 clears a bit, so the other keys never change
            // this value.
            int index = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Keys not in the options list are skipped along with their values.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        startTime = this.startTimeAdapter.fromJson(reader);
                        // The value is required, so an explicit JSON null fails at once here
                        // rather than later as a missing property.
                        if (startTime == null) {
                            throw Util.unexpectedNull("startTime", "startTime", reader);
                        }
                        break;
                    case 1:
                        endTime = this.startTimeAdapter.fromJson(reader);
                        if (endTime == null) {
                            throw Util.unexpectedNull("endTime", "endTime", reader);
                        }
                        break;
                    case 2:
                        walkDistance = this.walkDistanceAdapter.fromJson(reader);
                        if (walkDistance == null) {
                            throw Util.unexpectedNull("walkDistance", "walkDistance", reader);
                        }

                        // -1 & -5 = -5, which clears bit 2 to record that walkDistance was read.
                        index &= -5;
                        break;
                    case 3:
                        legs = this.legsAdapter.fromJson(reader);
                        if (legs == null) {
                            throw Util.unexpectedNull("legs", "legs", reader);
                        }
                        break;
                }
            }

            reader.endObject();
            TransitTripPlanItinerary value_;
            // -5 means walkDistance appeared. The other three values are then checked individually
            // because the mask does not track them.
            if (index == -5) {
                if (startTime == null) {
                    throw Util.missingProperty("startTime", "startTime", reader);
                }

                // Unboxing is done only after the null check, so a missing key reports
                // missingProperty instead of a NullPointerException.
                long startTimeValue = startTime;
                if (endTime == null) {
                    throw Util.missingProperty("endTime", "endTime", reader);
                }

                long endTimeValue = endTime;
                double walkDistanceValue = walkDistance;
                if (legs == null) {
                    throw Util.missingProperty("legs", "legs", reader);
                }

                value_ = new TransitTripPlanItinerary(startTimeValue, endTimeValue, walkDistanceValue, legs);
            } else {
                // Reached only when walkDistance was absent. The mask is still -1 here, and its
                // set bit 2 marks walkDistance as unread.
                Constructor constructor = this.cachedConstructor;
                Constructor constructorRef;
                if (constructor == null) {
                    constructorRef = TransitTripPlanItinerary.class.getDeclaredConstructor(
                        Long.TYPE,
                        Long.TYPE,
                        Double.TYPE,
                        List.class,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    );
                    this.cachedConstructor = constructorRef;
                    Intrinsics.checkNotNullExpressionValue(constructorRef, "TransitTripPlanItinerary\u2026his.constructorRef = it }");
                } else {
                    constructorRef = constructor;
                }

                // The array is filled before the checks below, but those checks throw before
                // newInstance runs, so no object is built with a null required value.
                Object[] args = new Object[]{startTime, endTime, walkDistance, legs, index, null};
                if (startTime == null) {
                    throw Util.missingProperty("startTime", "startTime", reader);
                }
                if (endTime == null) {
                    throw Util.missingProperty("endTime", "endTime", reader);
                }

                if (legs == null) {
                    throw Util.missingProperty("legs", "legs", reader);
                }

                Object instance = constructorRef.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                value_ = (TransitTripPlanItinerary) instance;
            }

            return value_;
        } catch (Throwable thrown) {
            // Reflection exceptions such as NoSuchMethodException pass through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TransitTripPlanItinerary)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, including checked reflection exceptions, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
