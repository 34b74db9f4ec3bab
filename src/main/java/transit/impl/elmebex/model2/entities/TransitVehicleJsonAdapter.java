/*
 * Converts TransitVehicle objects to and from JSON objects with sixteen named properties, using
 * Moshi. The constructor takes six delegate adapters from the given Moshi, and fromJson and toJson
 * share them with the name table in options. Reading collects each property into a local variable
 * and keeps a bit mask of which optional properties appeared. A full set goes to the plain
 * constructor; otherwise a constructor that fills in defaults is found by reflection, cached, and
 * called with that mask. Writing emits every property in one fixed order.
 */
package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;


public final class TransitVehicleJsonAdapter extends JsonAdapter<TransitVehicle> {

    /**
     * Name table for selectName. The position of each name is the case number handled in fromJson,
     * so reordering the names changes which variable a value lands in.
     */
    public final JsonReader.Options options;

    public final JsonAdapter<String> vehicleIdAdapter;

    /**
     * Shared by every nullable String property, not only stopId. routeId, tripId, serviceDate,
     * licensePlate, label, model, status, congestionLevel and vehicleRouteType also read and write
     * through it.
     */
    public final JsonAdapter<String> stopIdAdapter;

    public final JsonAdapter<Double> bearingAdapter;

    public final JsonAdapter<TransitLocation> locationAdapter;

    public final JsonAdapter<Boolean> deviatedAdapter;

    /**
     * Serves both Integer properties, lastUpdateTime and stopDistancePercent.
     */
    public final JsonAdapter<Integer> lastUpdateTimeAdapter;

    /**
     * Starts null and is set on the first fromJson call that needs defaults. It is volatile, so a
     * constructor stored by one thread is seen by later calls on other threads.
     */
    public volatile Constructor<TransitVehicle> constructorRef;

    public TransitVehicleJsonAdapter(
            Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        options = JsonReader.Options.of("vehicleId","stopId","routeId","bearing","location","tripId","serviceDate","licensePlate","label","model","deviated","lastUpdateTime","status","congestionLevel","vehicleRouteType","stopDistancePercent");
        EmptySet none;

        none = EmptySet.INSTANCE;
        vehicleIdAdapter = moshi.adapter(String.class, none, "vehicleId");
        stopIdAdapter = moshi.adapter(String.class, none, "stopId");
        bearingAdapter = moshi.adapter(Double.class, none, "bearing");
        locationAdapter = moshi.adapter(TransitLocation.class, none, "location");
        // Requested for primitive boolean, unlike the boxed classes passed for the other adapters.
        deviatedAdapter = moshi.adapter(boolean.class, none, "deviated");
        lastUpdateTimeAdapter = moshi.adapter(Integer.class, none, "lastUpdateTime");
    }

