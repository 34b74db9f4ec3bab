/*
 * Converts between ConfigResponse.ConfigUpdates values and JSON objects with app_config and
 * data_config string properties, using one string adapter for both. fromJson skips unknown names
 * and clears one mask bit for each property it finds. Only when both bits are cleared does it call
 * the two-argument constructor. Otherwise it passes the mask to a reflective constructor that is
 * looked up once and cached in constructorRef. toJson writes both properties in a fixed order.
 */
package hu.torsalor.menetrend.api.responses;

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

public final class ConfigResponse_ConfigUpdatesJsonAdapter extends JsonAdapter {
   public volatile Constructor<ConfigResponse.ConfigUpdates> constructorRef;
   /**
    * Indexes 0 and 1 match cases 0 and 1 in fromJson and bits 0 and 1 of the mask.
    */
   public final JsonReader.Options options = JsonReader.Options.of("app_config", "data_config");
   /**
    * Shared by both properties for reading and writing, since both are strings.
    */
   public final JsonAdapter<String> stringAdapter;

   public ConfigResponse_ConfigUpdatesJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "appConfig");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         String appConfig = null;
         String dataConfig = null;
         // Each cleared bit marks a property that was present in the JSON
         int mask = -1;

         while(reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  appConfig = this.stringAdapter.fromJson(reader);
                  // Clears bit 0, so -1 becomes -2.
                  mask &= -2;
                  break;
               case 1:
                  dataConfig = this.stringAdapter.fromJson(reader);
                  // Clears bit 1: from -2 this gives -4, and from -1 it gives -3.
                  mask &= -3;
               default:
            }
         }

         reader.endObject();
         ConfigResponse.ConfigUpdates updates;
         // Example: if only app_config is present, mask stays at -2, so this test fails and the
         // reflective path runs with dataConfig null and bit 1 still set.
         if (mask == -4) {
            updates = new ConfigResponse.ConfigUpdates(appConfig, dataConfig);
         } else {
            // Missing properties are filled in by the synthetic defaults constructor
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // The parameter list is both strings, the int mask and the marker type; the lookup
               // runs only while constructorRef is null.
               localConstructor = ConfigResponse.ConfigUpdates.class.getDeclaredConstructor(String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "ConfigResponse.ConfigUpd\u2026his.constructorRef = it }");
            }

            Object instance = localConstructor.newInstance(appConfig, dataConfig, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            updates = (ConfigResponse.ConfigUpdates)instance;
         }

         return updates;
      } catch (Throwable thrown) {
         // Rethrows any Throwable unwrapped, including checked reflection exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      ConfigResponse.ConfigUpdates updates = (ConfigResponse.ConfigUpdates)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails here before any token is written.
      Objects.requireNonNull(updates, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("app_config");
      this.stringAdapter.toJson(writer, updates.appConfig);
      writer.name("data_config");
      this.stringAdapter.toJson(writer, updates.dataConfig);
      writer.endObject();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(");
      builder.append("ConfigResponse.ConfigUpdates");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
      return result;
   }

   // Rethrows checked reflection exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
