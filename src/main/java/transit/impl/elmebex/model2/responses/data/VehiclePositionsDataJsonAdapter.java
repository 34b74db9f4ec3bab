/*
 * Converts a JSON object with "references" and "list" properties into a VehiclePositionsData and
 * back through Moshi. fromJson reads the object in a single pass, sending each known property to
 * its delegate adapter and skipping any other. The constructor takes those delegates from the
 * Moshi instance it is given. A null value for either property fails at once, and a property
 * absent from the object fails after the object is closed, with references checked first. toJson
 * writes references, then list.
 */
package transit.impl.elmebex.model2.responses.data;

import java.io.IOException;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.jvm.internal.Intrinsics;

import transit.impl.elmebex.model2.entities.TransitVehicle;
import transit.impl.elmebex.model2.responses.TransitReferences;

public final class VehiclePositionsDataJsonAdapter extends JsonAdapter {

    /**
     * Positions in this table are the indexes that selectName returns: 0 for references and 1 for
     * list.
     */
    public final JsonReader.Options options = JsonReader.Options.of("references", "list");

    public final JsonAdapter<List<TransitVehicle>> listAdapter;

    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");

        jsonReader.beginObject();

        TransitReferences transitReferences = null;
        List<TransitVehicle> list = null;

        while (jsonReader.hasNext()) {
            // selectName returns -1 for any name not in options. For example, in
            // {"references":{...},"list":[...],"time":5} the "time" property is treated as unknown
            // and skipped.
            final int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                // unknown property
                jsonReader.skipName();
                jsonReader.skipValue();
            }
            else if (selectName == 0) {
                final Object fromJson = this.referencesAdapter.fromJson(jsonReader);
                if (fromJson == null) {
                    throw Util.unexpectedNull("references", "references", jsonReader);
                }
                transitReferences = (TransitReferences) fromJson;
            }
            else if (selectName == 1) {
                // The delegate decodes the whole JSON array into a List of TransitVehicle. An
                // empty array gives an empty list, which is accepted, while JSON null is rejected.
                final Object fromJson2 = this.listAdapter.fromJson(jsonReader);
                if (fromJson2 == null) {
                    throw Util.unexpectedNull("list", "list", jsonReader);
                }
                list = (List<TransitVehicle>) fromJson2;
            }
        }
        jsonReader.endObject();
        if (transitReferences == null) {
            throw Util.missingProperty("references", "references", jsonReader);
        }
        if (list != null) {
            return new VehiclePositionsData(transitReferences, list);
        }
        throw Util.missingProperty("list", "list", jsonReader);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final VehiclePositionsData vehiclePositionsData = (VehiclePositionsData)o;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null object is rejected here rather than written as JSON null; to write null, wrap
        // this adapter with nullSafe().
        Objects.requireNonNull(vehiclePositionsData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("references");
        this.referencesAdapter.toJson(jsonWriter, vehiclePositionsData.references);
        jsonWriter.name("list");
        this.listAdapter.toJson(jsonWriter, vehiclePositionsData.list);
        jsonWriter.endObject();
    }

    public VehiclePositionsDataJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final EmptySet noAnnotations = EmptySet.INSTANCE;
        this.referencesAdapter = moshi.adapter(TransitReferences.class, noAnnotations, "references");
        // Types.newParameterizedType builds the type List<TransitVehicle>, so Moshi resolves a
        // collection adapter whose elements use the TransitVehicle adapter.
        this.listAdapter = moshi.adapter(Types.newParameterizedType(List.class, TransitVehicle.class), noAnnotations, "list");
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(VehiclePositionsData)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(VehiclePositionsData)";
    }

    public final JsonAdapter<TransitReferences> referencesAdapter;
}
