/*
 * Reads and writes StaticLinksConfig, following the same pattern as the RSS news adapter: enabled
 * is required, while links may be omitted and then takes the constructor default. fromJson records
 * in a bit mask whether links arrived. It then picks either the plain constructor or the
 * reflective defaults constructor, which is looked up once and kept in constructorRef. Every
 * throwable raised while reading is rethrown unchanged through sneakyThrow.
 */
package hu.torsalor.menetrend.config.entities.data;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

/**
 * Generated JSON adapter for [InformationConfig.StaticLinksConfig].
 */
public final class InformationConfig_StaticLinksConfigJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Boolean> enabledAdapter;
    /**
     * Each StaticLink element is decoded by whatever adapter Moshi supplies for it; this class
     * only sees the resulting list.
     */
    public final JsonAdapter<List<InformationConfig.StaticLinksConfig.StaticLink>> linksAdapter;

    /**
     * Cached after the first decode without links; volatile, so other threads see the stored
     * constructor, and a racing lookup just stores an equivalent one.
     */
    public volatile Constructor<InformationConfig.StaticLinksConfig> constructorRef;

    public InformationConfig_StaticLinksConfigJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("enabled", "links");
        this.options = options;
        this.enabledAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "enabled");
        this.linksAdapter = moshi.adapter(Types.newParameterizedType(List.class, InformationConfig.StaticLinksConfig.StaticLink.class), EmptySet.INSTANCE, "links");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Boolean bool = null;
            List<InformationConfig.StaticLinksConfig.StaticLink> list = null;
            // Bit 1 (value 2) stands for links; -1 means every defaultable parameter is still to
            // be defaulted.
            int i = -1;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            continue;
                        } else {
                            // No null check here, so if the list adapter returns null, that null
                            // is stored and the bit below is still cleared.
                            list = this.linksAdapter.fromJson(reader);
                            // -1 & -3 = -3, clearing only bit 1.
                            i &= -3;
                        }
                    } else {
                        bool = this.enabledAdapter.fromJson(reader);
                        if (bool == null) {
                            throw Util.unexpectedNull("enabled", "enabled", reader);
                        }
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // Worked case: {"enabled":true,"links":[]} leaves i at -3 and takes the direct
            // constructor, while {"enabled":true} leaves i at -1 and falls through to the
            // reflective path.
            if (i == -3) {
                if (bool != null) {
                    return new InformationConfig.StaticLinksConfig(bool.booleanValue(), list);
                }
                throw Util.missingProperty("enabled", "enabled", reader);
            }
            Constructor<InformationConfig.StaticLinksConfig> constructor = this.constructorRef;
            if (constructor == null) {
                // The parameter list must match the synthetic constructor exactly: the two
                // properties, the int mask, then the marker type. A mismatch throws
                // NoSuchMethodException, which the catch below rethrows.
                constructor = InformationConfig.StaticLinksConfig.class.getDeclaredConstructor(Boolean.TYPE, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "InformationConfig.Static\u2026his.constructorRef = it }");
            }
            Object[] objArr = new Object[4];
            if (bool != null) {
                objArr[0] = Boolean.valueOf(bool.booleanValue());
                objArr[1] = list;
                // With bit 1 still set, the constructor ignores objArr[1] and uses the default for
                // links.
                objArr[2] = i;
                objArr[3] = null;
                InformationConfig.StaticLinksConfig newInstance = constructor.newInstance(objArr);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                return newInstance;
            }
            throw Util.missingProperty("enabled", "enabled", reader);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        InformationConfig.StaticLinksConfig value_ = (InformationConfig.StaticLinksConfig) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("enabled");
        this.enabledAdapter.toJson(writer, Boolean.valueOf(value_.enabled));
        writer.name("links");
        // Output key order is always enabled then links, regardless of input order.
        this.linksAdapter.toJson(writer, value_.links);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(54);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InformationConfig.StaticLinksConfig");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
