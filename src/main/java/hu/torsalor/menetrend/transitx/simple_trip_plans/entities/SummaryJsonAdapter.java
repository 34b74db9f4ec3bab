/*
 * Converts between a JSON object and a Summary with Moshi. Only mode is required; distance,
 * duration, departureTime, arrivalTime, geometry and error are optional. fromJson reads into
 * locals and clears one bit of mask_0 for each optional field it sees. If all six appeared, it
 * calls the Summary constructor directly; otherwise it calls a cached reflective constructor with
 * the mask so Summary supplies its own defaults for the rest. toJson writes every field in table
 * order.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryJsonAdapter extends JsonAdapter {
   public final JsonReader.Options fieldOptions;
   public final JsonAdapter<String> stringAdapter;
   /**
    * distance and duration share intAdapter, and departureTime and arrivalTime share longAdapter.
    */
   public final JsonAdapter<Integer> intAdapter;
   public final JsonAdapter<Long> longAdapter;
   public final JsonAdapter<EncodedGeometry> geometryAdapter;
   public final JsonAdapter<PlannerError> errorAdapter;
   /**
    * Found on first reflective use and cached; volatile makes the stored reference visible to
    * other threads.
    */
   public volatile Constructor<Summary> constructorRef;

   public SummaryJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.fieldOptions = JsonReader.Options.of("mode", "distance", "duration", "departureTime", "arrivalTime", "geometry", "error");
      Class<String> stringClass = String.class;
      EmptySet set = EmptySet.INSTANCE;
      this.stringAdapter = moshi.adapter(stringClass, set, "mode");
      this.intAdapter = moshi.adapter(Integer.TYPE, set, "distance");
      this.longAdapter = moshi.adapter(Long.TYPE, set, "departureTime");
      this.geometryAdapter = moshi.adapter(EncodedGeometry.class, set, "geometry");
      this.errorAdapter = moshi.adapter(PlannerError.class, set, "error");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      // Everything inside is caught and rethrown unchanged, so checked reflection exceptions need
      // no throws clause.
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Zero placeholders instead of null: for an absent field the mask bit stays set and the
         // constructor ignores the value, and the direct path runs only when all four were read.
         Integer dist = 0;
         Long startTime = 0L;
         // Sharing the boxed 0L is harmless because each local is reassigned, never mutated.
         Long endTime = startTime;
         Integer duration = dist;
         reader.beginObject();
         // Bits follow constructor positions: distance 2, duration 4, departureTime 8, arrivalTime
         // 16, geometry 32, error 64.
         int mask_0 = -1;
         String modeName = null;
         EncodedGeometry geo = null;
         PlannerError error = null;

         while(reader.hasNext()) {
            switch (reader.selectName(this.fieldOptions)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  modeName = (String)this.stringAdapter.fromJson(reader);
                  if (modeName == null) {
                     throw Util.unexpectedNull("mode", "mode", reader);
                  }
                  break;
               case 1:
                  dist = (Integer)this.intAdapter.fromJson(reader);
                  if (dist == null) {
                     throw Util.unexpectedNull("distance", "distance", reader);
                  }

                  mask_0 &= -3;
                  break;
               case 2:
                  duration = (Integer)this.intAdapter.fromJson(reader);
                  if (duration == null) {
                     throw Util.unexpectedNull("duration", "duration", reader);
                  }

                  mask_0 &= -5;
                  break;
               case 3:
                  startTime = (Long)this.longAdapter.fromJson(reader);
                  if (startTime == null) {
                     throw Util.unexpectedNull("departureTime", "departureTime", reader);
                  }

                  mask_0 &= -9;
                  break;
               case 4:
                  endTime = (Long)this.longAdapter.fromJson(reader);
                  if (endTime == null) {
                     throw Util.unexpectedNull("arrivalTime", "arrivalTime", reader);
                  }

                  mask_0 &= -17;
                  break;
               case 5:
                  geo = (EncodedGeometry)this.geometryAdapter.fromJson(reader);
                  mask_0 &= -33;
                  break;
               case 6:
                  // geometry and error accept JSON null; a null still clears the bit, so null is
                  // passed rather than the class default.
                  error = (PlannerError)this.errorAdapter.fromJson(reader);
                  mask_0 &= -65;
            }
         }

         reader.endObject();
         Summary summary;
         // -127 is -1 minus 126, the sum of all six bits, which means every optional field was
         // read.
         if (mask_0 == -127) {
            if (modeName == null) {
               throw Util.missingProperty("mode", "mode", reader);
            }

            summary = new Summary(modeName, (int)dist, (int)duration, startTime, endTime, geo, error);
         }
         else {
            // The volatile field is read once into a local; concurrent first uses may both perform
            // the lookup.
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               localConstructor = Summary.class.getDeclaredConstructor(
                     String.class,
                     Integer.TYPE,
                     Integer.TYPE,
                     Long.TYPE,
                     Long.TYPE,
                     EncodedGeometry.class,
                     PlannerError.class,
                     Integer.TYPE,
                     Util.DEFAULT_CONSTRUCTOR_MARKER
                  );
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "Summary::class.java.getD\u2026his.constructorRef = it }");
            }

            // Nine slots: seven values, the mask and a null marker.
            Object[] args = new Object[9];
            if (modeName == null) {
               throw Util.missingProperty("mode", "mode", reader);
            }

            args[0] = modeName;
            args[1] = dist;
            args[2] = (int)duration;
            args[3] = startTime;
            args[4] = endTime;
            args[5] = geo;
            args[6] = error;
            // Example: only mode and distance present gives mask_0 = -1 & -3 = -3; bits 2 to 6
            // stay set, so duration, both times, geometry and error take Summary's defaults and
            // the zero placeholders are ignored.
            args[7] = mask_0;
            args[8] = null;
           Object instance = localConstructor.newInstance(args);
           Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
           summary = (Summary)instance;
         }
         return summary;
      } catch (Throwable thrown) {
         // Callers see the original exception; a constructor failure arrives still wrapped in
         // InvocationTargetException.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Rejects a null summary with NullPointerException and writes each field under the name
    * fromJson reads.
    */
   @Override
   public void toJson(JsonWriter writer, Object value_) throws IOException {
      Summary summary = (Summary) value_;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(summary, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("mode");
      this.stringAdapter.toJson(writer, summary.mode);
      writer.name("distance");
      this.intAdapter.toJson(writer, summary.distance);
      writer.name("duration");
      this.intAdapter.toJson(writer, summary.duration);
      writer.name("departureTime");
      this.longAdapter.toJson(writer, summary.departureTime);
      writer.name("arrivalTime");
      this.longAdapter.toJson(writer, summary.arrivalTime);
      writer.name("geometry");
      this.geometryAdapter.toJson(writer, summary.geometry);
      writer.name("error");
      this.errorAdapter.toJson(writer, summary.error);
      writer.endObject();
   }

   @Override
   public String toString() {
      // Yields "GeneratedJsonAdapter(Summary)"; all appends hit the same builder.
      StringBuilder builder = new StringBuilder(34);
      StringBuilder appended = builder.append("GeneratedJsonAdapter(");
      builder = appended.append("Summary");
      builder = appended.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
      return result;
   }

   // Rethrows checked reflection exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
