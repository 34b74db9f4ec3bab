/*
 * Converts between a JSON object and a SimpleItineraryLeg with Moshi, using one sub-adapter per
 * value type resolved in the constructor. fromJson reads the fields into nullable locals. mode,
 * startTime, endTime, distance and steps are required and raise an error when absent, while
 * geometry is optional and clears a bit in mask_0 when it appears. If geometry was read, the leg
 * comes from the regular constructor; otherwise a cached reflective constructor receives the mask,
 * which lets the class apply its declared default for geometry. toJson writes all six fields in
 * table order.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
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

public final class SimpleItineraryLegJsonAdapter extends JsonAdapter {
   /**
    * Case numbers in fromJson are positions in this list; geometry is also the fifth constructor
    * parameter, index 4, which is why its mask bit is 1<<4 = 16.
    */
   public final JsonReader.Options fieldOptions;
   public final JsonAdapter<String> modeAdapter;
   public final JsonAdapter<Long> timeAdapter;
   public final JsonAdapter<Double> distanceAdapter;
   public final JsonAdapter<EncodedGeometry> geometryAdapter;
   public final JsonAdapter<List<SimpleItineraryStep>> stepsAdapter;
   /**
    * Looked up on first need and stored so that later calls skip the reflective lookup; volatile
    * makes the stored reference visible to other threads.
    */
   public volatile Constructor<SimpleItineraryLeg> constructorRef;

   public SimpleItineraryLegJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.fieldOptions = JsonReader.Options.of(
         "mode", "startTime", "endTime", "distance", "geometry", "steps"
      );
      Class<String> stringClass = String.class;
      EmptySet set = EmptySet.INSTANCE;
      this.modeAdapter = moshi.adapter(stringClass, set, "mode");
      // startTime and endTime share this Long adapter.
      this.timeAdapter = moshi.adapter(Long.TYPE, set, "startTime");
      this.distanceAdapter = moshi.adapter(Double.TYPE, set, "distance");
      this.geometryAdapter = moshi.adapter(EncodedGeometry.class, set, "geometry");
      this.stepsAdapter = moshi.adapter(
         Types.newParameterizedType(List.class, SimpleItineraryStep.class),
         set,
         "steps"
      );
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      // Any throwable, including checked reflection exceptions from getDeclaredConstructor or
      // newInstance, is caught here and rethrown unchanged by sneakyThrow.
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // With all bits set, the default-argument constructor would use its default for every
         // optional parameter; reading an optional field clears that field's bit.
         int mask_0 = -1;
         String mode = null;
         Long startTime = null;
         Long endTime = null;
         Double dist = null;
         EncodedGeometry geo = null;
         List<SimpleItineraryStep> steps = null;

         while(reader.hasNext()) {
            switch (reader.selectName(this.fieldOptions)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  mode = (String)this.modeAdapter.fromJson(reader);
                  if (mode == null) {
                     throw Util.unexpectedNull("mode", "mode", reader);
                  }
                  break;
               case 1:
                  startTime = (Long)this.timeAdapter.fromJson(reader);
                  if (startTime == null) {
                     throw Util.unexpectedNull("startTime", "startTime", reader);
                  }
                  break;
               case 2:
                  endTime = (Long)this.timeAdapter.fromJson(reader);
                  if (endTime == null) {
                     throw Util.unexpectedNull("endTime", "endTime", reader);
                  }
                  break;
               case 3:
                  dist = (Double)this.distanceAdapter.fromJson(reader);
                  if (dist == null) {
                     throw Util.unexpectedNull("distance", "distance", reader);
                  }
                  break;
               case 4:
                  // geometry accepts JSON null without error, so a null read still clears the bit,
                  // and null is passed explicitly instead of the default.
                  geo = (EncodedGeometry)this.geometryAdapter.fromJson(reader);
                  // -17 is ~16 and clears bit 4, the position of the geometry parameter.
                  mask_0 &= -17;
                  break;
               case 5:
                  steps = (List)this.stepsAdapter.fromJson(reader);
                  if (steps == null) {
                     throw Util.unexpectedNull("steps", "steps", reader);
                  }
            }
         }

         reader.endObject();
         SimpleItineraryLeg leg;
         // The only change ever made to mask_0 is clearing bit 4, so it is either -17 (geometry
         // read, every argument known, no reflection needed) or -1.
         if (mask_0 == -17) {
            if (mode == null) {
               throw Util.missingProperty("mode", "mode", reader);
            } else if (startTime == null) {
               throw Util.missingProperty("startTime", "startTime", reader);
            } else {
               long startValue = startTime;
               if (endTime == null) {
                  throw Util.missingProperty("endTime", "endTime", reader);
               } else {
                  long endValue = endTime;
                  if (dist == null) {
                     throw Util.missingProperty("distance", "distance", reader);
                  } else {
                     double distanceValue = dist;
                     if (steps == null) {
                        throw Util.missingProperty("steps", "steps", reader);
                     } else {
                        leg = new SimpleItineraryLeg(mode, startValue, endValue, distanceValue, geo, steps);
                     }
                  }
               }
            }
         } else {
            // The volatile field is read once into a local; threads that race here may each look
            // up the constructor and store an equivalent result.
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // The six parameter types followed by an int mask and the marker type, the Kotlin
               // convention for a constructor with default arguments.
               localConstructor = SimpleItineraryLeg.class
                  .getDeclaredConstructor(
                     String.class, Long.TYPE, Long.TYPE, Double.TYPE, EncodedGeometry.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                  );
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "SimpleItineraryLeg::clas\u2026his.constructorRef = it }");
            }

            // Eight slots: six values, the mask and a null marker.
            Object[] args = new Object[8];
            if (mode == null) {
               throw Util.missingProperty("mode", "mode", reader);
            } else {
               args[0] = mode;
               if (startTime == null) {
                  throw Util.missingProperty("startTime", "startTime", reader);
               } else {
                  args[1] = startTime;
                  if (endTime == null) {
                     throw Util.missingProperty("endTime", "endTime", reader);
                  } else {
                     args[2] = endTime;
                     if (dist == null) {
                        throw Util.missingProperty("distance", "distance", reader);
                     } else {
                        args[3] = dist;
                        // Here geo is always null and mask_0 is -1, because geometry was never
                        // read; the set bit 4 tells the constructor to use its own default instead
                        // of this null.
                        args[4] = geo;
                        if (steps == null) {
                           throw Util.missingProperty("steps", "steps", reader);
                        } else {
                           args[5] = steps;
                           args[6] = mask_0;
                           args[7] = null;
                           Object instance = localConstructor.newInstance(args);
                           Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                           leg = (SimpleItineraryLeg)instance;
                        }
                     }
                  }
               }
            }
         }

         return leg;
      } catch (Throwable thrown) {
         // Callers see JsonDataException or IOException exactly as thrown; a constructor failure
         // arrives still wrapped in InvocationTargetException.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Rejects a null leg with NullPointerException and writes each field under the same name that
    * fromJson reads.
    */
   @Override
   public void toJson(JsonWriter writer, Object value_) throws IOException {
      SimpleItineraryLeg leg = (SimpleItineraryLeg) value_;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(leg, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("mode");
      this.modeAdapter.toJson(writer, leg.mode);
      writer.name("startTime");
      this.timeAdapter.toJson(writer, leg.startTime);
      writer.name("endTime");
      this.timeAdapter.toJson(writer, leg.endTime);
      writer.name("distance");
      this.distanceAdapter.toJson(writer, leg.distance);
      writer.name("geometry");
      this.geometryAdapter.toJson(writer, leg.geometry);
      writer.name("steps");
      this.stepsAdapter.toJson(writer, leg.steps);
      writer.endObject();
   }

   @Override
   public String toString() {
      // Yields "GeneratedJsonAdapter(SimpleItineraryLeg)"; all appends hit the same builder.
      StringBuilder builder = new StringBuilder(45);
      StringBuilder appended = builder.append("GeneratedJsonAdapter(");
      builder = appended.append("SimpleItineraryLeg");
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
