/*
 * Reads and writes RssNewsConfig, where enabled is required and rss_feeds may be absent, in which
 * case the constructor's default applies. fromJson tracks in a bit mask which defaultable
 * parameters were supplied. When all of them were, it calls the plain constructor; otherwise it
 * invokes the synthetic defaults constructor through reflection, caching it in constructorRef
 * after the first lookup. Any throwable raised while decoding, including checked reflection
 * exceptions, is rethrown unchanged through sneakyThrow.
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
 * Generated JSON adapter for [InformationConfig.RssNewsConfig].
 */
public final class InformationConfig_RssNewsConfigJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Boolean> enabledAdapter;
    public final JsonAdapter<List<InformationConfig.RssNewsConfig.RssFeed>> rssFeedsAdapter;

    /**
     * Filled lazily on the first decode that lacks rss_feeds; volatile, so a lookup made on one
     * thread is visible to others, and two threads racing here both just store an equivalent
     * constructor.
     */
    public volatile Constructor<InformationConfig.RssNewsConfig> constructorRef;

    public InformationConfig_RssNewsConfigJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("enabled", "rss_feeds");
        this.options = options;
        this.enabledAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "enabled");
        // Types.newParameterizedType builds List<RssFeed>, so the list adapter hands each element
        // to the RssFeed adapter that Moshi supplies.
        this.rssFeedsAdapter = moshi.adapter(Types.newParameterizedType(List.class, InformationConfig.RssNewsConfig.RssFeed.class), EmptySet.INSTANCE, "rssFeeds");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Boolean bool = null;
            List<InformationConfig.RssNewsConfig.RssFeed> list = null;
            // Mask of parameters still to be defaulted: it starts with all bits set (-1), and bit
            // 1 (value 2) stands for rss_feeds, the second constructor parameter.
            int i = -1;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            continue;
                        } else {
                            // Unlike enabled, the decoded list is stored without a null check, so
                            // if the list adapter returns null, that null is kept and still counts
                            // as supplied.
                            list = this.rssFeedsAdapter.fromJson(reader);
                            // Clears bit 1: -1 & -3 = -3, marking rss_feeds as given.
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
            // -3 means every defaultable parameter was present, so the ordinary two-argument
            // constructor can be called without reflection.
            if (i == -3) {
                if (bool != null) {
                    return new InformationConfig.RssNewsConfig(bool.booleanValue(), list);
                }
                throw Util.missingProperty("enabled", "enabled", reader);
            }
            Constructor<InformationConfig.RssNewsConfig> constructor = this.constructorRef;
            if (constructor == null) {
                // Looks up the synthetic constructor that takes the two properties, then the int
                // mask, then the marker type; it is only called here with a null marker.
                constructor = InformationConfig.RssNewsConfig.class.getDeclaredConstructor(Boolean.TYPE, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "InformationConfig.RssNew\u2026his.constructorRef = it }");
            }
            Object[] objArr = new Object[4];
            // enabled has no default, so it is still required on this reflective path.
            if (bool != null) {
                objArr[0] = Boolean.valueOf(bool.booleanValue());
                objArr[1] = list;
                // Passing i = -1 keeps bit 1 set, which makes the constructor use the declared
                // default for rssFeeds and ignore the null list in objArr[1].
                objArr[2] = i;
                objArr[3] = null;
                InformationConfig.RssNewsConfig newInstance = constructor.newInstance(objArr);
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
        InformationConfig.RssNewsConfig value_ = (InformationConfig.RssNewsConfig) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("enabled");
        this.enabledAdapter.toJson(writer, Boolean.valueOf(value_.enabled));
        writer.name("rss_feeds");
        this.rssFeedsAdapter.toJson(writer, value_.rssFeeds);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(52);
        sb.append("GeneratedJsonAdapter(");
        sb.append("InformationConfig.RssNewsConfig");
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
