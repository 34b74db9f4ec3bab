/*
 * Converts the settings for other APIs to and from JSON. The only key is simple_trip_plans, read
 * through a nested adapter. A one-bit mask records whether that key was seen. If it was, the plain
 * constructor is used. If not, a cached, reflectively found constructor receives the mask and
 * supplies the value itself.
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

/**
 * @see OtherApisConfig
 */
public final class OtherApisConfigJsonAdapter extends JsonAdapter<OtherApisConfig> {

    /**
     * Holds the mask-taking constructor after its first reflective lookup; volatile so the stored
     * reference is visible across threads.
     */
    public volatile Constructor<OtherApisConfig> constructorRef;

    public final JsonReader.Options options;

    public final JsonAdapter<OtherApisConfig.SimpleTripPlansExtension> simpleTripPlansExtensionAdapter;

    public OtherApisConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // With a single name, selectName yields only 0 for simple_trip_plans or -1 for any other
        // key.
        this.options = JsonReader.Options.of("simple_trip_plans");
        this.simpleTripPlansExtensionAdapter = moshi.adapter(OtherApisConfig.SimpleTripPlansExtension.class, EmptySet.INSTANCE, "simpleTripPlans");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(OtherApisConfig)";
    }

    @Override
    public OtherApisConfig fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        OtherApisConfig.SimpleTripPlansExtension simpleTripPlansExtension = null;
        jsonReader.beginObject();
        // The mask starts at -1, and reading simple_trip_plans clears bit 0.
        int i = -1;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // A JSON null is stored here and still clears the bit, so an explicit null
                    // differs from an absent key.
                    simpleTripPlansExtension = this.simpleTripPlansExtensionAdapter.fromJson(jsonReader);
                    // (int) 4294967294L is -2, so this clears bit 0. A repeated key leaves the
                    // mask at -2 and keeps the last value.
                    i = ((int) 4294967294L) & i;
                    break;
            }
        }
        jsonReader.endObject();
        // A mask of -2 means the key was seen, so the plain constructor is called even when the
        // value read was null.
        if (i == ((int) 4294967294L)) {
            return new OtherApisConfig(simpleTripPlansExtension);
        }
        // Reached only when the key was absent and i is still -1. The mask-taking constructor then
        // fills simpleTripPlans itself, replacing the null in objArr[0].
        Constructor<OtherApisConfig> constructor = this.constructorRef;
        try {
            if (constructor == null) {
                constructor = OtherApisConfig.class.getDeclaredConstructor(OtherApisConfig.SimpleTripPlansExtension.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            Object[] objArr = new Object[3];
            objArr[0] = simpleTripPlansExtension;
            objArr[1] = Integer.valueOf(i);
            objArr[2] = null;
            Object newInstance = constructor.newInstance(objArr);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (OtherApisConfig) newInstance;
        } catch (ReflectiveOperationException e) {
            // Reflection failures propagate unchanged as their original checked exception type.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, OtherApisConfig otherApisConfig) throws IOException {
        OtherApisConfig otherApisConfig2 = otherApisConfig;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused; a caller writing a nullable value must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(otherApisConfig2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("simple_trip_plans");
        this.simpleTripPlansExtensionAdapter.toJson(jsonWriter, otherApisConfig2.simpleTripPlans);
        jsonWriter.endObject();
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
