/*
 * Converts between a JSON object and a SimpleItineraryStep with Moshi, using one Double adapter
 * for the three numeric fields and one String adapter for the three text fields. latitude and
 * longitude are required. upcomingDistance and the three strings are optional, and reading each
 * one clears its bit in mask_0. When all four optional fields are present the step is built
 * directly. Otherwise a cached reflective constructor receives the mask, so the class fills in its
 * own defaults for the fields that are absent. toJson writes all six fields in table order.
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

public final class SimpleItineraryStepJsonAdapter extends JsonAdapter {
   public final JsonReader.Options fieldOptions;
   /**
    * Serves latitude, longitude and upcomingDistance.
    */
   public final JsonAdapter<Double> doubleAdapter;
   /**
    * Serves instructionIcon, instructionText and warningText, all of which may be null.
    */
   public final JsonAdapter<String> stringAdapter;
   /**
    * Cached on first reflective use; volatile makes it visible across threads.
    */
   public volatile Constructor<SimpleItineraryStep> constructorRef;

   public SimpleItineraryStepJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.fieldOptions = JsonReader.Options.of(
         "latitude", "longitude", "upcomingDistance", "instructionIcon", "instructionText", "warningText"
      );
      Class<Double> doubleClass = Double.TYPE;
      EmptySet set = EmptySet.INSTANCE;
      this.doubleAdapter = moshi.adapter(doubleClass, set, "latitude");
      this.stringAdapter = moshi.adapter(String.class, set, "instructionIcon");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      // Wraps the whole read so that checked reflection exceptions can be rethrown unchanged by
      // sneakyThrow.
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Placeholder only: if upcomingDistance is absent its mask bit stays set, and the
         // constructor ignores this 0.0 in favour of its own default.
         Double upcomingDistance = 0.0;
         reader.beginObject();
         // Bits 2 to 5 track upcomingDistance, instructionIcon, instructionText and warningText,
         // matching their constructor parameter positions.
         int mask_0 = -1;
         Double lat = null;
         Double lon = null;
         String iconName = null;
         String instructionText = null;
         String warningText = null;

         while(reader.hasNext()) {
            switch (reader.selectName(this.fieldOptions)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  lat = (Double)this.doubleAdapter.fromJson(reader);
                  if (lat == null) {
                     throw Util.unexpectedNull("latitude", "latitude", reader);
                  }
                  break;
               case 1:
                  lon = (Double)this.doubleAdapter.fromJson(reader);
                  if (lon == null) {
                     throw Util.unexpectedNull("longitude", "longitude", reader);
                  }
                  break;
               case 2:
                  upcomingDistance = (Double)this.doubleAdapter.fromJson(reader);
                  if (upcomingDistance == null) {
                     throw Util.unexpectedNull("upcomingDistance", "upcomingDistance", reader);
                  }

                  // -5 is ~4 and clears bit 2.
                  mask_0 &= -5;
                  break;
               case 3:
                  iconName = (String)this.stringAdapter.fromJson(reader);
                  // String fields accept JSON null; a null still counts as present and is passed
                  // as null, not defaulted.
                  mask_0 &= -9;
                  break;
               case 4:
                  instructionText = (String)this.stringAdapter.fromJson(reader);
                  mask_0 &= -17;
                  break;
               case 5:
                  warningText = (String)this.stringAdapter.fromJson(reader);
                  mask_0 &= -33;
            }
         }

         reader.endObject();
         SimpleItineraryStep step;
         // -61 is -1 with bits 4, 8, 16 and 32 cleared (60 in total), which means all four
         // optional fields were read.
         if (mask_0 == -61) {
            if (lat == null) {
               throw Util.missingProperty("latitude", "latitude", reader);
            }
            else {
               double latValue = lat;
               if (lon == null) {
                  throw Util.missingProperty("longitude", "longitude", reader);
               }
               else {
                  double lonValue = lon;
                  double upcomingValue = upcomingDistance;
                  step = new SimpleItineraryStep(latValue, lonValue, upcomingValue, iconName, instructionText, warningText);
               }
            }
         }
         else {
            // The volatile field is read once into a local; concurrent first uses may both perform
            // the lookup.
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
              localConstructor = SimpleItineraryStep.class
                 .getDeclaredConstructor(
                    Double.TYPE,
                    Double.TYPE,
                    Double.TYPE,
                    String.class,
                    String.class,
                    String.class,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                 );
              this.constructorRef = localConstructor;
              Intrinsics.checkNotNullExpressionValue(localConstructor, "SimpleItineraryStep::cla\u2026his.constructorRef = it }");
           }

            // Eight slots: six values, the mask and a null marker.
            Object[] args = new Object[8];
            // Required values are checked in order, so a missing latitude is reported before a
            // missing longitude.
            if (lat == null) {
               throw Util.missingProperty("latitude", "latitude", reader);
            }

            args[0] = lat.doubleValue();
            if (lon == null) {
               throw Util.missingProperty("longitude", "longitude", reader);
            }

            args[1] = lon.doubleValue();
            args[2] = upcomingDistance;
            args[3] = iconName;
            args[4] = instructionText;
            args[5] = warningText;
            // Example: JSON with only latitude, longitude and instructionText gives mask_0 = -1 &
            // -17 = -17, so bits 2, 3 and 5 stay set and the constructor defaults
            // upcomingDistance, instructionIcon and warningText.
            args[6] = mask_0;
            args[7] = null;
           Object instance = localConstructor.newInstance(args);
           Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
           step = (SimpleItineraryStep)instance;
         }
         return step;
      } catch (Throwable thrown) {
         // Rethrows unchanged; a constructor failure arrives wrapped in InvocationTargetException.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Rejects a null step with NullPointerException and writes each field under the name fromJson
    * reads.
    */
   @Override
   public void toJson(JsonWriter writer, Object value_) throws IOException {
      SimpleItineraryStep step = (SimpleItineraryStep) value_;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(step, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("latitude");
      this.doubleAdapter.toJson(writer, step.latitude);
      writer.name("longitude");
      this.doubleAdapter.toJson(writer, step.longitude);
      writer.name("upcomingDistance");
      this.doubleAdapter.toJson(writer, step.upcomingDistance);
      writer.name("instructionIcon");
      this.stringAdapter.toJson(writer, step.instructionIcon);
      writer.name("instructionText");
      this.stringAdapter.toJson(writer, step.instructionText);
      writer.name("warningText");
      this.stringAdapter.toJson(writer, step.warningText);
      writer.endObject();
   }

   @Override
   public String toString() {
      // Yields "GeneratedJsonAdapter(SimpleItineraryStep)"; all appends hit the same builder.
      StringBuilder builder = new StringBuilder(48);
      StringBuilder appended = builder.append("GeneratedJsonAdapter(");
      builder = appended.append("SimpleItineraryStep");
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
