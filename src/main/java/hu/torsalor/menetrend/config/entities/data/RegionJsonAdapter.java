/*
 * Converts a Region to and from a JSON object with ten named properties, handing each value to a
 * per-type Moshi adapter built once in the constructor. Reading takes the names in any order and
 * skips unknown ones. The properties id, name, source, icon_type, icon_color and visibility must
 * be present and non-null, while testing_codes, app, placeholder and data may be absent or null. A
 * bit mask records which of those four optional properties appeared: when all four did, Region is
 * built directly, otherwise through a cached reflective constructor that also takes the mask.
 * Writing always emits all ten names in a fixed order.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;

import region.RegionInfo;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

public final class RegionJsonAdapter extends JsonAdapter {
   /**
    * selectName returns indexes in this order, so each case number in fromJson must match a name's
    * position here; reordering the names means renumbering the cases.
    */
   public final JsonReader.Options options = JsonReader.Options.of("id", "name", "source", "icon_type", "icon_color", "visibility", "testing_codes", "app", "placeholder", "data");
   /**
    * The "name" property is read as a RegionInfo object, not as a plain string.
    */
   public final JsonAdapter<RegionInfo> nameAdapter;
   public final JsonAdapter<PlaceholderForRegion> placeholderAdapter;
   public final JsonAdapter<List<String>> testingCodesAdapter;
   /**
    * One shared adapter serves all five string properties: id, source, icon_type, icon_color and
    * visibility.
    */
   public final JsonAdapter<String> stringAdapter;
   public final JsonAdapter<AppForRegion> appAdapter;
   public final JsonAdapter<DataForRegion> dataAdapter;
   /**
    * Looked up on the first read that lacks an optional property and reused afterwards; volatile,
    * so a constructor stored by one thread is visible to others.
    */
   public volatile Constructor<Region> constructorRef;

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      // Any failure in the body, including checked reflection exceptions from the constructor
      // lookup and newInstance, is passed to rethrow, so it escapes unchanged from a method that
      // declares only IOException.
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // Bits cleared for optional properties that were present in the JSON
         int mask = -1;
         List<String> testingCodes = null;
         AppForRegion appForRegion = null;
         PlaceholderForRegion placeholderForRegion = null;
         DataForRegion dataForRegion = null;
         RegionInfo regionInfo = null;
         String regionId = null;
         String source = null;
         String iconType = null;
         String iconColor = null;
         String visibility = null;
         // A name that appears twice is read twice, and the later value replaces the earlier one.
         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            // -1 marks a name outside options; both its name and its value are consumed so the
            // reader moves on to the next property.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               regionId = this.stringAdapter.fromJson(reader);
               // A JSON null for a required property fails here with unexpectedNull, while a
               // property that never appears is caught after the loop with missingProperty.
               if (regionId == null) {
                  throw Util.unexpectedNull("id", "id", reader);
               }
               break;
            case 1:
               regionInfo = this.nameAdapter.fromJson(reader);
               if (regionInfo == null) {
                  throw Util.unexpectedNull("name", "name", reader);
               }
               break;
            case 2:
               source = this.stringAdapter.fromJson(reader);
               if (source == null) {
                  throw Util.unexpectedNull("source", "source", reader);
               }
               break;
            case 3:
               iconType = this.stringAdapter.fromJson(reader);
               if (iconType == null) {
                  throw Util.unexpectedNull("iconType", "icon_type", reader);
               }
               break;
            case 4:
               iconColor = this.stringAdapter.fromJson(reader);
               if (iconColor == null) {
                  throw Util.unexpectedNull("iconColor", "icon_color", reader);
               }
               break;
            case 5:
               visibility = this.stringAdapter.fromJson(reader);
               if (visibility == null) {
                  throw Util.unexpectedNull("visibility", "visibility", reader);
               }
               break;
            case 6:
               testingCodes = this.testingCodesAdapter.fromJson(reader);
               // -65 is every bit except bit 6, so this clears only the testing_codes bit; an
               // explicit JSON null still counts as present and clears it.
               mask &= -65;
               break;
            case 7:
               appForRegion = this.appAdapter.fromJson(reader);
               // This case and the two after it clear bits 7, 8 and 9 in the same way for app,
               // placeholder and data.
               mask &= -129;
               break;
            case 8:
               placeholderForRegion = this.placeholderAdapter.fromJson(reader);
               mask &= -257;
               break;
            case 9:
               dataForRegion = this.dataAdapter.fromJson(reader);
               mask &= -513;
            }
         }

         reader.endObject();
         Region region;
         // -961 is -1 with bits 6 through 9 cleared (64+128+256+512 = 960), so this branch runs
         // only when all four optional properties were present. Example: with only testing_codes
         // and data given, mask is -1 & -65 & -513 = -577, and the reflective path is used.
         if (mask == -961) {
            // The required properties are checked in declaration order, so only the first absent
            // one is reported.
            if (regionId == null) {
               throw Util.missingProperty("id", "id", reader);
            }

            if (regionInfo == null) {
               throw Util.missingProperty("name", "name", reader);
            }

            if (source == null) {
               throw Util.missingProperty("source", "source", reader);
            }

            if (iconType == null) {
               throw Util.missingProperty("iconType", "icon_type", reader);
            }

            if (iconColor == null) {
               throw Util.missingProperty("iconColor", "icon_color", reader);
            }

            if (visibility == null) {
               throw Util.missingProperty("visibility", "visibility", reader);
            }

            region = new Region(regionId, regionInfo, source, iconType, iconColor, visibility, testingCodes, appForRegion, placeholderForRegion, dataForRegion);
         } else {
            // The volatile field is read once into a local, so the lookup and the call use the
            // same reference.
            Constructor<Region> localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // The signature is the ten property types plus an int mask and a trailing marker
               // type, matching the twelve-slot argument array built below.
               localConstructor = Region.class.getDeclaredConstructor(String.class, RegionInfo.class, String.class, String.class, String.class, String.class, List.class, AppForRegion.class, PlaceholderForRegion.class, DataForRegion.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "Region::class.java.getDe\u2026his.constructorRef = it }");
            }

            // Twelve slots: ten property values, then the mask, then null for the marker
            // parameter.
            Object[] args = new Object[12];
            if (regionId == null) {
               throw Util.missingProperty("id", "id", reader);
            }

            args[0] = regionId;
            if (regionInfo == null) {
               throw Util.missingProperty("name", "name", reader);
            }

            args[1] = regionInfo;
            if (source == null) {
               throw Util.missingProperty("source", "source", reader);
            }

            args[2] = source;
            if (iconType == null) {
               throw Util.missingProperty("iconType", "icon_type", reader);
            }

            args[3] = iconType;
            if (iconColor == null) {
               throw Util.missingProperty("iconColor", "icon_color", reader);
            }

            args[4] = iconColor;
            if (visibility == null) {
               throw Util.missingProperty("visibility", "visibility", reader);
            }

            args[5] = visibility;
            args[6] = testingCodes;
            args[7] = appForRegion;
            args[8] = placeholderForRegion;
            args[9] = dataForRegion;
            // The mask tells the constructor which optional properties were absent; for example
            // -577 still has bits 7 and 8 set, for app and placeholder. Bits 0 to 5 are never
            // cleared, but every required value has been checked as non-null by this point.
            args[10] = mask;
            args[11] = null;
            Object localInstance = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(localInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            region = (Region)localInstance;
         }

         return region;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      Region value_ = (Region)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      // All ten names are written even when an optional value is null, and each value goes through
      // the same adapter that reads it, so output can be read back by fromJson.
      writer.name("id");
      this.stringAdapter.toJson(writer, value_.regionId);
      writer.name("name");
      this.nameAdapter.toJson(writer, value_.regionName);
      writer.name("source");
      this.stringAdapter.toJson(writer, value_.source);
      writer.name("icon_type");
      this.stringAdapter.toJson(writer, value_.iconType);
      writer.name("icon_color");
      this.stringAdapter.toJson(writer, value_.iconColor);
      writer.name("visibility");
      this.stringAdapter.toJson(writer, value_.visibility);
      writer.name("testing_codes");
      this.testingCodesAdapter.toJson(writer, value_.testingCodes);
      writer.name("app");
      this.appAdapter.toJson(writer, value_.app);
      writer.name("placeholder");
      this.placeholderAdapter.toJson(writer, value_.placeholder);
      writer.name("data");
      this.dataAdapter.toJson(writer, value_.data);
      writer.endObject();
   }

   @Override
   public String toString() {
      // The check runs on a constant literal, so it cannot fail and the method always returns the
      // same label.
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(Region)", "StringBuilder(capacity).\u2026builderAction).toString()");
      return "GeneratedJsonAdapter(Region)";
   }

   public RegionJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The string adapter is requested once under the "id" property name and reused for the other
      // string properties.
      this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
      this.nameAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "name");
      // Types.newParameterizedType builds the List<String> type, so Moshi supplies a list adapter
      // with string elements.
      this.testingCodesAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "testingCodes");
      this.appAdapter = moshi.adapter(AppForRegion.class, EmptySet.INSTANCE, "app");
      this.placeholderAdapter = moshi.adapter(PlaceholderForRegion.class, EmptySet.INSTANCE, "placeholder");
      this.dataAdapter = moshi.adapter(DataForRegion.class, EmptySet.INSTANCE, "data");
   }

   // Rethrows any throwable without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
