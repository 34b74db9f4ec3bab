/*
 * Reads and writes an Attribution as a JSON object with image, text and html string properties.
 * None is required: a missing property or a JSON null leaves that field null, so an empty object
 * yields an Attribution with all three fields null. Unknown names are skipped. Writing always
 * emits all three names in the same order, whether or not each field is null.
 */
package hu.torsalor.menetrend.helpers.geo.api.model;

import java.io.IOException;

import java.util.Objects;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class AttributionJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options = JsonReader.Options.of("image", "text", "html");
   public final JsonAdapter<String> stringAdapter;

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String html = null;
      String text = null;
      String image = null;

      while(reader.hasNext()) {
         // Since nothing is required here, no null or missing checks follow, and a repeated name
         // keeps its last value.
         switch(reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            image = this.stringAdapter.fromJson(reader);
            break;
         case 1:
            text = this.stringAdapter.fromJson(reader);
            break;
         case 2:
            html = this.stringAdapter.fromJson(reader);
         }
      }

      reader.endObject();
      return new Attribution(image, text, html);
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      Attribution value_ = (Attribution)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null Attribution is rejected before writing; only its fields may be null.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("image");
      this.stringAdapter.toJson(writer, value_.image);
      writer.name("text");
      this.stringAdapter.toJson(writer, value_.text);
      writer.name("html");
      this.stringAdapter.toJson(writer, value_.html);
      writer.endObject();
   }

   @Override
   public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(Attribution)", "StringBuilder(capacity).\u2026builderAction).toString()");
      return "GeneratedJsonAdapter(Attribution)";
   }

   public AttributionJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // One string adapter, requested under the image name, serves all three properties.
      this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "image");
   }
}
