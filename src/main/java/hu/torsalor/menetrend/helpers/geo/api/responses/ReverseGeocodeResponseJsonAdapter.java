/*
 * Reads and writes ReverseGeocodeResponse as a JSON object with the keys "place", "attribution"
 * and "notice". The constructor gets a GeoPlace, an Attribution and a Notice adapter from Moshi
 * and prepares the key options. fromJson collects each field by its key index and throws if place
 * is null or absent. toJson writes all three keys in the same order.
 */
package hu.torsalor.menetrend.helpers.geo.api.responses;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import hu.torsalor.menetrend.helpers.geo.api.model.Attribution;
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace;
import hu.torsalor.menetrend.helpers.geo.api.model.Notice;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class ReverseGeocodeResponseJsonAdapter extends JsonAdapter {
    public ReverseGeocodeResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // selectName returns the index in this list (0 place, 1 attribution, 2 notice), and the
        // branches in fromJson match on these positions.
        this.options = JsonReader.Options.of("place", "attribution", "notice");

        Set<? extends Annotation> noAnnotations = (Set) EmptySet.INSTANCE;
        // GeoPlace is a single object here, unlike the list in the forward response.
        this.placeAdapter = moshi.adapter(GeoPlace.class, noAnnotations, "place");
        this.attributionAdapter = moshi.adapter(Attribution.class, noAnnotations, "attribution");
        this.noticeAdapter = moshi.adapter(Notice.class, noAnnotations, "notice");
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        // Fails unless the next token opens an object.
        jsonReader.beginObject();
        GeoPlace geoPlace = null;
        Attribution attribution = null;
        Notice notice = null;
        while (jsonReader.hasNext()) {
            // A key that appears twice overwrites the earlier value, and any key not in options
            // returns -1.
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName == 2) {
                            // Null values for notice and attribution pass through as null.
                            notice = this.noticeAdapter.fromJson(jsonReader);
                        }
                    } else {
                        attribution = this.attributionAdapter.fromJson(jsonReader);
                    }
                } else {
                    geoPlace = this.placeAdapter.fromJson(jsonReader);
                    if (geoPlace == null) {
                        // An explicit JSON null for place fails immediately and names the "place"
                        // key.
                        throw Util.unexpectedNull("place", "place", jsonReader);
                    }
                }
            } else {
                // Both the name and the value of an unknown key must be skipped to keep the reader
                // on the next key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Example: {"place":{...},"extra":1} skips "extra" and gives a response with null
        // attribution and notice, while {} throws missingProperty below.
        if (geoPlace != null) {
            return new ReverseGeocodeResponse(geoPlace, attribution, notice);
        }
        throw Util.missingProperty("place", "place", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        ReverseGeocodeResponse reverseGeocodeResponse = (ReverseGeocodeResponse) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null input fails with an exception here. Wrapping the adapter with nullSafe() handles
        // null values.
        Objects.requireNonNull(reverseGeocodeResponse, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("place");
        // The place is written through the same GeoPlace adapter that reads it.
        this.placeAdapter.toJson(jsonWriter, reverseGeocodeResponse.place);
        jsonWriter.name("attribution");
        this.attributionAdapter.toJson(jsonWriter, reverseGeocodeResponse.attribution);
        jsonWriter.name("notice");
        this.noticeAdapter.toJson(jsonWriter, reverseGeocodeResponse.notice);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ReverseGeocodeResponse)";
    }

    public final JsonAdapter<Attribution> attributionAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<GeoPlace> placeAdapter;
    public final JsonAdapter<Notice> noticeAdapter;
}
