/*
 * Converts a link target object to and from JSON. Its url, facebook and twitter parts may be null,
 * and its forceExternal flag is a primitive boolean. fromJson records in a bit mask which keys it
 * has read. If all four were read, it calls the plain constructor. Otherwise it calls, through
 * reflection, a constructor that also takes the mask and a marker and fills in the parameters
 * whose bits are still set. That reflected constructor is cached in a volatile field after the
 * first lookup, and toJson always writes all four keys.
 */
package hu.torsalor.menetrend.config.entities.data;

import hu.torsalor.menetrend.config.entities.common.FacebookPage;
import hu.torsalor.menetrend.config.entities.common.TwitterPage;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import region.RegionInfo;

/**
 * @see InformationConfig.StaticLinksConfig.StaticLink.Target
 */
public final class InformationConfig_StaticLinksConfig_StaticLink_TargetJsonAdapter extends JsonAdapter<InformationConfig.StaticLinksConfig.StaticLink.Target> {

    /**
     * Holds the mask-taking constructor after its first reflective lookup. Because it is volatile,
     * a thread that reads it sees the stored reference. Two threads racing on the first call only
     * repeat the lookup.
     */
    public volatile Constructor<InformationConfig.StaticLinksConfig.StaticLink.Target> constructorRef;

    public final JsonAdapter<FacebookPage> facebookPageAdapter;

    public final JsonAdapter<Boolean> forceExternalAdapter;

    /**
     * selectName returns the index into this list: 0 url, 1 facebook, 2 twitter, 3 forceExternal,
     * and -1 for anything else.
     */
    public final JsonReader.Options options;

    public final JsonAdapter<TwitterPage> twitterPageAdapter;

    public final JsonAdapter<RegionInfo> urlAdapter;

    public InformationConfig_StaticLinksConfig_StaticLink_TargetJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("url", "facebook", "twitter", "forceExternal");
        Class<RegionInfo> cls = RegionInfo.class;
        EmptySet emptySet = EmptySet.INSTANCE;
        this.urlAdapter = moshi.adapter(cls, emptySet, "url");
        this.facebookPageAdapter = moshi.adapter(FacebookPage.class, emptySet, "facebook");
        this.twitterPageAdapter = moshi.adapter(TwitterPage.class, emptySet, "twitter");
        // Boolean.TYPE requests the primitive boolean adapter, which matches the primitive
        // forceExternal field.
        this.forceExternalAdapter = moshi.adapter(Boolean.TYPE, emptySet, "forceExternal");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(InformationConfig.StaticLinksConfig.StaticLink.Target)";
    }

    @Override
    public InformationConfig.StaticLinksConfig.StaticLink.Target fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        // Bit mask of properties not yet read. It starts with every bit set, and each key clears
        // its own bit: url bit 0, facebook bit 1, twitter bit 2, forceExternal bit 3.
        int i = -1;
        // Placeholder value used when forceExternal is absent. Its bit then stays set, so the
        // mask-taking constructor supplies that parameter itself.
        Boolean bool = Boolean.FALSE;
        jsonReader.beginObject();
        RegionInfo regionInfo = null;
        FacebookPage facebookPage = null;
        TwitterPage twitterPage = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // A JSON null is accepted for url, facebook and twitter: null is stored and
                    // the bit is still cleared. An explicit null therefore differs from an absent
                    // key.
                    regionInfo = this.urlAdapter.fromJson(jsonReader);
                    i &= -2;
                    break;
                case 1:
                    facebookPage = this.facebookPageAdapter.fromJson(jsonReader);
                    i &= -3;
                    break;
                case 2:
                    twitterPage = this.twitterPageAdapter.fromJson(jsonReader);
                    i &= -5;
                    break;
                case 3:
                    Boolean fromJson = this.forceExternalAdapter.fromJson(jsonReader);
                    if (fromJson != null) {
                        bool = fromJson;
                        i &= -9;
                        break;
                    } else {
                        // A null forceExternal fails here, because the primitive field cannot hold
                        // null.
                        throw Util.unexpectedNull("forceExternal", "forceExternal", jsonReader);
                    }
            }
        }
        jsonReader.endObject();
        // Starting from -1 and clearing bits 0 to 3 gives -16 (binary ...11110000). This branch
        // therefore runs only when all four keys were read, and every value goes straight to the
        // plain constructor.
        if (i == -16) {
            return new InformationConfig.StaticLinksConfig.StaticLink.Target(regionInfo, facebookPage, twitterPage, bool.booleanValue());
        }
        // Example: with only url present, i is -1 & -2 = -2. Bits 1 to 3 stay set, so the
        // reflected constructor fills facebook, twitter and forceExternal, and the placeholders
        // passed for them are replaced.
        Constructor<InformationConfig.StaticLinksConfig.StaticLink.Target> constructor = this.constructorRef;
        try {
            if (constructor == null) {
                constructor = InformationConfig.StaticLinksConfig.StaticLink.Target.class.getDeclaredConstructor(RegionInfo.class, FacebookPage.class, TwitterPage.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            Object[] objArr = new Object[6];
            objArr[0] = regionInfo;
            objArr[1] = facebookPage;
            objArr[2] = twitterPage;
            objArr[3] = bool;
            objArr[4] = Integer.valueOf(i);
            // The trailing marker argument is always passed as null; it exists only to select the
            // mask-taking constructor signature.
            objArr[5] = null;
            Object newInstance = constructor.newInstance(objArr);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (InformationConfig.StaticLinksConfig.StaticLink.Target) newInstance;
        } catch (ReflectiveOperationException e) {
            // Reflection failures propagate unchanged as their original checked exception type.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, InformationConfig.StaticLinksConfig.StaticLink.Target target) throws IOException {
        InformationConfig.StaticLinksConfig.StaticLink.Target target2 = target;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused; a caller writing a nullable value must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(target2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("url");
        this.urlAdapter.toJson(jsonWriter, target2.url);
        jsonWriter.name("facebook");
        this.facebookPageAdapter.toJson(jsonWriter, target2.facebook);
        jsonWriter.name("twitter");
        this.twitterPageAdapter.toJson(jsonWriter, target2.twitter);
        jsonWriter.name("forceExternal");
        // The primitive flag is boxed before it is handed to the Boolean adapter.
        this.forceExternalAdapter.toJson(jsonWriter, Boolean.valueOf(target2.forceExternal));
        jsonWriter.endObject();
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
