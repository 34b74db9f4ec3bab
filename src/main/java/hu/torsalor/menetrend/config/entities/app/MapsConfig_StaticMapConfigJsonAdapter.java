/*
 * Converts a MapsConfig.StaticMapConfig to and from a JSON object with seven keys. provider,
 * style_day and style_night are required and must not be null. base_url, api_key, format and
 * attributions may be absent or null. fromJson records which optional keys were seen in a bit
 * mask. It calls the plain constructor when all four appear; otherwise it calls a reflectively
 * found constructor that takes the mask. That constructor is cached in constructorRef. toJson
 * writes all seven keys in a fixed order.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class MapsConfig_StaticMapConfigJsonAdapter extends JsonAdapter<MapsConfig.StaticMapConfig> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> providerAdapter;

  public final JsonAdapter<String> baseUrlAdapter;

  public final JsonAdapter<List<MapsConfig.Attribution>> attributionsAdapter;

  public MapsConfig_StaticMapConfigJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // An index from selectName matches both the position here and the constructor parameter
    // position that the mask bits refer to.
    options = JsonReader.Options.of("provider", "base_url", "api_key", "format", "style_day", "style_night", "attributions");
    Class<String> classOfString = String.class;
    providerAdapter = moshi.adapter(classOfString, EmptySet.INSTANCE, "provider");


    // Only two String adapters exist. providerAdapter also reads the style keys, and
    // baseUrlAdapter also reads api_key and format; nullability is enforced by the checks in
    // fromJson, not by the adapter.
    baseUrlAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "baseUrl");



    attributionsAdapter = moshi.adapter(Types.newParameterizedType(List.class, MapsConfig.Attribution.class), EmptySet.INSTANCE, "attributions");
  }

  @Override
  public MapsConfig.StaticMapConfig fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Bit n set means parameter n should take its default; it starts as -1, so every bit is set.
      int mask0 = -1;
      reader.beginObject();

      String provider = null;
      String baseUrl = null;
      String apiKey = null;
      String format = null;
      String styleDay = null;
      String styleNight = null;
      List<MapsConfig.Attribution> attributions = null;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            provider = providerAdapter.fromJson(reader);
            if (provider == null) {
              throw Util.unexpectedNull("provider", "provider", reader);
            }
            break;
          case 1:
            baseUrl = baseUrlAdapter.fromJson(reader);
            // Clears bit 1 (value 2). Like the other optional keys, an explicit null still clears
            // the bit, so null overrides the default.
            mask0 = mask0 & 0xFFFFFFFD;
            break;
          case 2:
            // api_key clears bit 2 (value 4) and format clears bit 3 (value 8).
            apiKey = baseUrlAdapter.fromJson(reader);
            mask0 = mask0 & 0xFFFFFFFB;
            break;
          case 3:
            format = baseUrlAdapter.fromJson(reader);
            mask0 = mask0 & 0xFFFFFFF7;
            break;
          case 4:
            // The style keys, like provider, leave the mask alone because they are required and
            // have no default.
            styleDay = providerAdapter.fromJson(reader);
            if (styleDay == null) {
              throw Util.unexpectedNull("styleDay", "style_day", reader);
            }
            break;
          case 5:
            styleNight = providerAdapter.fromJson(reader);
            if (styleNight == null) {
              throw Util.unexpectedNull("styleNight", "style_night", reader);
            }
            break;
          case 6:
            // Clears bit 6 (value 64); the list itself may be null.
            attributions = attributionsAdapter.fromJson(reader);
            mask0 = mask0 & 0xFFFFFFBF;
            break;
        }
      }
      reader.endObject();
      // Every defaulted property was present, so the primary constructor can be used.
      if (mask0 == 0xFFFFFFB1) {
        if (provider == null) {
          throw Util.missingProperty("provider", "provider", reader);
        }
        if (styleDay == null) {
          throw Util.missingProperty("styleDay", "style_day", reader);
        }
        if (styleNight == null) {
          throw Util.missingProperty("styleNight", "style_night", reader);
        }
        return new MapsConfig.StaticMapConfig(provider, baseUrl, apiKey, format, styleDay, styleNight, attributions);
      } else {
        // The required fields are checked after the constructor lookup. Their absence still fails
        // with missingProperty, never with a reflection error.
        Constructor<MapsConfig.StaticMapConfig> localConstructor = constructorRef;
        if (localConstructor == null) {
          // The parameter list is the seven properties, then the int mask and the marker type; a
          // change to the properties must be mirrored here.
          localConstructor = MapsConfig.StaticMapConfig.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "MapsConfig.StaticMapConf\u2026his.constructorRef = it }");
        }
        if (provider == null) {
          throw Util.missingProperty("provider", "provider", reader);
        }
        if (styleDay == null) {
          throw Util.missingProperty("styleDay", "style_day", reader);
        }
        if (styleNight == null) {
          throw Util.missingProperty("styleNight", "style_night", reader);
        }
        MapsConfig.StaticMapConfig result = localConstructor.newInstance(
            provider, baseUrl, apiKey, format, styleDay, styleNight, attributions, mask0, null);
        Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return result;
      }
    } catch (Throwable thrown) {
      // Every Throwable, including reflection failures, leaves unchanged through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, MapsConfig.StaticMapConfig value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("provider");
    providerAdapter.toJson(writer, value_.provider);
    writer.name("base_url");
    // The optional fields are written even when null, under their usual keys.
    baseUrlAdapter.toJson(writer, value_.baseUrl);
    writer.name("api_key");
    baseUrlAdapter.toJson(writer, value_.apiKey);
    writer.name("format");
    baseUrlAdapter.toJson(writer, value_.format);
    writer.name("style_day");
    providerAdapter.toJson(writer, value_.styleDay);
    writer.name("style_night");
    providerAdapter.toJson(writer, value_.styleNight);
    writer.name("attributions");
    attributionsAdapter.toJson(writer, value_.attributions);
    writer.endObject();
  }

  /**
   * Looked up lazily on the first read that lacks an optional key; volatile publishes it to other
   * threads.
   */
  public volatile Constructor<MapsConfig.StaticMapConfig> constructorRef;

  @Override
  public String toString() {
    // The capacity only sizes the builder at first; the builder grows if needed.
    StringBuilder builder = new StringBuilder(55);
    builder.append("GeneratedJsonAdapter(");
    builder.append("MapsConfig.StaticMapConfig");
    builder.append(')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception pass without being declared.
    throw (T) thrown;
  }
}
