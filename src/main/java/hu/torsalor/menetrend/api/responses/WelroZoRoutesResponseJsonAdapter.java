/*
 * Converts between WelroZoRoutesResponse and a JSON object whose routes array is decoded through a
 * List<RouteInfo> adapter from Moshi. Its single property has no default, so fromJson calls the
 * constructor directly and needs neither a mask nor a reflective constructor. Unknown names are
 * skipped, and toJson writes the list under routes.
 */
package hu.torsalor.menetrend.api.responses;

import java.io.IOException;

import hu.torsalor.menetrend.api.entities.RouteInfo;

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

/**
 * Moshi adapter for WelroZoRoutesResponse; routes must be present and non-null.
 */
public final class WelroZoRoutesResponseJsonAdapter extends JsonAdapter {
   public final JsonAdapter<List<RouteInfo>> routesAdapter;
   public final JsonReader.Options options = JsonReader.Options.of("routes");

   public WelroZoRoutesResponseJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // A parameterized type, so each array element decodes as RouteInfo.
      this.routesAdapter = moshi.adapter(Types.newParameterizedType(List.class, RouteInfo.class), EmptySet.INSTANCE, "routes");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      List<RouteInfo> routes = null;

      // A repeated routes name replaces the earlier list, since each read overwrites the local
      // variable.
      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               routes = this.routesAdapter.fromJson(reader);
               // An explicit JSON null fails immediately, which is distinct from the absent case
               // checked after the loop.
               if (routes == null) {
                  throw Util.unexpectedNull("routes", "routes", reader);
               }
            default:
         }
      }

      reader.endObject();
      // Example: an object holding only other names leaves routes null and throws missingProperty
      // after the object closes.
      if (routes == null) {
         throw Util.missingProperty("routes", "routes", reader);
      } else {
         return new WelroZoRoutesResponse(routes);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      WelroZoRoutesResponse response = (WelroZoRoutesResponse)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails before anything is written.
      Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("routes");
      this.routesAdapter.toJson(writer, response.routes);
      writer.endObject();
   }

   @Override
   public String toString() {
      // Produces GeneratedJsonAdapter(WelroZoRoutesResponse).
      StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(");
      builder.append("WelroZoRoutesResponse");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
      return result;
   }
}
