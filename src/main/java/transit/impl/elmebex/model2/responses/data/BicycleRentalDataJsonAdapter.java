/*
 * Converts BicycleRentalData to and from a JSON object with the keys references and list. The
 * constructor resolves a TransitReferences adapter and a list adapter built from a parameterized
 * List type. fromJson reads keys in any order, skips unknown ones, and requires both properties to
 * be present and non-null before building the result. toJson writes both properties back through
 * the same two delegates.
 */
package transit.impl.elmebex.model2.responses.data;

import java.io.IOException;

import java.util.List;
import java.util.Objects;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import transit.impl.elmebex.model2.entities.TransitBikeRentalStation;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

public final class BicycleRentalDataJsonAdapter extends JsonAdapter {
	
	/**
	 * The positions in this list give selectName's results: 0 means references and 1 means list.
	 * The branch tests in fromJson match these numbers.
	 */
	public final JsonReader.Options options = JsonReader.Options.of("references", "list");
	
	public final JsonAdapter<TransitReferences> referencesAdapter;
	
	public final JsonAdapter<List<TransitBikeRentalStation>> listAdapter;
	
	public BicycleRentalDataJsonAdapter(Moshi moshi) {
		Intrinsics.checkNotNullParameter(moshi, "moshi");
		Class<TransitReferences> cls = TransitReferences.class;
		EmptySet annotations = EmptySet.INSTANCE;
		referencesAdapter = moshi.adapter(cls, annotations, "references");
		// Types.newParameterizedType describes List<TransitBikeRentalStation>, so Moshi returns a
		// collection adapter whose elements go through the station adapter rather than a raw-list
		// adapter.
		listAdapter = moshi.adapter(Types.newParameterizedType(List.class,
				TransitBikeRentalStation.class), annotations, "list");
	}
	
	@Override
	public String toString() {
		Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(BicycleRentalData)", "StringBuilder(capacity).\u2026builderAction).toString()");
		return "GeneratedJsonAdapter(BicycleRentalData)";
	}
	
	@Override
	public Object fromJson(JsonReader reader) throws IOException {
		Intrinsics.checkNotNullParameter(reader, "reader");
		TransitReferences transitReferences = null;
		List<TransitBikeRentalStation> list = null;
		reader.beginObject();
		while (reader.hasNext()) {
			// An unmatched key returns -1, and its name and value are then skipped. A repeated
			// matching key overwrites the earlier value.
			int selectName = reader.selectName(options);
			if (selectName != -1) {
				if (selectName != 0) {
					// An empty JSON array passes, because it decodes to an empty list. Only an
					// explicit null fails here.
					if (selectName == 1 && (list = listAdapter.fromJson(reader)) == null) {
						throw Util.unexpectedNull("list", "list",
								reader);
					}
				} else {
					transitReferences = referencesAdapter.fromJson(reader);
					if (transitReferences == null) {
						throw Util.unexpectedNull("references", "references", reader);
					}
				}
			} else {
				reader.skipName();
				reader.skipValue();
			}
		}
		reader.endObject();
		// Absent keys are found after the object closes, with references checked first. For input
		// {"list":[]} this throws a missing-property error for references.
		if (transitReferences == null) {
			throw Util.missingProperty("references", "references", reader);
		}
		if (list != null) {
			return new BicycleRentalData(transitReferences, list);
		}
		throw Util.missingProperty("list", "list", reader);
	}
	
	@Override
	public void toJson(JsonWriter writer, Object value) throws IOException {
		// A null value survives the cast and is rejected by requireNonNull with the nullSafe()
		// hint.
		BicycleRentalData bicycleRentalData = (BicycleRentalData) value;  // cast from Object to BicycleRentalData
		Intrinsics.checkNotNullParameter(writer, "writer");
		Objects.requireNonNull(bicycleRentalData,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		// The output order is always references and then list, whatever order the keys had in the
		// input.
		writer.beginObject();
		writer.name("references");
		referencesAdapter.toJson(writer, bicycleRentalData.references);
		writer.name("list");
		listAdapter.toJson(writer, bicycleRentalData.list);
		writer.endObject();
	}
}
