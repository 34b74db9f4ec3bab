/*
 * Converts a MapsConfig.Attribution to and from a JSON object with the keys id, text and url.
 * fromJson reads the keys in any order into locals, skips unknown keys, and rejects an explicit
 * null or a missing key for id and text. A url key left out is marked in a bit mask, and the
 * object is then built through a reflectively looked-up constructor that takes that mask. The
 * constructor is cached in constructorRef after the first such call.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import region.RegionInfo;

public final class MapsConfig_AttributionJsonAdapter extends JsonAdapter<MapsConfig.Attribution> {
  /**
   * Key order fixes the indices that selectName returns: 0 is id, 1 is text, 2 is url.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<String> idAdapter;

  /**
   * text and url each get their own RegionInfo adapter; only text is checked for null when read.
   */
  public final JsonAdapter<RegionInfo> textAdapter;

  public final JsonAdapter<RegionInfo> urlAdapter;

  public MapsConfig_AttributionJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    options = JsonReader.Options.of("id", "text", "url");
    Class<String> classOfString = String.class;
    idAdapter = moshi.adapter(classOfString, EmptySet.INSTANCE, "id");


    textAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "text");
    urlAdapter = moshi.adapter(RegionInfo.class, EmptySet.INSTANCE, "url");
  }

  @Override
  public MapsConfig.Attribution fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Each set bit marks a parameter the constructor should default; all bits start set.
      int mask0 = -1;
      reader.beginObject();

      String id = null;
      RegionInfo text = null;
      RegionInfo url = null;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          // selectName returns -1 without consuming the name, so the name and then its value are
          // skipped.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            id = idAdapter.fromJson(reader);
            // An explicit JSON null fails here; a key that never appears fails only after
            // endObject, in missingProperty.
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader);
            }
            break;
          case 1:
            text = textAdapter.fromJson(reader);
            if (text == null) {
              throw Util.unexpectedNull("text", "text", reader);
            }
            break;
          case 2:
            url = urlAdapter.fromJson(reader);
            // Clears bit 2 (value 4), the third constructor parameter. This happens even when url
            // is JSON null, so an explicit null replaces the default.
            mask0 = mask0 & 0xFFFFFFFB;
            break;
        }
      }
      reader.endObject();
      // Every defaulted property was present, so the primary constructor can be used.
      if (mask0 == 0xFFFFFFFB) {
        if (id == null) {
          throw Util.missingProperty("id", "id", reader);
        }
        if (text == null) {
          throw Util.missingProperty("text", "text", reader);
        }
        return new MapsConfig.Attribution(id, text, url);
      } else {
        Constructor<MapsConfig.Attribution> localConstructor = constructorRef;
        if (localConstructor == null) {
          localConstructor = MapsConfig.Attribution.class.getDeclaredConstructor(String.class, RegionInfo.class, RegionInfo.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "MapsConfig.Attribution::\u2026his.constructorRef = it }");
        }
        if (id == null) {
          throw Util.missingProperty("id", "id", reader);
        }
        if (text == null) {
          throw Util.missingProperty("text", "text", reader);
        }
        // The mask is passed as the int argument, and null fills the marker parameter.
        MapsConfig.Attribution result = localConstructor.newInstance(
            id, text, url, mask0, null);
        Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return result;
      }
    } catch (Throwable thrown) {
      // Reflection and parse failures are rethrown unchanged, not wrapped.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, MapsConfig.Attribution value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("id");
    idAdapter.toJson(writer, value_.id);
    writer.name("text");
    textAdapter.toJson(writer, value_.text);
    writer.name("url");
    urlAdapter.toJson(writer, value_.url);
    writer.endObject();
  }

  /**
   * Filled on first use. volatile makes the cached constructor visible across threads; two threads
   * racing only repeat the lookup.
   */
  public volatile Constructor<MapsConfig.Attribution> constructorRef;

  @Override
  public String toString() {
    // The capacity only sizes the builder at first; it grows if the text is longer.
    StringBuilder builder = new StringBuilder(51);
    builder.append("GeneratedJsonAdapter(");
    builder.append("MapsConfig.Attribution");
    builder.append(')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception leave without a throws clause.
    throw (T) thrown;
  }
}
