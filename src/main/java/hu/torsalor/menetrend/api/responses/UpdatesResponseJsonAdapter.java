/*
 * Converts between UpdatesResponse values and JSON objects with app_info and updates properties,
 * decoding each through its own adapter from Moshi. fromJson skips unknown names and lets app_info
 * be absent, but it requires a non-null updates list. An explicit null fails as soon as it is
 * read, while an absent list fails after the object closes. The mask tracks only app_info and
 * decides between the plain constructor and a cached reflective one that takes the mask. toJson
 * writes both properties in a fixed order.
 */
package hu.torsalor.menetrend.api.responses;

import java.io.IOException;

import hu.torsalor.menetrend.api.entities.AppInfo;
import hu.torsalor.menetrend.api.entities.UpdateInfo;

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

public final class UpdatesResponseJsonAdapter extends JsonAdapter {
   public final JsonAdapter<AppInfo> appInfoAdapter;
   public volatile Constructor<UpdatesResponse> constructorRef;
   /**
    * Index 0 is app_info and mask bit 0; index 1 is updates, which has no mask bit.
    */
   public final JsonReader.Options options = JsonReader.Options.of("app_info", "updates");
   public final JsonAdapter<List<UpdateInfo>> updatesAdapter;

   public UpdatesResponseJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.appInfoAdapter = moshi.adapter(AppInfo.class, EmptySet.INSTANCE, "appInfo");
      // Builds the List<UpdateInfo> type so that list elements decode as UpdateInfo.
      this.updatesAdapter = moshi.adapter(Types.newParameterizedType(List.class, UpdateInfo.class), EmptySet.INSTANCE, "updates");
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         AppInfo appInfo = null;
         List updates = null;
         // Only the optional app_info property is tracked; updates is required
         int mask = -1;

         while(reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  appInfo = this.appInfoAdapter.fromJson(reader);
                  // Clears bit 0, turning -1 into -2.
                  mask &= -2;
                  break;
               case 1:
                  updates = this.updatesAdapter.fromJson(reader);
                  // Throws for a JSON null here, so a null list never reaches either constructor.
                  if (updates == null) {
                     throw Util.unexpectedNull("updates", "updates", reader);
                  }
               default:
            }
         }

         reader.endObject();
         UpdatesResponse response;
         // Example: if app_info and updates are both present, mask is -2 and the plain constructor
         // runs. If only updates is present, mask stays at -1 and the reflective path runs with
         // appInfo null and bit 0 still set.
         if (mask == -2) {
            // Reached only when updates never appeared, since a present null has already thrown.
            if (updates == null) {
               throw Util.missingProperty("updates", "updates", reader);
            }

            response = new UpdatesResponse(appInfo, updates);
         } else {
            // Missing properties are filled in by the synthetic defaults constructor
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // Looked up only while constructorRef is null, then reused; the int parameter takes
               // the mask and the marker parameter takes null.
               localConstructor = UpdatesResponse.class.getDeclaredConstructor(AppInfo.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "UpdatesResponse::class.j\u2026his.constructorRef = it }");
            }

            AppInfo appInfoArgument = appInfo;
            // The same missing check as in the plain branch, done before the reflective call.
            if (updates == null) {
               throw Util.missingProperty("updates", "updates", reader);
            }

            Object instance = localConstructor.newInstance(appInfoArgument, updates, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            response = (UpdatesResponse)instance;
         }

         return response;
      } catch (Throwable thrown) {
         // Errors from reading, from the missing checks and from reflection are all rethrown
         // unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      UpdatesResponse response = (UpdatesResponse)value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("app_info");
      this.appInfoAdapter.toJson(writer, response.appInfo);
      writer.name("updates");
      this.updatesAdapter.toJson(writer, response.updates);
      writer.endObject();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("GeneratedJsonAdapter(");
      builder.append("UpdatesResponse");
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
