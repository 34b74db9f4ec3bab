/*
 * Converts AboutPageLink to and from a JSON object with a required url and an optional external
 * flag. While reading, a bit mask records which defaulted parameters were seen. When external is
 * present, the public constructor is called directly. Otherwise a reflective constructor that
 * takes the mask is used, so AboutPageLink fills in its own default for external. That reflective
 * constructor is looked up once and cached in constructorRef.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import region.RegionInfo;

public final class AboutPageLinkJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options = JsonReader.Options.of("url", "external");

  public final JsonAdapter<RegionInfo> urlAdapter;

  public final JsonAdapter<Boolean> externalAdapter;

  /**
   * This is the cached reflective constructor. It is volatile so a reference stored by one thread
   * is seen by others; threads that race on the first lookup just repeat the same lookup.
   */
  public volatile Constructor<AboutPageLink> constructorRef;

  public AboutPageLinkJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    EmptySet emptySet = EmptySet.INSTANCE;
    urlAdapter = moshi.adapter(RegionInfo.class, emptySet, "url");
    externalAdapter = moshi.adapter(Boolean.TYPE, emptySet, "external");
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    AboutPageLink value_ = (AboutPageLink) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("url");
    urlAdapter.toJson(writer, value_.url);
    writer.name("external");
    externalAdapter.toJson(writer, value_.external);
    writer.endObject();
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    Boolean external_ = false;
    reader.beginObject();
    RegionInfo url = null;
    // All bits start set (-1). Each defaulted parameter that appears in the input clears its bit,
    // and a bit still set tells the reflective constructor to use that parameter's default.
    int mask0 = -1;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
        reader.skipName();
        reader.skipValue();
        break;
        // url
        case 0:
        url = urlAdapter.fromJson(reader);
        if (url == null) {
          throw Util.unexpectedNull("url", "url", reader);
        }
        break;
        // external_
        case 1:
        external_ = externalAdapter.fromJson(reader);
        if (external_ == null) {
          throw Util.unexpectedNull("external_", "external", reader);
        }
        // external_ has a default value; we clear its bit in the mask.
        mask0 = mask0 & ~((int) 2);
        break;
      }
    }
    reader.endObject();
    AboutPageLink result;
    // The value -3 is -1 with bit value 2 cleared (external is parameter index 1), meaning
    // external was read. Every argument is then known and the plain constructor suffices; any
    // other mask takes the reflective path.
    if (mask0 == -3) {
      if (url == null) {
        throw Util.missingProperty("url", "url", reader);
      } else {
        result = new AboutPageLink(url, external_);
      }
    } else {
      try {
        Constructor<AboutPageLink> constructorRef = this.constructorRef;
        if (constructorRef == null) {
          // The extra Integer.TYPE and marker parameters receive the mask and a marker slot; the
          // marker is always passed as null.
          constructorRef = AboutPageLink.class.getDeclaredConstructor(RegionInfo.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = constructorRef;
          Intrinsics.checkNotNullExpressionValue(constructorRef, "AboutPageLink::class.jav…his.constructorRef = it }");
        }
        AboutPageLink instance;
        Object[] constructorArgs;
        constructorArgs = new Object[4];
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        } else{
          constructorArgs[0] = url;
        }
        constructorArgs[1] = external_;
        constructorArgs[2] = mask0;
        // DefaultConstructorMarker
        constructorArgs[3] = null;
        instance = constructorRef.newInstance(constructorArgs);
        Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
        result = instance;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }
    return result;
  }

  @Override
  public String toString() {
    { StringBuilder builder = new StringBuilder(39);
      builder.append("GeneratedJsonAdapter(AboutPageLink)"); return builder.toString(); }
  }

  // Rethrows any throwable, checked ones included, without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked throwable leave a method that does not declare it.
    // The RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
