/*
 * Reads and writes ForwardGeocodeResponse as a JSON object with the keys "places", "attribution"
 * and "notice". The constructor gets one adapter per field from the Moshi instance, using a
 * parameterized List<GeoPlace> type for the list, and builds the key options. fromJson fills local
 * variables by key index and builds the response once the object closes. toJson writes the keys in
 * the same order. Only places is required.
 */
package hu.torsalor.menetrend.helpers.geo.api.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import hu.torsalor.menetrend.helpers.geo.api.model.Attribution;
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace;
import hu.torsalor.menetrend.helpers.geo.api.model.Notice;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardGeocodeResponseJsonAdapter extends JsonAdapter {
    public ForwardGeocodeResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // A key's position in this list is the index selectName returns: 0 places, 1 attribution,
        // 2 notice.
        this.options = JsonReader.Options.of("places", "attribution", "notice");

        Set<? extends Annotation> noAnnotations = (Set) EmptySet.INSTANCE;
        // Types.newParameterizedType keeps the element type, so each array element is parsed by
        // the GeoPlace adapter and not as a raw list.
        this.placesAdapter = moshi.adapter(Types.newParameterizedType(List.class, GeoPlace.class), noAnnotations, "places");
        this.attributionAdapter = moshi.adapter(Attribution.class, noAnnotations, "attribution");
        this.noticeAdapter = moshi.adapter(Notice.class, noAnnotations, "notice");
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        // beginObject throws unless the next token starts an object, so a top-level array or null
        // fails here.
        jsonReader.beginObject();
        List<GeoPlace> list = null;
        Attribution attribution = null;
        Notice notice = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName == 2) {
                            // A JSON null for notice or attribution is stored as null without
                            // error.
                            notice = this.noticeAdapter.fromJson(jsonReader);
                        }
                    } else {
                        attribution = this.attributionAdapter.fromJson(jsonReader);
                    }
                } else {
                    list = this.placesAdapter.fromJson(jsonReader);
                    if (list == null) {
                        // An explicit null for "places" fails at once, with a message naming both
                        // the field and the JSON key.
                        throw Util.unexpectedNull("places", "places", jsonReader);
                    }
                }
            } else {
                // An unknown key and its value are consumed and dropped so the loop can go on to
                // the next key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Example: {"attribution":{...}} with no places key leaves list null and ends in
        // missingProperty below, while {"places":[]} gives a response with an empty list and null
        // attribution and notice.
        if (list != null) {
            return new ForwardGeocodeResponse(list, attribution, notice);
        }
        throw Util.missingProperty("places", "places", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        ForwardGeocodeResponse forwardGeocodeResponse = (ForwardGeocodeResponse) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null input is rejected. Callers that need null must wrap the adapter with nullSafe().
        Objects.requireNonNull(forwardGeocodeResponse, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("places");
        // Nested values are written with the same adapters used for reading, so output written
        // here can be read back by fromJson.
        this.placesAdapter.toJson(jsonWriter, forwardGeocodeResponse.places);
        jsonWriter.name("attribution");
        this.attributionAdapter.toJson(jsonWriter, forwardGeocodeResponse.attribution);
        jsonWriter.name("notice");
        this.noticeAdapter.toJson(jsonWriter, forwardGeocodeResponse.notice);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ForwardGeocodeResponse)";
    }

    public final JsonAdapter<Attribution> attributionAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<List<GeoPlace>> placesAdapter;
    public final JsonAdapter<Notice> noticeAdapter;
}
