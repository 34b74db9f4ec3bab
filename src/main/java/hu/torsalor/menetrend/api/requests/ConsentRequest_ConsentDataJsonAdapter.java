/*
 * Converts ConsentRequest.ConsentData to and from a JSON object with three long timestamps and one
 * string state. fromJson accepts the keys in any order and skips unknown ones. The three
 * timestamps are required and may not be null. ads_personalisation_state may be null or absent,
 * and in either case it stays null. toJson writes all four keys in a fixed order.
 */
package hu.torsalor.menetrend.api.requests;

import java.io.IOException;

import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptySet;

public final class ConsentRequest_ConsentDataJsonAdapter extends JsonAdapter {
    /**
     * One long adapter serves all three timestamp keys.
     */
    public final JsonAdapter<Long> longAdapter;
    /**
     * Indexes 0 to 3 are tos, ads, personalisation date and state, matching the nested index tests
     * in fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    @Override public String toString() {
        return "GeneratedJsonAdapter(ConsentRequest.ConsentData)";
    }

    public ConsentRequest_ConsentDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of(new String[] {"tos_accepted_date", "ads_accepted_date", "ads_personalisation_date", "ads_personalisation_state"});
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "tosAcceptedDate");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "adsPersonalisationState");
    }

    @Override public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Null means not read yet, and a repeated key overwrites the earlier value.
        Long tosAcceptedDate = null;
        Long adsPersonalisationDate = null;
        Long adsAcceptedDate = null;
        String adsPersonalisationState = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                // The index is tested by nested ifs from 0 upward, so the innermost branch handles
                // the state key at index 3.
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index == 3) {
                                // There is no null check here, so "ads_personalisation_state":
                                // null is accepted and stored as null.
                                adsPersonalisationState = this.stringAdapter.fromJson(jsonReader);
                            }
                        } else {
                            adsPersonalisationDate = this.longAdapter.fromJson(jsonReader);
                            if (adsPersonalisationDate == null) {
                                throw Util.unexpectedNull("adsPersonalisationDate", "ads_personalisation_date", jsonReader);
                            }
                        }
                    } else {
                        adsAcceptedDate = this.longAdapter.fromJson(jsonReader);
                        if (adsAcceptedDate == null) {
                            throw Util.unexpectedNull("adsAcceptedDate", "ads_accepted_date", jsonReader);
                        }
                    }
                } else {
                    tosAcceptedDate = this.longAdapter.fromJson(jsonReader);
                    if (tosAcceptedDate == null) {
                        throw Util.unexpectedNull("tosAcceptedDate", "tos_accepted_date", jsonReader);
                    }
                }
            } else {
                // For an unknown key, both its name and its value are consumed so the loop can
                // move on.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Only the three timestamps are checked after the object closes.
        // {"tos_accepted_date":1,"ads_accepted_date":2,"ads_personalisation_date":3} yields
        // ConsentData(1, 2, 3, null), while dropping ads_accepted_date fails naming
        // adsAcceptedDate.
        if (tosAcceptedDate == null) {
            throw Util.missingProperty("tosAcceptedDate", "tos_accepted_date", jsonReader);
        } else if (adsAcceptedDate == null) {
            throw Util.missingProperty("adsAcceptedDate", "ads_accepted_date", jsonReader);
        } else if (adsPersonalisationDate != null) {
            // Arguments go in constructor order (tos, ads, personalisation, state), which matches
            // the options table.
            return new ConsentRequest.ConsentData(tosAcceptedDate.longValue(), adsAcceptedDate.longValue(), adsPersonalisationDate.longValue(), adsPersonalisationState);
        } else {
            throw Util.missingProperty("adsPersonalisationDate", "ads_personalisation_date", jsonReader);
        }
    }

    @Override public void toJson(JsonWriter writer, Object o) throws IOException {
        ConsentRequest.ConsentData consentData = (ConsentRequest.ConsentData) o;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws before any output is written.
        Objects.requireNonNull(consentData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("tos_accepted_date");
        // each helper writes the value, then the name of the next property
        this.longAdapter.toJson(writer, consentData.tosAcceptedDate);
        writer.name("ads_accepted_date");
        this.longAdapter.toJson(writer, consentData.adsAcceptedDate);
        writer.name("ads_personalisation_date");
        this.longAdapter.toJson(writer, consentData.adsPersonalisationDate);
        // The state key is written even when its value is null; what then appears in the output
        // depends on stringAdapter.
        writer.name("ads_personalisation_state");
        this.stringAdapter.toJson(writer, consentData.adsPersonalisationState);
        writer.endObject();
    }
}
