/*
 * Moshi adapter factory that parses translation values into RegionInfo. create hands out a
 * TranslationsAdapter only when the requested raw type is RegionInfo, and returns null otherwise
 * so Moshi moves on to other factories. The adapter peeks at the next token and accepts three
 * shapes: JSON null, a plain string, or a non-empty object whose values are all strings. A string
 * or such an object is wrapped in RegionInfo, and any other token fails with JsonDataException.
 */
package translations;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import region.RegionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class TranslationsAdapterFactory implements JsonAdapter.Factory {

    public static final class TranslationsAdapter extends JsonAdapter<RegionInfo> {
        public TranslationsAdapter(Moshi moshi) {
        }

        @Override
        public RegionInfo fromJson(JsonReader reader) throws IOException {
            boolean hasNonString;
            Intrinsics.checkNotNullParameter(reader, "reader");
            // The token's ordinal is looked up in WhenMappings, giving 1 for null, 2 for an object
            // and 3 for a string. Unmapped tokens read as 0 and reach the error branch.
            JsonReader.Token token = reader.peek();
            int tokenCase = WhenMappings.$EnumSwitchMapping$0[token.ordinal()];
            if (tokenCase != 1) {
                if (tokenCase != 2) {
                    if (tokenCase == 3) {
                        // For example, "Main square" becomes RegionInfo("Main square").
                        String value = reader.nextString();
                        Intrinsics.checkNotNullExpressionValue(value, "value");
                        return new RegionInfo(value);
                    }
                    throw new JsonDataException(Intrinsics.stringPlus("Found invalid translations at ", reader.getPath()) + ", expected string or array");
                }
                // Reads the whole object into plain collections, so numbers, booleans and nested
                // values appear as non-String objects.
                Object jsonValue = reader.readJsonValue();
                if (!(jsonValue instanceof Map)) {
                    throw new AssertionError(Intrinsics.stringPlus("Translations should be an object at ", reader.getPath()));
                }
                Map map = (Map) jsonValue;
                Collection collection = map.values();
                hasNonString = false;
                if (!(collection instanceof Collection) || !collection.isEmpty()) {
                    // Stops at the first non-string value, so {"en": 1} is rejected because the
                    // number is not a String.
                    Iterator it = collection.iterator();
                    while (it.hasNext()) {
                        if (!(it.next() instanceof String)) {
                            hasNonString = true;
                            break;
                        }
                    }
                }
                if (!hasNonString) {
                    // An empty object {} is rejected as missing translations even though it holds
                    // no bad values.
                    if (!map.isEmpty()) {
                        return new RegionInfo(map);
                    }
                    throw new JsonDataException(Intrinsics.stringPlus("Missing translations at ", reader.getPath()));
                }
                throw new JsonDataException(Intrinsics.stringPlus("Found non-string value in object at ", reader.getPath()));
            }
            // Consumes the null token so the reader moves past it, and yields a null RegionInfo.
            reader.nextNull();
            return null;
        }

        @Override
        public void toJson(JsonWriter writer, RegionInfo regionInfo) throws IOException {
            Intrinsics.checkNotNullParameter(writer, "writer");
            throw new AssertionError("Not implemented");
        }

        // Maps token ordinals to the cases handled in fromJson.
        public static final class WhenMappings {
            public static final int[] $EnumSwitchMapping$0;

            static {
                // Array sized to every token kind; entries left at 0 send that token to the
                // invalid-translations error.
                int[] iArr = new int[JsonReader.Token.values().length];
                iArr[JsonReader.Token.NULL.ordinal()] = 1;
                iArr[JsonReader.Token.BEGIN_OBJECT.ordinal()] = 2;
                iArr[JsonReader.Token.STRING.ordinal()] = 3;
                $EnumSwitchMapping$0 = iArr;
            }
        }
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Matches on the raw class of the requested type only; the annotations are not consulted.
        if (Intrinsics.areEqual(Types.getRawType(type), RegionInfo.class)) {
            return new TranslationsAdapter(moshi);
        }
        return null;
    }
}
