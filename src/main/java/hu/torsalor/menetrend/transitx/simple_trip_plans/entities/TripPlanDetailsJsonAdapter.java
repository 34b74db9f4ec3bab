/*
 * Converts TripPlanDetails objects to and from a JSON object with the keys itinerary and error,
 * handing each value to an adapter obtained from Moshi. fromJson records in a bit mask which of
 * the two keys were present. When both were present it uses the plain constructor; otherwise it
 * uses a cached reflective constructor that also takes the mask. Neither value is checked for null
 * in either direction.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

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

public final class TripPlanDetailsJsonAdapter extends JsonAdapter<TripPlanDetails> {
  public final JsonReader.Options options;

  public final JsonAdapter<SimpleItinerary> itineraryAdapter;

  public final JsonAdapter<PlannerError> errorAdapter;

  /**
   * Looked up only on the first read that lacks a key; volatile so the cached value is seen across
   * threads.
   */
  public volatile Constructor<TripPlanDetails> constructorRef;

  public TripPlanDetailsJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of = JsonReader.Options.of("itinerary", "error");
    this.options = of;
    JsonAdapter<SimpleItinerary> adapter = moshi.adapter(SimpleItinerary.class, EmptySet.INSTANCE, "itinerary");
    this.itineraryAdapter = adapter;
    JsonAdapter<PlannerError> adapter2 = moshi.adapter(PlannerError.class, EmptySet.INSTANCE, "error");
    this.errorAdapter = adapter2;
  }

  @Override
  public TripPlanDetails fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      PlannerError plannerError = null;
      SimpleItinerary simpleItinerary = null;
      // Bit 0 stands for itinerary not yet read and bit 1 for error; -1 starts with both set.
      int i = -1;
      while (reader.hasNext()) {
        int selectName = reader.selectName(this.options);
        if (selectName == -1) {
          reader.skipName();
          reader.skipValue();
        } else if (selectName == 0) {
          // A JSON null is accepted here and still clears the bit, so the key counts as present.
          simpleItinerary = this.itineraryAdapter.fromJson(reader);
          i &= -2;
        } else if (selectName == 1) {
          plannerError = this.errorAdapter.fromJson(reader);
          i &= -3;
        }
      }
      reader.endObject();
      // -4 is -1 with bits 0 and 1 cleared, meaning both keys were seen. With only error present,
      // i is -1 & -3 = -3, which takes the reflective path below.
      if (i == -4) {
        return new TripPlanDetails(simpleItinerary, plannerError);
      }
      Constructor<TripPlanDetails> constructor = this.constructorRef;
      if (constructor == null) {
        // The constructor signature is the two properties, then an int mask, then the marker type.
        constructor = TripPlanDetails.class.getDeclaredConstructor(SimpleItinerary.class, PlannerError.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "TripPlanDetails::class.j\u2026his.constructorRef = it }");
      }
      // The mask goes in after the two values, and null is passed for the marker argument.
      TripPlanDetails newInstance = constructor.newInstance(simpleItinerary, plannerError, Integer.valueOf(i), null);
      Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, TripPlanDetails tripPlanDetails) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws NullPointerException; wrap the adapter with nullSafe() to write null.
    Objects.requireNonNull(tripPlanDetails, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("itinerary");
    this.itineraryAdapter.toJson(writer, tripPlanDetails.getItinerary());
    writer.name("error");
    this.errorAdapter.toJson(writer, tripPlanDetails.getError());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(TripPlanDetails)";
  }

  // Rethrows any throwable without having to declare checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
