/*
 * Converts between a JSON object and a SimpleItinerary with Moshi, passing each field to a
 * sub-adapter that the constructor obtains from the Moshi instance. Reading matches names against
 * a fixed option table, keeps the last value seen for each field and skips unknown names. It
 * builds the itinerary only after the object closes and all seven fields have been found. Writing
 * emits the same seven names in the same order, so a written object reads back through fromJson.
 * Every field is required, so no mask and no default-argument constructor are involved, unlike the
 * other adapters here.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.io.IOException;

import java.util.List;
import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.EmptySet;


import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleItineraryJsonAdapter extends JsonAdapter {
   /**
    * Name table for selectName: the position of each name is its case number in fromJson, so
    * reordering these strings means renumbering the switch.
    */
   public final JsonReader.Options fieldOptions;
   /**
    * Shared by all three distance fields, just as timeAdapter serves both departureTime and
    * arrivalTime.
    */
   public final JsonAdapter<Double> distanceAdapter;
   public final JsonAdapter<Integer> durationAdapter;
   public final JsonAdapter<Long> timeAdapter;
   public final JsonAdapter<List<SimpleItineraryLeg>> legsAdapter;

   /**
    * Resolves every sub-adapter once, so each fromJson and toJson call reuses them; the empty set
    * means no annotation qualifiers are requested.
    */
   public SimpleItineraryJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.fieldOptions = JsonReader.Options.of(
         "distance", "distanceWalked", "distanceBiked", "duration", "departureTime", "arrivalTime", "legs"
      );
      Class<Double> doubleClass = Double.TYPE;
      EmptySet set = EmptySet.INSTANCE;
      this.distanceAdapter = moshi.adapter(doubleClass, set, "distance");
      this.durationAdapter = moshi.adapter(Integer.TYPE, set, "duration");
      this.timeAdapter = moshi.adapter(Long.TYPE, set, "departureTime");
      // A parameterized List<SimpleItineraryLeg> type lets Moshi find the element adapter instead
      // of a raw list adapter.
      this.legsAdapter = moshi.adapter(
         Types.newParameterizedType(List.class, SimpleItineraryLeg.class),
         set,
         "legs"
      );
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Boxed and null-initialised so that a field never seen can be told apart from a real value
      // such as 0.0; the checks after endObject depend on this.
      Double totalDist = null;
      Double walkDist = null;
      Double bikeDist = null;
      Integer durationHumanReadable = null;
      Long startTime = null;
      Long endTime = null;
      List<SimpleItineraryLeg> legs = null;

      // A duplicate key overwrites the value read earlier.
      while(reader.hasNext()) {
         switch (reader.selectName(this.fieldOptions)) {
            // For a name not in the table, both the name and its whole value, nested objects
            // included, are consumed so the reader lands on the next name.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               totalDist = (Double)this.distanceAdapter.fromJson(reader);
               // An explicit JSON null is rejected here as unexpected; a key that is absent is
               // reported separately, after the loop.
               if (totalDist == null) {
                  throw Util.unexpectedNull("distance", "distance", reader);
               }
               break;
            case 1:
               walkDist = (Double)this.distanceAdapter.fromJson(reader);
               if (walkDist == null) {
                  throw Util.unexpectedNull("distanceWalked", "distanceWalked", reader);
               }
               break;
            case 2:
               bikeDist = (Double)this.distanceAdapter.fromJson(reader);
               if (bikeDist == null) {
                  throw Util.unexpectedNull("distanceBiked", "distanceBiked", reader);
               }
               break;
            case 3:
               durationHumanReadable = (Integer)this.durationAdapter.fromJson(reader);
               if (durationHumanReadable == null) {
                  throw Util.unexpectedNull("duration", "duration", reader);
               }
               break;
            case 4:
               startTime = (Long)this.timeAdapter.fromJson(reader);
               if (startTime == null) {
                  throw Util.unexpectedNull("departureTime", "departureTime", reader);
               }
               break;
            case 5:
               endTime = (Long)this.timeAdapter.fromJson(reader);
               if (endTime == null) {
                  throw Util.unexpectedNull("arrivalTime", "arrivalTime", reader);
               }
               break;
            case 6:
               legs = (List)this.legsAdapter.fromJson(reader);
               if (legs == null) {
                  throw Util.unexpectedNull("legs", "legs", reader);
               }
         }
      }

      reader.endObject();
      // Required fields are checked in declaration order, so when several are absent the error
      // names the first, e.g. missing distance and legs reports distance.
      if (totalDist == null) {
         throw Util.missingProperty("distance", "distance", reader);
      } else {
         double distanceValue = totalDist;
         if (walkDist == null) {
            throw Util.missingProperty("distanceWalked", "distanceWalked", reader);
         } else {
            double walkedValue = walkDist;
            if (bikeDist == null) {
               throw Util.missingProperty("distanceBiked", "distanceBiked", reader);
            } else {
               double bikedValue = bikeDist;
               if (durationHumanReadable == null) {
                  throw Util.missingProperty("duration", "duration", reader);
               } else {
                  int durationValue = durationHumanReadable;
                  if (startTime == null) {
                     throw Util.missingProperty("departureTime", "departureTime", reader);
                  } else {
                     long departureValue = startTime;
                     if (endTime == null) {
                        throw Util.missingProperty("arrivalTime", "arrivalTime", reader);
                     } else {
                        long arrivalValue = endTime;
                        if (legs == null) {
                           throw Util.missingProperty("legs", "legs", reader);
                        } else {
                           return new SimpleItinerary(
                              distanceValue, walkedValue, bikedValue, durationValue, departureValue, arrivalValue, legs
                           );
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Rejects a null value with NullPointerException instead of writing JSON null, and writes the
    * fields in the same order as fieldOptions.
    */
   @Override
   public void toJson(JsonWriter writer, Object value_) throws IOException {
      // The cast runs before the null check, so a value of another type fails with
      // ClassCastException first.
      SimpleItinerary itinerary = (SimpleItinerary) value_;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(itinerary, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("distance");
      this.distanceAdapter.toJson(writer, itinerary.distance);
      writer.name("distanceWalked");
      this.distanceAdapter.toJson(writer, itinerary.distanceWalked);
      writer.name("distanceBiked");
      this.distanceAdapter.toJson(writer, itinerary.distanceBiked);
      writer.name("duration");
      this.durationAdapter.toJson(writer, itinerary.duration);
      writer.name("departureTime");
      this.timeAdapter.toJson(writer, itinerary.departureTime);
      writer.name("arrivalTime");
      this.timeAdapter.toJson(writer, itinerary.arrivalTime);
      writer.name("legs");
      this.legsAdapter.toJson(writer, itinerary.legs);
      writer.endObject();
   }

   @Override
   public String toString() {
      // Yields "GeneratedJsonAdapter(SimpleItinerary)"; each append goes to the same builder, so
      // the reassignments change nothing.
      StringBuilder builder = new StringBuilder(39);
      StringBuilder appended = builder.append("GeneratedJsonAdapter(");
      builder = appended.append("SimpleItinerary");
      builder = appended.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
      return result;
   }
}
