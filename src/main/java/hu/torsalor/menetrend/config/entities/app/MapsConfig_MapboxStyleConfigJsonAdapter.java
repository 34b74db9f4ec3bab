/*
 * Converts a MapsConfig.MapboxStyleConfig to and from a JSON object with a single required
 * style_url string. Other keys are skipped on read. An explicit null or a missing style_url makes
 * fromJson throw.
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

public final class MapsConfig_MapboxStyleConfigJsonAdapter extends JsonAdapter<MapsConfig.MapboxStyleConfig> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public MapsConfig_MapboxStyleConfigJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    options = JsonReader.Options.of("style_url");
    Class<String> classOfString = String.class;
    stringAdapter = moshi.adapter(classOfString, EmptySet.INSTANCE, "styleUrl");
  }

  @Override
  public MapsConfig.MapboxStyleConfig fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();

    String styleUrl = null;
    while (reader.hasNext()) {
      // An index of 0 is the only known key; -1 means an unknown name, whose name and value are
      // both skipped.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          styleUrl = stringAdapter.fromJson(reader);
          // This catches "style_url": null; a missing key is reported separately below.
          if (styleUrl == null) {
            throw Util.unexpectedNull("styleUrl", "style_url", reader);
          }
          break;
      }
    }
    reader.endObject();
    // Reached with null only when style_url never appeared in the object.
    if (styleUrl == null) {
      throw Util.missingProperty("styleUrl", "style_url", reader);
    }
    return new MapsConfig.MapboxStyleConfig(styleUrl);
  }

  @Override
  public void toJson(JsonWriter writer, MapsConfig.MapboxStyleConfig value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("style_url");
    // The value is written through the same String adapter that reads it.
    stringAdapter.toJson(writer, value_.styleUrl);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(53);
    builder.append("GeneratedJsonAdapter(");
    builder.append("MapsConfig.MapboxStyleConfig");
    builder.append(')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }
}