    @Override
    public TransitVehicle fromJson(
            JsonReader reader) throws IOException {
        // The whole body sits in the try so that checked reflection exceptions from the
        // constructor lookup and newInstance can leave through sneakyThrow.
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Starts as FALSE so that the unboxing for the plain constructor and slot 10 of the
            // argument array have a value even when deviated is absent. On that path bit 10 stays
            // set in the mask.
            Boolean deviated = Boolean.FALSE;
            reader.beginObject();
            // All 32 bits start set, and reading property n (n = 1..15) clears bit n. vehicleId
            // has no bit because it is required. Example: if only vehicleId and stopId arrive,
            // mask ends as -3 rather than -65535, so the reflective path is taken.
            int mask = -1;
            String vehicleId = null;
            String stopId = null;
            String routeId = null;
            Double bearing = null;
            TransitLocation location = null;
            String tripId = null;
            String serviceDate = null;
            String licensePlate = null;
            String label = null;
            String model = null;
            Integer lastUpdateTime = null;
            String status = null;
            String congestionLevel = null;
            String vehicleRouteType = null;
            Integer stopDistancePercent = null;
            while (reader.hasNext()) {
                // selectName returns the index of the name in options, or -1 for a name not listed
                // there.
                switch (reader.selectName(options)) {
                    case 0:
                        vehicleId = vehicleIdAdapter.fromJson(reader);
                        // Catches an explicit JSON null. An absent vehicleId is reported
                        // separately, as missingProperty after the loop.
                        if (vehicleId == null) {
                            throw Util.unexpectedNull("vehicleId", "vehicleId", reader);
                        }
                        break;

                    case 1:
                        stopId = (String) stopIdAdapter.fromJson(reader);
                        // -3 is ~2, which clears bit 1. Each later case n clears bit n the same
                        // way; for example, case 15 uses -32769, which is ~32768.
                        mask &= -3;
                        break;

                    case 2:
                        routeId = (String) stopIdAdapter.fromJson(reader);
                        mask &= -5;
                        break;

                    case 3:
                        bearing = (Double) bearingAdapter.fromJson(reader);
                        mask &= -9;
                        break;

                    case 4:
                        location = (TransitLocation) locationAdapter.fromJson(reader);
                        mask &= -17;
                        break;

                    case 5:
                        tripId = (String) stopIdAdapter.fromJson(reader);
                        mask &= -33;
                        break;

                    case 6:
                        serviceDate = (String) stopIdAdapter.fromJson(reader);
                        mask &= -65;
                        break;

                    case 7:
                        licensePlate = (String) stopIdAdapter.fromJson(reader);
                        mask &= -129;
                        break;

                    case 8:
                        label = (String) stopIdAdapter.fromJson(reader);
                        mask &= -257;
                        break;

                    case 9:
                        model = (String) stopIdAdapter.fromJson(reader);
                        mask &= -513;
                        break;

                    case 10:
                        deviated = deviatedAdapter.fromJson(reader);
                        // Unlike vehicleId, deviated has a mask bit (10), so leaving it out is
                        // allowed while an explicit null is rejected.
                        if (deviated == null) {
                            throw Util.unexpectedNull("deviated", "deviated", reader);
                        }
                        mask &= -1025;
                        break;

                    case 11:
                        lastUpdateTime = (Integer) lastUpdateTimeAdapter.fromJson(reader);
                        mask &= -2049;
                        break;

                    case 12:
                        status = (String) stopIdAdapter.fromJson(reader);
                        mask &= -4097;
                        break;

                    case 13:
                        congestionLevel = (String) stopIdAdapter.fromJson(reader);
                        mask &= -8193;
                        break;

                    case 14:
                        vehicleRouteType = (String) stopIdAdapter.fromJson(reader);
                        mask &= -16385;
                        break;

                    case 15:
                        stopDistancePercent = (Integer) lastUpdateTimeAdapter.fromJson(reader);
                        mask &= -32769;
                        break;

                    // The unknown name and its whole value, nested objects included, are both
                    // consumed to keep the reader aligned with the next property.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;

                    default:
                        break;
                }
            }
            reader.endObject();
            // every optional property was present, so the primary constructor is used
            if (mask == -65535) {
                // vehicleId is still null here only if the name never appeared, because an
                // explicit null already threw inside the loop.
                if (vehicleId == null) {
                    throw Util.missingProperty("vehicleId", "vehicleId", reader);
                }
                return new TransitVehicle(vehicleId, stopId, routeId, bearing, location, tripId, serviceDate, licensePlate, label, model, deviated.booleanValue(), lastUpdateTime, status, congestionLevel, vehicleRouteType, stopDistancePercent);
            }
            // Reads the volatile field once, so the rest of the method works with one consistent
            // reference.
            Constructor<TransitVehicle> localConstructor = this.constructorRef;
            if (localConstructor == null) {
                // The parameter list mirrors the sixteen properties in declaration order, followed
                // by the int mask and the marker type. Two threads may both do this lookup, and
                // each stores the same constructor.
                localConstructor = TransitVehicle.class.getDeclaredConstructor(String.class, String.class, String.class, Double.class, TransitLocation.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Integer.class, String.class, String.class, String.class, Integer.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitVehicle::class.ja\u2026his.constructorRef = it }");
            }
            // Eighteen slots: sixteen properties, then the mask and the marker.
            Object[] objArr = new Object[18];
            if (vehicleId == null) {
                throw Util.missingProperty("vehicleId", "vehicleId", reader);
            }
            objArr[0] = vehicleId;
            objArr[1] = stopId;
            objArr[2] = routeId;
            objArr[3] = bearing;
            objArr[4] = location;
            objArr[5] = tripId;
            objArr[6] = serviceDate;
            objArr[7] = licensePlate;
            objArr[8] = label;
            objArr[9] = model;
            objArr[10] = deviated;
            objArr[11] = lastUpdateTime;
            objArr[12] = status;
            objArr[13] = congestionLevel;
            objArr[14] = vehicleRouteType;
            objArr[15] = stopDistancePercent;
            // Example: if everything except location arrived, mask is -65535 with bit 4 still set,
            // that is -65519, and that set bit marks location as absent.
            objArr[16] = Integer.valueOf(mask);
            // The marker argument is passed as null; only its parameter type is needed to select
            // this constructor.
            objArr[17] = null;
            // If the constructor itself throws, reflection delivers that exception wrapped in an
            // InvocationTargetException.
            Object newInstance = localConstructor.newInstance(objArr);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (TransitVehicle) newInstance;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(
            JsonWriter writer,
            TransitVehicle value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails immediately with a NullPointerException carrying this message, before
        // anything is written.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Every property name is written, null-valued ones included, in the same order as the
        // options table.
        writer.beginObject();
        writer.name("vehicleId");
        vehicleIdAdapter.toJson(writer, value_.vehicleId);
        writer.name("stopId");
        stopIdAdapter.toJson(writer, value_.stopId);
        writer.name("routeId");
        stopIdAdapter.toJson(writer, value_.routeId);
        writer.name("bearing");
        bearingAdapter.toJson(writer, value_.bearing);
        writer.name("location");
        locationAdapter.toJson(writer, value_.location);
        writer.name("tripId");
        stopIdAdapter.toJson(writer, value_.tripId);
        writer.name("serviceDate");
        stopIdAdapter.toJson(writer, value_.serviceDate);
        writer.name("licensePlate");
        stopIdAdapter.toJson(writer, value_.licensePlate);
        writer.name("label");
        stopIdAdapter.toJson(writer, value_.label);
        writer.name("model");
        stopIdAdapter.toJson(writer, value_.model);
        writer.name("deviated");
        // the helper is also handed the name of the following property
        deviatedAdapter.toJson(writer, value_.deviated);
        writer.name("lastUpdateTime");
        lastUpdateTimeAdapter.toJson(writer, value_.lastUpdateTime);
        writer.name("status");
        stopIdAdapter.toJson(writer, value_.status);
        writer.name("congestionLevel");
        stopIdAdapter.toJson(writer, value_.congestionLevel);
        writer.name("vehicleRouteType");
        stopIdAdapter.toJson(writer, value_.vehicleRouteType);
        writer.name("stopDistancePercent");
        lastUpdateTimeAdapter.toJson(writer, value_.stopDistancePercent);
        writer.endObject();
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TransitVehicle)";
        // The checked value is a string literal, so this check cannot fail.
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitVehicle)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original throwable propagates as-is.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
