/*
 * Converts ErrorResponse to and from a JSON object with the keys "status_code", "error" and
 * "message". The constructor gets an int adapter and a String adapter from the given Moshi
 * instance and builds the key options once. fromJson walks the object's keys and sends each one to
 * a branch chosen by its index in those options. toJson writes the three keys in a fixed order.
 * The one String adapter handles both error and message.
 */
package hu.torsalor.menetrend.helpers.geo.api.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponseJsonAdapter extends JsonAdapter {
    public ErrorResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // The branches in fromJson depend on this index order (0 status_code, 1 error, 2 message),
        // so reordering the keys means changing those branches too.
        this.options = JsonReader.Options.of("status_code", "error", "message");
        Set<? extends Annotation> noAnnotations = (Set) EmptySet.INSTANCE;
        // Integer.TYPE requests the adapter for the primitive int type.
        this.statusCodeAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "statusCode");
        this.errorAdapter = moshi.adapter(String.class, noAnnotations, "error");
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        // num stays null until a status_code key is read, which is how a missing key is detected
        // after the loop.
        Integer num = null;
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        while (jsonReader.hasNext()) {
            // selectName returns -1 for keys not in options. If the input repeats a key, the later
            // value overwrites the one read earlier.
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName == 2) {
                            str2 = this.errorAdapter.fromJson(jsonReader);
                        }
                    } else {
                        str = this.errorAdapter.fromJson(jsonReader);
                    }
                } else {
                    num = this.statusCodeAdapter.fromJson(jsonReader);
                    if (num == null) {
                        // An explicit JSON null for status_code fails here, while null values for
                        // error and message are accepted.
                        throw Util.unexpectedNull("statusCode", "status_code", jsonReader);
                    }
                }
            } else {
                // An unknown key is skipped together with its whole value, so extra fields in the
                // body are ignored.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Example: {"error":"x"} leaves num null and ends in missingProperty, while
        // {"status_code":500} gives ErrorResponse(500, null, null).
        if (num != null) {
            return new ErrorResponse(num, str, str2);
        }
        // Reached when the object closed without any status_code key.
        throw Util.missingProperty("statusCode", "status_code", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        ErrorResponse errorResponse = (ErrorResponse) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null input is rejected here. The message tells the caller to wrap the adapter with
        // nullSafe() to write null values.
        Objects.requireNonNull(errorResponse, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("status_code");
        // The int is boxed because the adapter works on Integer.
        this.statusCodeAdapter.toJson(jsonWriter, Integer.valueOf(errorResponse.statusCode));
        jsonWriter.name("error");
        this.errorAdapter.toJson(jsonWriter, errorResponse.error);
        jsonWriter.name("message");
        // message goes through the same String adapter as error.
        this.errorAdapter.toJson(jsonWriter, errorResponse.message);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ErrorResponse)";
    }

    public final JsonAdapter<String> errorAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> statusCodeAdapter;
}
