package transit.impl.elmebex.model2.entities;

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

import kotlin.jvm.internal.Intrinsics;

public final class TransitScheduleJsonAdapter extends JsonAdapter<TransitSchedule> {
  public final JsonReader.Options options;

  public final JsonAdapter<List<String>> alertIdsAdapter;

  public final JsonAdapter<List<TransitScheduleRoute>> schedulesAdapter;

  public volatile Constructor<TransitSchedule> constructorRef;

  @Override
  public TransitSchedule fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      List<String> alertIds = null;
      List<TransitScheduleRoute> schedules = null;
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            alertIds = this.alertIdsAdapter.fromJson(reader);
            mask = mask & ~1;
            continue;
          case 1:
            schedules = this.schedulesAdapter.fromJson(reader);
            if (schedules == null) {
              throw Util.unexpectedNull("schedules", "schedules", reader);
            }

            continue;
          default:
            continue;
        }
      }
      reader.endObject();
      if (mask == -2) {
        if (schedules == null) {
          throw Util.missingProperty("schedules", "schedules", reader);
        }
        return new TransitSchedule(alertIds, schedules);
      } else {
        Constructor<TransitSchedule> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          localConstructor = TransitSchedule.class.getDeclaredConstructor(List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);

          constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitSchedule::class.j\u2026his.constructorRef = it }");
        }
        Object[] args = new Object[] {
        alertIds,
        schedules,
        mask,
        null
        };

        if (schedules == null) {
          throw Util.missingProperty("schedules", "schedules", reader);
        }
        TransitSchedule newInstance = localConstructor.newInstance(args);
        Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return newInstance;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void toJson(JsonWriter writer, TransitSchedule value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("alertIds");
    alertIdsAdapter.toJson(writer, value_.alertIds);

    writer.name("schedules");
    schedulesAdapter.toJson(writer, value_.schedules);

    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitSchedule)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(TransitSchedule)";
  }

  /**
   * @param moshi Moshi instance used for any necessary sub-adapters
   * @generated This was processed by Moshi codegen
   */
  public TransitScheduleJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    this.options = JsonReader.Options.of("alertIds", "schedules");
    this.alertIdsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "alertIds");

    this.schedulesAdapter = moshi.adapter(Types.newParameterizedType(List.class, TransitScheduleRoute.class), Util.NO_ANNOTATIONS, "schedules");
  }

  // Rethrows checked exceptions from reflection without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
