package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;


import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class TransitScheduleGroupJsonAdapter extends JsonAdapter<TransitScheduleGroup> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> groupIdAdapter;

  public final JsonAdapter<String> stringAdapter;

  public volatile Constructor<TransitScheduleGroup> constructorRef;

  @Override
  public TransitScheduleGroup fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      String groupId = null;
      String headsign = null;
      String description = null;
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            groupId = this.groupIdAdapter.fromJson(reader);
            if (groupId == null) {
              throw Util.unexpectedNull("groupId", "groupId", reader);
            }

            continue;
          case 1:
            headsign = this.stringAdapter.fromJson(reader);
            mask = mask & ~2;
            continue;
          case 2:
            description = this.stringAdapter.fromJson(reader);
            mask = mask & ~4;
            continue;
          default:
            continue;
        }
      }
      reader.endObject();
      if (mask == -7) {
        if (groupId == null) {
          throw Util.missingProperty("groupId", "groupId", reader);
        }
        return new TransitScheduleGroup(groupId, headsign, description);
      } else {
        Constructor<TransitScheduleGroup> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          localConstructor = TransitScheduleGroup.class.getDeclaredConstructor(String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);

          constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitScheduleGroup::cl\u2026his.constructorRef = it }");
        }
        Object[] args = new Object[] {
        groupId,
        headsign,
        description,
        mask,
        null
        };

        if (groupId == null) {
          throw Util.missingProperty("groupId", "groupId", reader);
        }
        TransitScheduleGroup newInstance = localConstructor.newInstance(args);
        Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return newInstance;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void toJson(JsonWriter writer, TransitScheduleGroup value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("groupId");
    groupIdAdapter.toJson(writer, value_.groupId);

    writer.name("headsign");
    stringAdapter.toJson(writer, value_.headsign);

    writer.name("description");
    stringAdapter.toJson(writer, value_.description);

    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitScheduleGroup)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(TransitScheduleGroup)";
  }

  /**
   * @param moshi Moshi instance used for any necessary sub-adapters
   * @generated This was processed by Moshi codegen
   */
  public TransitScheduleGroupJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    this.options = JsonReader.Options.of("groupId", "headsign", "description");
    this.groupIdAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "groupId");

    this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "headsign");
  }

  // Rethrows checked exceptions from reflection without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
