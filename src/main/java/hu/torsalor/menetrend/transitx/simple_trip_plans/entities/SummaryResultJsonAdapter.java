/*
 * Converts SummaryResult objects to and from JSON objects with the keys version, success, message,
 * currentTime and results, through Moshi. The constructor asks the given Moshi instance for one
 * delegate adapter per key. fromJson reads the keys in any order and records which ones it has
 * seen in a bit mask. It then builds the result through the plain constructor when every key was
 * present, or otherwise through a reflective constructor that also takes that mask. toJson writes
 * all five keys, in a fixed order.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities;

import java.io.IOException;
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

public final class SummaryResultJsonAdapter extends JsonAdapter<SummaryResult> {
  /**
   * Key table for selectName; the position of each name is the case number used in fromJson.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<Integer> versionAdapter;

  public final JsonAdapter<Boolean> successAdapter;

  public final JsonAdapter<String> messageAdapter;

  public final JsonAdapter<Long> currentTimeAdapter;

  public final JsonAdapter<List<Summary>> resultsAdapter;

  /**
   * Cached reflective constructor, looked up on the first read that misses a key; volatile so a
   * lookup made on one thread is seen by others, and a race only repeats the lookup.
   */
  public volatile Constructor<SummaryResult> constructorRef;

  public SummaryResultJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of = JsonReader.Options.of("version", "success", "message", "currentTime", "results");
    this.options = of;
    JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "version");
    this.versionAdapter = adapter;
    JsonAdapter<Boolean> adapter2 = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "success");
    this.successAdapter = adapter2;
    JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "message");
    this.messageAdapter = adapter3;
    JsonAdapter<Long> adapter4 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "currentTime");
    this.currentTimeAdapter = adapter4;
    // Builds the parameterized List<Summary> type so Moshi returns an adapter that decodes each
    // element as a Summary.
    JsonAdapter<List<Summary>> adapter5 = moshi.adapter(Types.newParameterizedType(List.class, Summary.class), EmptySet.INSTANCE, "results");
    this.resultsAdapter = adapter5;
  }

  @Override
  public SummaryResult fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Primitive values start as 0 and false placeholders; when their key is absent these values
      // still reach the constructor, but the mask bit marks them as not read.
      Integer num = 0;
      Boolean bool = Boolean.FALSE;
      Long l = 0L;
      // Every bit starts set; bits 0 to 4 are cleared as version, success, message, currentTime
      // and results are read.
      int i = -1;
      reader.beginObject();
      Boolean bool2 = bool;
      String str = null;
      List<Summary> list = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // An unknown key has its name and value skipped, so extra fields in the JSON are
          // ignored.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            num = this.versionAdapter.fromJson(reader);
            // An explicit JSON null for a primitive field throws and names the key; message and
            // results accept null and still count as present.
            if (num == null) {
              throw Util.unexpectedNull("version", "version", reader);
            }
            i &= ~1;
            break;
          case 1:
            Boolean fromJson = this.successAdapter.fromJson(reader);
            if (fromJson != null) {
              bool2 = fromJson;
              i &= ~2;
              break;
            } else {
              throw Util.unexpectedNull("success", "success", reader);
            }
          case 2:
            str = this.messageAdapter.fromJson(reader);
            i &= ~4;
            break;
          case 3:
            Long fromJson2 = this.currentTimeAdapter.fromJson(reader);
            if (fromJson2 != null) {
              l = fromJson2;
              i &= ~8;
              break;
            } else {
              throw Util.unexpectedNull("currentTime", "currentTime", reader);
            }
          case 4:
            list = this.resultsAdapter.fromJson(reader);
            i &= ~16;
            break;
        }
      }
      reader.endObject();
      // Clearing all five bits of -1 gives -1 & ~31 = -32, so only a fully present object takes
      // the plain constructor. If message is absent, bit 2 stays set, i is -28, and the reflective
      // path below is used.
      if (i == -32) {
        return new SummaryResult(num.intValue(), bool2.booleanValue(), str, l.longValue(), list);
      }
      Constructor<SummaryResult> constructor = this.constructorRef;
      if (constructor == null) {
        Class cls = Integer.TYPE;
        Class cls2 = Boolean.TYPE;
        Class cls3 = Long.TYPE;
        // Looks up the constructor that takes the five property types, then an int mask, then the
        // marker type.
        constructor = SummaryResult.class.getDeclaredConstructor(cls, cls2, String.class, cls3, List.class, cls, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "SummaryResult::class.jav\u2026his.constructorRef = it }");
      }
      // The mask goes in after the five values, and null is passed for the marker argument.
      SummaryResult newInstance = constructor.newInstance(num, bool2, str, l, list, Integer.valueOf(i), null);
      Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, SummaryResult summaryResult) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws NullPointerException; writing null needs the adapter wrapped with
    // nullSafe().
    Objects.requireNonNull(summaryResult, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("version");
    this.versionAdapter.toJson(writer, Integer.valueOf(summaryResult.getVersion()));
    writer.name("success");
    this.successAdapter.toJson(writer, Boolean.valueOf(summaryResult.getSuccess()));
    writer.name("message");
    this.messageAdapter.toJson(writer, summaryResult.getMessage());
    writer.name("currentTime");
    this.currentTimeAdapter.toJson(writer, Long.valueOf(summaryResult.getCurrentTime()));
    writer.name("results");
    // results is read straight from the field, while the other four values come through getters.
    this.resultsAdapter.toJson(writer, summaryResult.results);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(SummaryResult)";
  }

  // Rethrows any throwable without having to declare checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
