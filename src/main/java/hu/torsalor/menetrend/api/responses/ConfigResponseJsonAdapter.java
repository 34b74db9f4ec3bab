/*
 * Converts between ConfigResponse values and JSON objects holding one config_updates property. The
 * nested object goes to an adapter that Moshi supplies when this adapter is built. fromJson skips
 * unknown names and records in a bit mask whether config_updates appeared. The mask then picks
 * either the plain constructor or a cached reflective constructor that receives the mask. toJson
 * always writes the one property back under the same name.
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

public final class ConfigResponseJsonAdapter extends JsonAdapter {
   public final JsonAdapter<ConfigResponse.ConfigUpdates> configUpdatesAdapter;
   /**
    * Looked up on the first read that lacks config_updates and reused afterwards; volatile, so a
    * value stored by one thread is seen by others.
    */
   public volatile Constructor<ConfigResponse> constructorRef;
   /**
    * Position 0 here is case 0 in fromJson, so a new name needs a matching case and mask bit.
    */
   public final JsonReader.Options options = JsonReader.Options.of("config_updates");

   public ConfigResponseJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.configUpdatesAdapter = moshi.adapter(ConfigResponse.ConfigUpdates.class, EmptySet.INSTANCE, "configUpdates");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         ConfigResponse.ConfigUpdates configUpdates = null;
         // Each cleared bit marks a property that was present in the JSON
         int mask = -1;

         while(reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               // Names outside options are dropped with their values, so extra fields never fail
               // the read.
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  configUpdates = this.configUpdatesAdapter.fromJson(reader);
                  // Clears bit 0, turning -1 into -2; a JSON null value still clears it, so the
                  // plain constructor then gets null.
                  mask &= -2;
               default:
            }
         }

         reader.endObject();
         ConfigResponse response;
         // Example: input with config_updates leaves mask at -2 and comes here, while an empty
         // object leaves -1 and takes the reflective path.
         if (mask == -2) {
            response = new ConfigResponse(configUpdates);
         } else {
            // Missing properties are filled in by the synthetic defaults constructor
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               localConstructor = ConfigResponse.class.getDeclaredConstructor(ConfigResponse.ConfigUpdates.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "ConfigResponse::class.ja\u2026his.constructorRef = it }");
            }

            // The int argument is the mask itself and the trailing marker argument is null.
            Object instance = localConstructor.newInstance(configUpdates, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            response = (ConfigResponse)instance;
         }

         return response;
      } catch (Throwable thrown) {
         // Every Throwable, whether an IOException or a reflection exception, is rethrown
         // unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      ConfigResponse response = (ConfigResponse)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails here before any token is written.
      Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("config_updates");
      this.configUpdatesAdapter.toJson(writer, response.configUpdates);
      writer.endObject();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(");
      builder.append("ConfigResponse");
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
