/*
 * Serializes RoutePlanData to JSON and back for Moshi. The constructor asks Moshi for a delegate
 * adapter per property. fromJson loops over the object's keys, dispatches known keys to their
 * delegates, ignores the rest, and only then checks that both properties arrived non-null. toJson
 * writes both properties through the same delegates in a fixed order.
 */
package transit.impl.elmebex.model2.responses.data;

import java.io.IOException;

import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import transit.impl.elmebex.model2.entities.TransitTripPlanContainer;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

public final class RoutePlanDataJsonAdapter extends JsonAdapter {
	
	/**
	 * The order of these keys fixes selectName's indexes, 0 for references and 1 for entry, which
	 * the branches in fromJson rely on.
	 */
	public final JsonReader.Options options = JsonReader.Options.of("references", "entry");
	
	public final JsonAdapter<TransitReferences> referencesAdapter;
	
	public final JsonAdapter<TransitTripPlanContainer> entryAdapter;
	
	/**
	 * Adapters are resolved once with no qualifier annotations and reused for every read and
	 * write.
	 */
	public RoutePlanDataJsonAdapter(Moshi moshi) {
		Intrinsics.checkNotNullParameter(moshi, "moshi");
		Class<TransitReferences> cls = TransitReferences.class;
		EmptySet annotations = EmptySet.INSTANCE;
		referencesAdapter = moshi.adapter(cls, annotations, "references");
		entryAdapter = moshi.adapter(TransitTripPlanContainer.class, annotations, "entry");
	}
	
	@Override
	public String toString() {
		Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(RoutePlanData)", "StringBuilder(capacity).\u2026builderAction).toString()");
		return "GeneratedJsonAdapter(RoutePlanData)";
	}
	
	@Override
	public Object fromJson(JsonReader reader) throws IOException {
		Intrinsics.checkNotNullParameter(reader, "reader");
		TransitReferences transitReferences = null;
		TransitTripPlanContainer transitTripPlanContainer = null;
		reader.beginObject();
		while (reader.hasNext()) {
			// The value is -1 when the key matches neither name. The name and its value are then
			// skipped whole. Duplicate keys leave the last value in place.
			int selectName = reader.selectName(options);
			if (selectName != -1) {
				if (selectName != 0) {
					if (selectName == 1 && (transitTripPlanContainer = entryAdapter.fromJson(
							reader)) == null) {
						// An entry key with a JSON null value fails immediately, rather than
						// counting as missing.
						throw Util.unexpectedNull("entry", "entry", reader);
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
		// These checks run only after endObject. references is checked before entry, so when both
		// are absent the error names references.
		if (transitReferences == null) {
			throw Util.missingProperty("references", "references", reader);
		}
		if (transitTripPlanContainer != null) {
			return new RoutePlanData(transitReferences, transitTripPlanContainer);
		}
		throw Util.missingProperty("entry", "entry", reader);
	}
	
	@Override
	public void toJson(JsonWriter writer, Object value) throws IOException {
		// The cast lets null through. requireNonNull then rejects it with a hint to use
		// nullSafe().
		RoutePlanData routePlanData = (RoutePlanData) value;  // cast from Object to RoutePlanData
		Intrinsics.checkNotNullParameter(writer, "writer");
		Objects.requireNonNull(routePlanData,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		// references is always emitted before entry, independent of the input order.
		writer.beginObject();
		writer.name("references");
		referencesAdapter.toJson(writer, routePlanData.references);
		writer.name("entry");
		entryAdapter.toJson(writer, routePlanData.entry);
		writer.endObject();
	}
}
