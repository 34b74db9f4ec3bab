/*
 * Reads any JSON object into a new WelroZoSubscriptionsResponse and writes an instance as an empty
 * object, since the type has no properties to map.
 */
package hu.torsalor.menetrend.api.responses;

import java.io.IOException;

import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

public final class WelroZoSubscriptionsResponseJsonAdapter extends JsonAdapter {
   /**
    * The table is empty, so every name yields -1 and is skipped along with its value.
    */
   public final JsonReader.Options options = JsonReader.Options.of();

   public WelroZoSubscriptionsResponseJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Non-object input fails at beginObject; otherwise the loop drains the object so that
      // endObject finds the closing brace.
      reader.beginObject();

      while(reader.hasNext()) {
         if (reader.selectName(this.options) == -1) {
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      return new WelroZoSubscriptionsResponse();
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      WelroZoSubscriptionsResponse response = (WelroZoSubscriptionsResponse)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // Rejects null before writing, so a written value is always a complete empty object.
      Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.endObject();
   }

   @Override
   public String toString() {
      // Produces GeneratedJsonAdapter(WelroZoSubscriptionsResponse).
      StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(");
      builder.append("WelroZoSubscriptionsResponse");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
      return result;
   }
}
