/*
 * Reads and writes ArrivalsAndDeparturesData as a JSON object with the keys references and entry.
 * Delegate adapters for the two property types are fetched from Moshi once, in the constructor.
 * fromJson gathers the values while scanning keys, ignores unknown keys, and builds the result
 * only after the object closes and both values are known to be non-null. toJson emits the two
 * properties through the same delegates.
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

import transit.impl.elmebex.model2.entities.TransitArrivalsAndDepartures;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

public final class ArrivalsAndDeparturesDataJsonAdapter extends JsonAdapter {
	
	/**
	 * selectName reports matches as indexes into this list: references is 0 and entry is 1.
	 * fromJson tests those exact numbers.
	 */
	public final JsonReader.Options options = JsonReader.Options.of("references", "entry");
	
	public final JsonAdapter<TransitReferences> referencesAdapter;
	
	public final JsonAdapter<TransitArrivalsAndDepartures> entryAdapter;
	
	/**
	 * The empty annotation set means no qualifier is requested, so Moshi supplies its default
	 * adapter for each property type.
	 */
	public ArrivalsAndDeparturesDataJsonAdapter(Moshi moshi) {
		Intrinsics.checkNotNullParameter(moshi, "moshi");
		Class<TransitReferences> cls = TransitReferences.class;
		EmptySet annotations = EmptySet.INSTANCE;
		referencesAdapter = moshi.adapter(cls, annotations, "references");
		entryAdapter = moshi.adapter(TransitArrivalsAndDepartures.class, annotations,
				"entry");
	}
	
	@Override
	public String toString() {
		Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ArrivalsAndDeparturesData)",
				"StringBuilder(capacity).\u2026builderAction).toString()");
		return "GeneratedJsonAdapter(ArrivalsAndDeparturesData)";
	}
	
	@Override
	public Object fromJson(JsonReader reader) throws IOException {
		Intrinsics.checkNotNullParameter(reader, "reader");
		TransitReferences transitReferences = null;
		TransitArrivalsAndDepartures transitArrivalsAndDepartures = null;
		reader.beginObject();
		while (reader.hasNext()) {
			// A result of -1 means the key is not one of the two names. Its name and value are
			// skipped without being read. A key seen twice keeps its last value.
			int selectName = reader.selectName(options);
			if (selectName != -1) {
				if (selectName != 0) {
					if (selectName == 1 && (transitArrivalsAndDepartures =
							entryAdapter.fromJson(
									reader)) == null) {
						// An explicit JSON null for entry fails at once with an unexpected-null
						// error, instead of being treated as a missing key.
						throw Util.unexpectedNull("entry", "entry", reader);
					}
				} else {
					transitReferences = referencesAdapter.fromJson(reader);
					if (transitReferences == null) {
						// The same immediate failure applies to a null references value.
						throw Util.unexpectedNull("references", "references", reader);
					}
				}
			} else {
				reader.skipName();
				reader.skipValue();
			}
		}
		reader.endObject();
		// Missing keys are detected only here, after endObject. references is tested first, so an
		// object lacking both keys reports references. An object lacking only entry reaches the
		// throw at the end of the method.
		if (transitReferences == null) {
			throw Util.missingProperty("references", "references", reader);
		}
		if (transitArrivalsAndDepartures != null) {
			return new ArrivalsAndDeparturesData(transitReferences, transitArrivalsAndDepartures);
		}
		throw Util.missingProperty("entry", "entry", reader);
	}
	
	@Override
	public void toJson(JsonWriter writer, Object value) throws IOException {
		// The cast accepts null. The requireNonNull call below turns that case into an exception
		// that suggests nullSafe().
		ArrivalsAndDeparturesData arrivalsAndDeparturesData =
				(ArrivalsAndDeparturesData) value;  // cast from Object to ArrivalsAndDeparturesData
		Intrinsics.checkNotNullParameter(writer, "writer");
		Objects.requireNonNull(arrivalsAndDeparturesData,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		// The output always has references first and entry second, with each value written by its
		// delegate adapter.
		writer.beginObject();
		writer.name("references");
		referencesAdapter.toJson(writer, arrivalsAndDeparturesData.references);
		writer.name("entry");
		entryAdapter.toJson(writer, arrivalsAndDeparturesData.entry);
		writer.endObject();
	}
}
