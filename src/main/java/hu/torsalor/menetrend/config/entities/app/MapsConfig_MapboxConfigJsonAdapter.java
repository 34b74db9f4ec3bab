/*
 * Converts a MapsConfig.MapboxConfig to and from a JSON object with two required keys,
 * normal_light and normal_dark. Both values go through one shared MapboxStyleConfig adapter.
 * fromJson reads keys in any order and skips unknown ones. It fails on an explicit null while
 * reading, and on a missing key once the whole object has been read.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class MapsConfig_MapboxConfigJsonAdapter extends JsonAdapter<MapsConfig.MapboxConfig> {
  public final JsonReader.Options options;

  public final JsonAdapter<MapsConfig.MapboxStyleConfig> styleConfigAdapter;

  public MapsConfig_MapboxConfigJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    options = JsonReader.Options.of("normal_light", "normal_dark");
    // One adapter serves both keys, because both values have the same type.
    styleConfigAdapter = moshi.adapter(MapsConfig.MapboxStyleConfig.class, EmptySet.INSTANCE, "normalLight");
  }

  @Override
  public MapsConfig.MapboxConfig fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();

    MapsConfig.MapboxStyleConfig normalLight = null;
    MapsConfig.MapboxStyleConfig normalDark = null;
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          normalLight = styleConfigAdapter.fromJson(reader);
          // An explicit null fails at once; a missing key is caught after endObject.
          if (normalLight == null) {
            throw Util.unexpectedNull("normalLight", "normal_light", reader);
          }
          break;
        case 1:
          normalDark = styleConfigAdapter.fromJson(reader);
          if (normalDark == null) {
            throw Util.unexpectedNull("normalDark", "normal_dark", reader);
          }
          break;
      }
    }
    reader.endObject();
    // These checks run only after endObject, so the object is fully consumed before a missing key
    // is reported.
    if (normalLight == null) {
      throw Util.missingProperty("normalLight", "normal_light", reader);
    }
    if (normalDark == null) {
      throw Util.missingProperty("normalDark", "normal_dark", reader);
    }
    return new MapsConfig.MapboxConfig(normalLight, normalDark);
  }

  @Override
  public void toJson(JsonWriter writer, MapsConfig.MapboxConfig value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("normal_light");
    // Both keys are always written, in the same order that the options list them.
    styleConfigAdapter.toJson(writer, value_.normalLight);
    writer.name("normal_dark");
    styleConfigAdapter.toJson(writer, value_.normalDark);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(48);
    builder.append("GeneratedJsonAdapter(");
    builder.append("MapsConfig.MapboxConfig");
    builder.append(')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }
}
