/*
 * Converts RouteInfo to and from a JSON object with five string keys. id, name, text_color and
 * badge_color must be present and non-null, while description is optional and may be null.
 * fromJson records description's presence in a bit mask. When description appeared it calls the
 * five-argument constructor; otherwise it calls a cached reflective defaults constructor with the
 * mask. Both paths check the required keys in the same order, so errors match. toJson writes all
 * five keys, reading the colors through RouteInfo's accessors.
 */
package hu.torsalor.menetrend.api.entities;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class RouteInfoJsonAdapter extends JsonAdapter<RouteInfo> {
    public final JsonReader.Options options;
    /**
     * Serves id, name, text_color and badge_color, each checked for null after reading.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * A separate adapter for description, the only key read without a null check.
     */
    public final JsonAdapter<String> descriptionAdapter;
    public volatile Constructor<RouteInfo> cachedConstructor;

    public RouteInfoJsonAdapter(Moshi moshi) {
        // Index order is 0 id, 1 name, 2 description, 3 text_color, 4 badge_color; only index 2
        // touches the mask.
        options = JsonReader.Options.of("id", "name", "description", "text_color", "badge_color");
        Set<? extends Annotation> emptySet = EmptySet.INSTANCE;
        stringAdapter = moshi.adapter(String.class, emptySet, "id");
        descriptionAdapter = moshi.adapter(String.class, emptySet, "description");
    }

    @Override
    public RouteInfo fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String str = null;
            String str2 = null;
            String str3 = null;
            String str4 = null;
            String str5 = null;
            // All bits set at first. Reading description clears bit 2: -1 & -5 = -5.
            int mask = -1;

            while (reader.hasNext()) {
                int selectName = reader.selectName(options);
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName != 0) {
                    if (selectName == 1) {
                        str2 = stringAdapter.fromJson(reader);
                        if (str2 == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                    } else if (selectName == 2) {
                        // A JSON null description is kept as null and still counts as present.
                        str3 = descriptionAdapter.fromJson(reader);
                        mask = mask & -5;
                    } else if (selectName == 3) {
                        str4 = stringAdapter.fromJson(reader);
                        if (str4 == null) {
                            throw Util.unexpectedNull("_textColor", "text_color", reader);
                        }
                    } else if (selectName == 4) {
                        str5 = stringAdapter.fromJson(reader);
                        if (str5 == null) {
                            throw Util.unexpectedNull("_badgeColor", "badge_color", reader);
                        }
                    }
                } else {
                    str = stringAdapter.fromJson(reader);
                    if (str == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                }
            }

            reader.endObject();
            RouteInfo routeInfo;
            // -5 means description appeared, so the direct constructor receives it once the four
            // required strings are confirmed.
            if (mask == -5) {
                if (str == null) {
                    throw Util.missingProperty("id", "id", reader);
                } else if (str2 == null) {
                    throw Util.missingProperty("name", "name", reader);
                } else if (str4 == null) {
                    throw Util.missingProperty("_textColor", "text_color", reader);
                } else if (str5 != null) {
                    routeInfo = new RouteInfo(str, str2, str3, str4, str5);
                } else {
                    throw Util.missingProperty("_badgeColor", "badge_color", reader);
                }
            } else {
                // description was absent: let the defaults constructor fill it in
                Constructor<RouteInfo> constructor = this.cachedConstructor;
                // Volatile cache: a constructor found by one thread is seen by others. Concurrent
                // first calls may each look it up and store equivalent references.
                if (constructor == null) {
                    Class<RouteInfo> clazz = RouteInfo.class;
                    // Parameters are the five String fields, then the int mask, then the marker
                    // type.
                    constructor = clazz.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.cachedConstructor = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "RouteInfo::class.java.ge\u2026his.constructorRef = it }");
                }

                Object[] objArr = new Object[7];
                // Same order as the direct branch: id, name, text_color, badge_color.
                if (str == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                objArr[0] = str;
                if (str2 == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                objArr[1] = str2;
                objArr[2] = str3;
                if (str4 == null) {
                    throw Util.missingProperty("_textColor", "text_color", reader);
                }
                objArr[3] = str4;
                if (str5 == null) {
                    throw Util.missingProperty("_badgeColor", "badge_color", reader);
                }
                objArr[4] = str5;
                // The mask is still -1, so bit 2 is set and the constructor substitutes the
                // default description. The null fills the marker slot.
                objArr[5] = mask;
                objArr[6] = null;
                Object newInstance = constructor.newInstance(objArr);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                routeInfo = (RouteInfo) newInstance;
            }

            return routeInfo;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Reflective errors such as InvocationTargetException
            // propagate as thrown, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, RouteInfo routeInfo) throws IOException {
        RouteInfo routeInfo2 = routeInfo;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null RouteInfo fails here instead of writing JSON null.
        Objects.requireNonNull(routeInfo2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        stringAdapter.toJson(writer, routeInfo2.id);
        writer.name("name");
        stringAdapter.toJson(writer, routeInfo2.name);
        writer.name("description");
        descriptionAdapter.toJson(writer, routeInfo2.description);
        writer.name("text_color");
        // Colors are read through get_textColor and get_badgeColor and written under the same keys
        // fromJson reads.
        stringAdapter.toJson(writer, routeInfo2.get_textColor());
        writer.name("badge_color");
        stringAdapter.toJson(writer, routeInfo2.get_badgeColor());
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(36);
        stringBuilder.append("GeneratedJsonAdapter");
        stringBuilder.append("(RouteInfo)");
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
