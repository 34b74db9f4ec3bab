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

public final class TransitScheduleRouteJsonAdapter extends JsonAdapter<TransitScheduleRoute> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> routeIdAdapter;

  public final JsonAdapter<List<String>> alertIdsAdapter;

  public final JsonAdapter<List<TransitRouteScheduleForDirection>> directionsAdapter;

  public volatile Constructor<TransitScheduleRoute> constructorRef;

  @Override
  public TransitScheduleRoute fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      String routeId = null;
      List<String> alertIds = null;
      List<TransitRouteScheduleForDirection> directions = null;
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            routeId = this.routeIdAdapter.fromJson(reader);
            if (routeId == null) {
              throw Util.unexpectedNull("routeId", "routeId", reader);
            }

            continue;
          case 1:
            alertIds = this.alertIdsAdapter.fromJson(reader);
            mask = mask & ~2;
            continue;
          case 2:
            directions = this.directionsAdapter.fromJson(reader);
            if (directions == null) {
              throw Util.unexpectedNull("directions", "directions", reader);
            }

            continue;
          default:
            continue;
        }
      }
      reader.endObject();
      if (mask == -3) {
        if (routeId == null) {
          throw Util.missingProperty("routeId", "routeId", reader);
        }
        if (directions == null) {
          throw Util.missingProperty("directions", "directions", reader);
        }
        return new TransitScheduleRoute(routeId, alertIds, directions);
      } else {
        Constructor<TransitScheduleRoute> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          localConstructor = TransitScheduleRoute.class.getDeclaredConstructor(String.class, List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);

          constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "TransitScheduleRoute::cl\u2026his.constructorRef = it }");
        }
        Object[] args = new Object[] {
        routeId,
        alertIds,
        directions,
        mask,
        null
        };
        if (routeId == null) {
          throw Util.missingProperty("routeId", "routeId", reader);
        }
        if (directions == null) {
          throw Util.missingProperty("directions", "directions", reader);
        }
        TransitScheduleRoute newInstance = localConstructor.newInstance(args);
        Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return newInstance;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void toJson(JsonWriter writer, TransitScheduleRoute value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("routeId");
    routeIdAdapter.toJson(writer, value_.routeId);

    writer.name("alertIds");
    alertIdsAdapter.toJson(writer, value_.alertIds);

    writer.name("directions");
    directionsAdapter.toJson(writer, value_.directions);

    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TransitScheduleRoute)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(TransitScheduleRoute)";
  }

  /**
   * @param moshi Moshi instance used for any necessary sub-adapters
   * @generated This was processed by Moshi codegen
   */
  public TransitScheduleRouteJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    this.options = JsonReader.Options.of("routeId", "alertIds", "directions");
    this.routeIdAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "routeId");

    this.alertIdsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "alertIds");

    this.directionsAdapter = moshi.adapter(Types.newParameterizedType(List.class, TransitRouteScheduleForDirection.class), Util.NO_ANNOTATIONS, "directions");
  }

  // Rethrows checked exceptions from reflection without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
