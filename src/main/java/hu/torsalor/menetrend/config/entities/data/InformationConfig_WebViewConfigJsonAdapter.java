/*
 * Converts the web view settings to and from JSON: a required enabled flag plus optional title and
 * url texts. fromJson records in a bit mask which of title and url it read. It uses the plain
 * constructor when both were present, and otherwise a reflectively found constructor that fills
 * the missing ones from the mask. enabled must be present on both paths, or a missing-property
 * error is raised.
 */
package hu.torsalor.menetrend.config.entities.data;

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
 * @see InformationConfig.WebViewConfig
 */
public final class InformationConfig_WebViewConfigJsonAdapter extends JsonAdapter<InformationConfig.WebViewConfig> {

    /**
     * Caches the mask-taking constructor after its first reflective lookup; volatile so other
     * threads see the stored reference.
     */
    public volatile Constructor<InformationConfig.WebViewConfig> constructorRef;

    public final JsonAdapter<Boolean> enabledAdapter;

    public final JsonReader.Options options;

    public final JsonAdapter<RegionInfo> textAdapter;

    public InformationConfig_WebViewConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("enabled", "title", "url");
        // Boolean.TYPE gives the primitive boolean adapter used for the enabled flag.
        Class<Boolean> cls = Boolean.TYPE;
        EmptySet emptySet = EmptySet.INSTANCE;
        this.enabledAdapter = moshi.adapter(cls, emptySet, "enabled");
        // This single RegionInfo adapter is used for both title and url.
        this.textAdapter = moshi.adapter(RegionInfo.class, emptySet, "title");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(InformationConfig.WebViewConfig)";
    }

    @Override
    public InformationConfig.WebViewConfig fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        Boolean bool = null;
        jsonReader.beginObject();
        // The mask starts with all bits set. Only title (bit 1) and url (bit 2) clear a bit;
        // enabled has no bit of its own, so bit 0 is never cleared in this method.
        int i = -1;
        RegionInfo regionInfo = null;
        RegionInfo regionInfo2 = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    Boolean fromJson = this.enabledAdapter.fromJson(jsonReader);
                    if (fromJson != null) {
                        bool = fromJson;
                        break;
                    } else {
                        // An explicit JSON null for enabled fails at once instead of counting as
                        // absent.
                        throw Util.unexpectedNull("enabled", "enabled", jsonReader);
                    }
                case 1:
                    // title and url accept JSON null, and reading either still clears its bit.
                    regionInfo = this.textAdapter.fromJson(jsonReader);
                    i &= -3;
                    break;
                case 2:
                    regionInfo2 = this.textAdapter.fromJson(jsonReader);
                    i &= -5;
                    break;
            }
        }
        jsonReader.endObject();
        // (int) 4294967289L is -7, which is -1 with bits 1 and 2 cleared. This branch therefore
        // means both title and url were read, and enabled is still checked inside it.
        if (i == ((int) 4294967289L)) {
            if (bool != null) {
                return new InformationConfig.WebViewConfig(bool.booleanValue(), regionInfo, regionInfo2);
            }
            throw Util.missingProperty("enabled", "enabled", jsonReader);
        }
        // This path is reached when title or url was absent. The constructor lookup runs before
        // the enabled check, so a missing enabled is reported only after that lookup.
        Constructor<InformationConfig.WebViewConfig> constructor = this.constructorRef;
        try {
            if (constructor == null) {
                constructor = InformationConfig.WebViewConfig.class.getDeclaredConstructor(Boolean.TYPE, RegionInfo.class, RegionInfo.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            Object[] objArr = new Object[5];
            // If enabled was never read, this block is skipped, the try ends without returning,
            // and control reaches the missingProperty throw after the catch.
            if (bool != null) {
                objArr[0] = bool;
                objArr[1] = regionInfo;
                objArr[2] = regionInfo2;
                objArr[3] = Integer.valueOf(i);
                objArr[4] = null;
                Object newInstance = constructor.newInstance(objArr);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                return (InformationConfig.WebViewConfig) newInstance;
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures propagate unchanged as their original checked exception type.
            throw sneakyThrow(e);
        }
        throw Util.missingProperty("enabled", "enabled", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, InformationConfig.WebViewConfig webViewConfig) throws IOException {
        InformationConfig.WebViewConfig webViewConfig2 = webViewConfig;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused; a caller writing a nullable value must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(webViewConfig2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("enabled");
        this.enabledAdapter.toJson(jsonWriter, webViewConfig2.enabled);
        jsonWriter.name("title");
        this.textAdapter.toJson(jsonWriter, webViewConfig2.title);
        jsonWriter.name("url");
        this.textAdapter.toJson(jsonWriter, webViewConfig2.url);
        jsonWriter.endObject();
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
