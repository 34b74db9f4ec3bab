/*
 * Converts between Moshi JSON objects describing a trip's details and TransitTripDetails
 * instances. The constructor resolves String adapters, adapters for the nested vehicle and
 * polyline types, and parameterized List adapters for alert ids and stop times. fromJson treats
 * tripId and stopTimes as required and the other four keys as optional, tracking those four in a
 * bit mask. After the loop it checks the required values and then either calls the plain
 * constructor or passes the mask to a reflective defaults constructor cached in constructorRef.
 * toJson writes all six keys in option order.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

public final class TransitTripDetailsJsonAdapter extends JsonAdapter<TransitTripDetails> {
    public final JsonAdapter<List<String>> alertIdsAdapter;
    /**
     * Lazily resolved defaults constructor handle; volatile so a handle stored by one thread is
     * visible to the others.
     */
    public volatile Constructor<TransitTripDetails> constructorRef;
    public final JsonReader.Options options;
    /**
     * Resolved through Moshi, so the polyline's JSON form is whatever adapter Moshi holds for that
     * type.
     */
    public final JsonAdapter<TransitPolyline> polylineAdapter;
    public final JsonAdapter<String> serviceDateAdapter;
    /**
     * The element type is baked in with Types.newParameterizedType, so the adapter converts each
     * list entry as a TransitStopTime.
     */
    public final JsonAdapter<List<TransitStopTime>> stopTimesAdapter;
    public final JsonAdapter<String> tripIdAdapter;
    public final JsonAdapter<TransitVehicle> vehicleAdapter;

    public TransitTripDetailsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index order 0 tripId to 5 stopTimes matches the constructor parameters, so bit i of the
        // mask belongs to option i.
        this.options = JsonReader.Options.of("tripId", "serviceDate", "vehicle", "polyline", "alertIds", "stopTimes");
        Set annotations = EmptySet.INSTANCE;
        this.tripIdAdapter = moshi.adapter(String.class, annotations, "tripId");
        this.serviceDateAdapter = moshi.adapter(String.class, annotations, "serviceDate");
        this.vehicleAdapter = moshi.adapter(TransitVehicle.class, annotations, "vehicle");
        this.polylineAdapter = moshi.adapter(TransitPolyline.class, annotations, "polyline");
        this.alertIdsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), annotations, "alertIds");
        this.stopTimesAdapter = moshi.adapter(Types.newParameterizedType(List.class, TransitStopTime.class), annotations, "stopTimes");
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitTripDetails)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(TransitTripDetails)";
    }

    @Override
    public TransitTripDetails fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Only bits 1 to 4 (serviceDate, vehicle, polyline, alertIds) are ever cleared; tripId
            // and stopTimes have no defaults and never touch the mask.
            int mask = -1;
            String tripId = null;
            String serviceDate = null;
            TransitVehicle vehicle = null;
            TransitPolyline polyline = null;
            List<String> alertIds = null;
            List<TransitStopTime> stopTimes = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        tripId = this.tripIdAdapter.fromJson(reader);
                        if (tripId == null) {
                            // An explicit JSON null for tripId fails immediately, while an absent
                            // tripId is reported as missing after the loop.
                            throw Util.unexpectedNull("tripId", "tripId", reader);
                        }
                        break;
                    case 1:
                        serviceDate = this.serviceDateAdapter.fromJson(reader);
                        // The four optional values accept an explicit null and still clear their
                        // bit.
                        mask &= -3;
                        break;
                    case 2:
                        vehicle = this.vehicleAdapter.fromJson(reader);
                        mask &= -5;
                        break;
                    case 3:
                        polyline = this.polylineAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        alertIds = this.alertIdsAdapter.fromJson(reader);
                        mask &= -17;
                        break;
                    case 5:
                        stopTimes = this.stopTimesAdapter.fromJson(reader);
                        // A null stopTimes list is rejected as soon as it is read; an empty list
                        // passes.
                        if (stopTimes == null) {
                            throw Util.unexpectedNull("stopTimes", "stopTimes", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            TransitTripDetails result = null;
            // -31 is -1 with bits 1 to 4 cleared, meaning all four optional keys appeared; the
            // required values are still checked before construction.
            if (mask == -31) {
                if (tripId == null) {
                    throw Util.missingProperty("tripId", "tripId", reader);
                }
                if (stopTimes == null) {
                    throw Util.missingProperty("stopTimes", "stopTimes", reader);
                }
                result = new TransitTripDetails(tripId, serviceDate, vehicle, polyline, alertIds, stopTimes);
            } else {
                // Some optional properties were absent: use the synthetic defaults constructor with the mask.
                Constructor<TransitTripDetails> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    // The parameter list ends with the int mask and the marker type that the
                    // Kotlin defaults constructor takes.
                    Constructor<TransitTripDetails> constructor = TransitTripDetails.class.getDeclaredConstructor(String.class, String.class, TransitVehicle.class, TransitPolyline.class, List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "TransitTripDetails::clas\u2026his.constructorRef = it }");
                    localConstructor = constructor;
                }
                Object[] args = new Object[8];
                // tripId is checked before stopTimes, so when both are absent the error names
                // tripId.
                if (tripId == null) {
                    throw Util.missingProperty("tripId", "tripId", reader);
                }
                args[0] = tripId;
                args[1] = serviceDate;
                args[2] = vehicle;
                args[3] = polyline;
                args[4] = alertIds;
                if (stopTimes == null) {
                    throw Util.missingProperty("stopTimes", "stopTimes", reader);
                }
                args[5] = stopTimes;
                // Example: when only tripId and stopTimes appear the mask stays -1, so
                // serviceDate, vehicle, polyline and alertIds all take their constructor defaults.
                args[6] = Integer.valueOf(mask);
                args[7] = null;
                Object instance = localConstructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                result = (TransitTripDetails) instance;
            }
            return result;
        } catch (Throwable thrown) {
            // Reflective and reader failures leave unchanged rather than wrapped in another
            // exception.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TransitTripDetails value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // The optional fields are written even when null, so the keys mirror those fromJson
        // accepts.
        writer.beginObject();
        writer.name("tripId");
        this.tripIdAdapter.toJson(writer, value_.tripId);
        writer.name("serviceDate");
        this.serviceDateAdapter.toJson(writer, value_.serviceDate);
        writer.name("vehicle");
        this.vehicleAdapter.toJson(writer, value_.vehicle);
        writer.name("polyline");
        this.polylineAdapter.toJson(writer, value_.polyline);
        writer.name("alertIds");
        this.alertIdsAdapter.toJson(writer, value_.alertIds);
        writer.name("stopTimes");
        this.stopTimesAdapter.toJson(writer, value_.stopTimes);
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape undeclared, and the return type lets
        // call sites write throw.
        throw (T) thrown;
    }
}
