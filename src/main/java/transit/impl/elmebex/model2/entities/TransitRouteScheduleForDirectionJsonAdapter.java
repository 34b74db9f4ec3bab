package transit.impl.elmebex.model2.entities;

import java.io.IOException;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;


import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class TransitRouteScheduleForDirectionJsonAdapter extends JsonAdapter<TransitRouteScheduleForDirection> {
  public final JsonReader.Options options;

  public final JsonAdapter<Map<String, TransitScheduleGroup>> groupsAdapter;

  public final JsonAdapter<List<TransitScheduleStopTime>> stopTimesAdapter;

  @Override
  public TransitRouteScheduleForDirection fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    Map<String, TransitScheduleGroup> groups = null;
    List<TransitScheduleStopTime> stopTimes = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          groups = this.groupsAdapter.fromJson(reader);
          if (groups == null) {
            throw Util.unexpectedNull("groups", "groups", reader);
          }

          continue;
        case 1:
          stopTimes = this.stopTimesAdapter.fromJson(reader);
          if (stopTimes == null) {
            throw Util.unexpectedNull("stopTimes", "stopTimes", reader);
          }

          continue;
        default:
          continue;
      }
    }
    reader.endObject();
    if (groups == null) {
      throw Util.missingProperty("groups", "groups", reader);
    }
    if (stopTimes == null) {
      throw Util.missingProperty("stopTimes", "stopTimes", reader);
    }
    return new TransitRouteScheduleForDirection(groups, stopTimes);
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void toJson(JsonWriter writer, TransitRouteScheduleForDirection value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("groups");
    groupsAdapter.toJson(writer, value_.groups);

    writer.name("stopTimes");
    stopTimesAdapter.toJson(writer, value_.stopTimes);

    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitRouteScheduleForDirection)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(TransitRouteScheduleForDirection)";
  }

  /**
   * @param moshi Moshi instance used for any necessary sub-adapters
   * @generated This was processed by Moshi codegen
   */
  public TransitRouteScheduleForDirectionJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    this.options = JsonReader.Options.of("groups", "stopTimes");
    ParameterizedType type = Types.newParameterizedType(Map.class, String.class, TransitScheduleGroup.class);
    this.groupsAdapter = moshi.adapter(type, Util.NO_ANNOTATIONS, "groups");

    this.stopTimesAdapter = moshi.adapter(Types.newParameterizedType(List.class, TransitScheduleStopTime.class), Util.NO_ANNOTATIONS, "stopTimes");
  }
}
