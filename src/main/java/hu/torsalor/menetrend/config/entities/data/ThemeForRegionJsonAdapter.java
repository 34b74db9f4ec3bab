/*
 * Reads and writes a ThemeForRegion as a JSON object with four properties, all required and
 * non-null. Reading takes the names in any order and skips unknown ones. A JSON null fails at once
 * with unexpectedNull, and a property never seen fails after the object ends with missingProperty.
 * Writing emits all four names in a fixed order, using one shared string adapter for the three
 * colour strings and a list adapter for the pastel colours.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class ThemeForRegionJsonAdapter extends JsonAdapter {
   /**
    * selectName returns indexes 0 to 3 in this order, and they must match the switch cases.
    */
   public final JsonReader.Options options = JsonReader.Options.of("primary_color", "primary_dark_color", "accent_color", "preferred_pastel_colors");
   public final JsonAdapter<List<String>> listAdapter;
   public final JsonAdapter<String> stringAdapter;

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      List<String> preferredPastelColors = null;
      String accentColor = null;
      String primaryDarkColor = null;
      String primaryColor = null;

      while(reader.hasNext()) {
         // A repeated name overwrites its earlier value, since each case simply assigns.
         switch(reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            primaryColor = this.stringAdapter.fromJson(reader);
            if (primaryColor == null) {
               throw Util.unexpectedNull("primaryColor", "primary_color", reader);
            }
            break;
         case 1:
            primaryDarkColor = this.stringAdapter.fromJson(reader);
            if (primaryDarkColor == null) {
               throw Util.unexpectedNull("primaryDarkColor", "primary_dark_color", reader);
            }
            break;
         case 2:
            accentColor = this.stringAdapter.fromJson(reader);
            if (accentColor == null) {
               throw Util.unexpectedNull("accentColor", "accent_color", reader);
            }
            break;
         case 3:
            // A case added after this one would need a break here, since control would otherwise
            // fall through into it.
            preferredPastelColors = this.listAdapter.fromJson(reader);
            if (preferredPastelColors == null) {
               throw Util.unexpectedNull("preferredPastelColors", "preferred_pastel_colors", reader);
            }
         }
      }

      reader.endObject();
      // The checks run in property order, so when several properties are missing only the first is
      // reported; for example, an object with only accent_color fails naming primaryColor.
      if (primaryColor == null) {
         throw Util.missingProperty("primaryColor", "primary_color", reader);
      } else if (primaryDarkColor == null) {
         throw Util.missingProperty("primaryDarkColor", "primary_dark_color", reader);
      } else if (accentColor == null) {
         throw Util.missingProperty("accentColor", "accent_color", reader);
      } else if (preferredPastelColors == null) {
         throw Util.missingProperty("preferredPastelColors", "preferred_pastel_colors", reader);
      } else {
         return new ThemeForRegion(primaryColor, primaryDarkColor, accentColor, preferredPastelColors);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      ThemeForRegion value_ = (ThemeForRegion)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null ThemeForRegion is rejected before anything is written; wrap the adapter with
      // nullSafe to emit JSON null.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("primary_color");
      this.stringAdapter.toJson(writer, value_.primaryColor);
      writer.name("primary_dark_color");
      this.stringAdapter.toJson(writer, value_.primaryDarkColor);
      writer.name("accent_color");
      this.stringAdapter.toJson(writer, value_.accentColor);
      writer.name("preferred_pastel_colors");
      this.listAdapter.toJson(writer, value_.preferredPastelColors);
      writer.endObject();
   }

   @Override
   public String toString() {
      // Checking a constant literal never fails, so this always returns the same label.
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ThemeForRegion)", "StringBuilder(capacity).\u2026builderAction).toString()");
      return "GeneratedJsonAdapter(ThemeForRegion)";
   }

   public ThemeForRegionJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The string adapter is requested under the primaryColor property name and reused for
      // primary_dark_color and accent_color.
      this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "primaryColor");
      this.listAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "preferredPastelColors");
   }
}
