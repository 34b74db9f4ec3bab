package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;



import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class TransitScheduleStopTimeJsonAdapter extends JsonAdapter<TransitScheduleStopTime> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stopIdAdapter;

  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<String> tripIdAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  public final JsonAdapter<List<String>> groupIdsAdapter;

  public volatile Constructor<TransitScheduleStopTime> constructorRef;

  @Override
  public TransitScheduleStopTime fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      String stopId = null;
      String stopHeadsign = null;
      Long scheduledArrivalTime = 0L;
      Long scheduledDepartureTime = 0L;
      Long predictedArrivalTime = 0L;
      Long predictedDepartureTime = 0L;
      String tripId = null;
      String serviceDate = null;
      boolean wheelchairAccessible = false;
      List<String> groupIds = null;
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            stopId = this.stopIdAdapter.fromJson(reader);
            mask = mask & ~1;
            continue;
          case 1:
            stopHeadsign = this.stopIdAdapter.fromJson(reader);
            mask = mask & ~2;
            continue;
          case 2:
            scheduledArrivalTime = this.longAdapter.fromJson(reader);
            if (scheduledArrivalTime == null) {
              throw Util.unexpectedNull("scheduledArrivalTime", "arrivalTime", reader);
            }

            mask = mask & ~4;
            continue;
          case 3:
            scheduledDepartureTime = this.longAdapter.fromJson(reader);
            if (scheduledDepartureTime == null) {
              throw Util.unexpectedNull("scheduledDepartureTime", "departureTime", reader);
            }

            mask = mask & ~8;
            continue;
          case 4:
            predictedArrivalTime = this.longAdapter.fromJson(reader);
            if (predictedArrivalTime == null) {
              throw Util.unexpectedNull("predictedArrivalTime", "predictedArrivalTime", reader);
            }

            mask = mask & ~16;
            continue;
          case 5:
            predictedDepartureTime = this.longAdapter.fromJson(reader);
            if (predictedDepartureTime == null) {
              throw Util.unexpectedNull("predictedDepartureTime", "predictedDepartureTime", reader);
            }

            mask = mask & ~32;
            continue;
          case 6:
            tripId = this.tripIdAdapter.fromJson(reader);
            if (tripId == null) {
              throw Util.unexpectedNull("tripId", "tripId", reader);
            }

            continue;
          case 7:
            serviceDate = this.tripIdAdapter.fromJson(reader);
            if (serviceDate == null) {
              throw Util.unexpectedNull("serviceDate", "serviceDate", reader);
            }

            continue;
          case 8:
            Boolean _v = this.booleanAdapter.fromJson(reader);
            if (_v == null) {
              throw Util.unexpectedNull("wheelchairAccessible", "wheelchairAccessible", reader);
            }

            wheelchairAccessible = _v.booleanValue();
            mask = mask & ~256;
            continue;
          case 9:
            groupIds = this.groupIdsAdapter.fromJson(reader);
            if (groupIds == null) {
              throw Util.unexpectedNull("groupIds", "groupIds", reader);
            }

            continue;
          default:
            continue;
        }
      }
      reader.endObject();
      if (mask == -320) {
        if (tripId == null) {
          throw Util.missingProperty("tripId", "tripId", reader);
        }
        if (serviceDate == null) {
          throw Util.missingProperty("serviceDate", "serviceDate", reader);
        }
        if (groupIds == null) {
          throw Util.missingProperty("groupIds", "groupIds", reader);
        }
        return new TransitScheduleStopTime(stopId, stopHeadsign, scheduledArrivalTime, scheduledDepartureTime, predictedArrivalTime, predictedDepartureTime, tripId, serviceDate, wheelchairAccessible, groupIds);
      } else {
        Constructor<TransitScheduleStopTime> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          localConstructor = TransitScheduleStopTime.class.getDeclaredConstructor(String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, Boolean.TYPE, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);

          constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitScheduleStopTime:\u2026his.constructorRef = it }");
        }
        Object[] args = new Object[] {
        stopId,
        stopHeadsign,
        scheduledArrivalTime,
        scheduledDepartureTime,
        predictedArrivalTime,
        predictedDepartureTime,
        tripId,
        serviceDate,
        wheelchairAccessible,
        groupIds,
        mask,
        null
        };

        if (tripId == null) {
          throw Util.missingProperty("tripId", "tripId", reader);
        }
        if (serviceDate == null) {
          throw Util.missingProperty("serviceDate", "serviceDate", reader);
        }
        if (groupIds == null) {
          throw Util.missingProperty("groupIds", "groupIds", reader);
        }
        TransitScheduleStopTime newInstance = localConstructor.newInstance(args);
        Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return newInstance;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void toJson(JsonWriter writer, TransitScheduleStopTime value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("stopId");
    stopIdAdapter.toJson(writer, value_.stopId);

    writer.name("stopHeadsign");
    stopIdAdapter.toJson(writer, value_.stopHeadsign);

    writer.name("arrivalTime");
    // Each helper call writes the value, then the name of the following property.
    longAdapter.toJson(writer, value_.scheduledArrivalTime);
    writer.name("departureTime");

    longAdapter.toJson(writer, value_.scheduledDepartureTime);
    writer.name("predictedArrivalTime");

    longAdapter.toJson(writer, value_.predictedArrivalTime);
    writer.name("predictedDepartureTime");

    longAdapter.toJson(writer, value_.predictedDepartureTime);
    writer.name("tripId");

    tripIdAdapter.toJson(writer, value_.tripId);

    writer.name("serviceDate");
    tripIdAdapter.toJson(writer, value_.serviceDate);

    writer.name("wheelchairAccessible");
    booleanAdapter.toJson(writer, value_.wheelchairAccessible);
    writer.name("groupIds");

    groupIdsAdapter.toJson(writer, value_.groupIds);

    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitScheduleStopTime)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(TransitScheduleStopTime)";
  }

  /**
   * @param moshi Moshi instance used for any necessary sub-adapters
   * @generated This was processed by Moshi codegen
   */
  public TransitScheduleStopTimeJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    this.options = JsonReader.Options.of("stopId", "stopHeadsign", "arrivalTime", "departureTime", "predictedArrivalTime", "predictedDepartureTime", "tripId", "serviceDate", "wheelchairAccessible", "groupIds");
    this.stopIdAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "stopId");

    this.longAdapter = moshi.adapter(Long.TYPE, Util.NO_ANNOTATIONS, "scheduledArrivalTime");

    this.tripIdAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "tripId");

    this.booleanAdapter = moshi.adapter(Boolean.TYPE, Util.NO_ANNOTATIONS, "wheelchairAccessible");

    this.groupIdsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "groupIds");
  }

  // Rethrows checked exceptions from reflection without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
