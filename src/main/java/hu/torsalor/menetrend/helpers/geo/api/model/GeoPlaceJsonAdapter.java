/*
 * Reads and writes a GeoPlace as a JSON object with lat, lon, name, description and generated.
 * Reading skips unknown names and requires lat, lon, name and generated to be present and
 * non-null. A JSON null for one of them fails with unexpectedNull, and a missing one fails with
 * missingProperty once the object ends; description may be absent or null. Values are held in
 * boxed types during the loop, so null means the property has not been seen yet.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import java.io.IOException;

import java.util.Objects;

import kotlin.collections.EmptySet;


import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class GeoPlaceJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options = JsonReader.Options.of("lat", "lon", "name", "description", "generated");
   public final JsonAdapter<Boolean> booleanAdapter;
   /**
    * A second String adapter, used only for description, whose null results are accepted without a
    * check.
    */
   public final JsonAdapter<String> descriptionAdapter;
   public final JsonAdapter<String> stringAdapter;
   public final JsonAdapter<Double> doubleAdapter;

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String name = null;
      String description = null;
      Double longitude = null;
      Double latitude = null;
      Boolean generated = null;

      while(reader.hasNext()) {
         // A repeated name overwrites its earlier value.
         switch(reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            latitude = this.doubleAdapter.fromJson(reader);
            if (latitude == null) {
               throw Util.unexpectedNull("latitude", "lat", reader);
            }
            break;
         case 1:
            longitude = this.doubleAdapter.fromJson(reader);
            if (longitude == null) {
               throw Util.unexpectedNull("longitude", "lon", reader);
            }
            break;
         case 2:
            name = this.stringAdapter.fromJson(reader);
            if (name == null) {
               throw Util.unexpectedNull("name", "name", reader);
            }
            break;
         case 3:
            // There is no null check here: a JSON null and a missing description both leave the
            // field null.
            description = this.descriptionAdapter.fromJson(reader);
            break;
         case 4:
            generated = this.booleanAdapter.fromJson(reader);
            if (generated == null) {
               throw Util.unexpectedNull("generated", "generated", reader);
            }
         }
      }

      reader.endObject();
      // Missing properties are checked in the order lat, lon, name, generated, so only the first
      // absent one is reported; for example, an object with just name fails on latitude.
      if (latitude == null) {
         throw Util.missingProperty("latitude", "lat", reader);
      } else {
         // Unboxing happens only after the null check above and converts the value to the
         // primitive the constructor takes.
         double latitudeValue = latitude;
         if (longitude == null) {
            throw Util.missingProperty("longitude", "lon", reader);
         } else {
            double longitudeValue = longitude;
            if (name == null) {
               throw Util.missingProperty("name", "name", reader);
            } else if (generated == null) {
               throw Util.missingProperty("generated", "generated", reader);
            } else {
               boolean generatedValue = generated;
               return new GeoPlace(latitudeValue, longitudeValue, name, description, generatedValue);
            }
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      GeoPlace value_ = (GeoPlace)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null GeoPlace is rejected before writing; description is the only field that may be
      // written as null.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("lat");
      // Writes the value, then the name of the next property
      this.doubleAdapter.toJson(writer, value_.latitude);
      writer.name("lon");
      this.doubleAdapter.toJson(writer, value_.longitude);
      writer.name("name");
      this.stringAdapter.toJson(writer, value_.name);
      writer.name("description");
      this.descriptionAdapter.toJson(writer, value_.description);
      writer.name("generated");
      // The primitive flag is boxed to Boolean for the adapter and is always written, even when
      // false.
      this.booleanAdapter.toJson(writer, value_.generated);
      writer.endObject();
   }

   @Override
   public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(GeoPlace)", "StringBuilder(capacity).\u2026builderAction).toString()");
      return "GeneratedJsonAdapter(GeoPlace)";
   }

   public GeoPlaceJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // Double.TYPE and Boolean.TYPE request adapters for the primitive types, matching the
      // primitive fields and constructor parameters.
      this.doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "latitude");
      this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
      this.descriptionAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "description");
      this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "generated");
   }
}
