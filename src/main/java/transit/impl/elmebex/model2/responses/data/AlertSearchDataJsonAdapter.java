/*
 * Converts AlertSearchData to and from JSON for Moshi. The constructor fetches one delegate
 * adapter per property. fromJson walks the object's keys, sends each known key to its delegate,
 * and requires both properties to be present and non-null. toJson writes both properties in a
 * fixed order. The delegates and options are set once and not changed afterwards, so no state
 * carries over between calls.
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

import transit.impl.elmebex.model2.entities.TransitAlertSearch;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

public final class AlertSearchDataJsonAdapter extends JsonAdapter {
	
	/**
	 * The key order fixes the indexes selectName returns, 0 for references and 1 for entry. The
	 * branches in fromJson depend on this order, so reordering the keys would swap the properties.
	 */
	public final JsonReader.Options options = JsonReader.Options.of("references", "entry");
	
	public final JsonAdapter<TransitReferences> referencesAdapter;
	
	public final JsonAdapter<TransitAlertSearch> entryAdapter;
	
	/**
	 * Delegates are looked up once, with an empty qualifier-annotation set, so each property uses
	 * Moshi's plain adapter for its declared type.
	 */
	public AlertSearchDataJsonAdapter(Moshi moshi) {
		Intrinsics.checkNotNullParameter(moshi, "moshi");
		Class<TransitReferences> cls = TransitReferences.class;
		EmptySet annotations = EmptySet.INSTANCE;
		referencesAdapter = moshi.adapter(cls, annotations, "references");
		entryAdapter = moshi.adapter(TransitAlertSearch.class, annotations, "entry");
	}
	
	@Override
	public String toString() {
		Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(AlertSearchData)", "StringBuilder(capacity).\u2026builderAction).toString()");
		return "GeneratedJsonAdapter(AlertSearchData)";
	}
	
	@Override
	public Object fromJson(JsonReader reader) throws IOException {
		Intrinsics.checkNotNullParameter(reader, "reader");
		TransitReferences transitReferences = null;
		TransitAlertSearch transitAlertSearch = null;
		reader.beginObject();
		while (reader.hasNext()) {
			// Gives the index of a matched key, or -1 for any other key. For -1 the name and its
			// whole value, nested content included, are skipped, so unknown fields are ignored. If
			// a key repeats, the later value overwrites the earlier one.
			int selectName = reader.selectName(options);
			if (selectName != -1) {
				if (selectName != 0) {
					if (selectName == 1 && (transitAlertSearch = entryAdapter.fromJson(
							reader)) == null) {
						// A key that is present with a JSON null value fails here at once, before
						// the end-of-object checks run.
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
		// Absence is checked only after the whole object is read, and references is checked first.
		// For input {} the error names references even though entry is missing too.
		if (transitReferences == null) {
			throw Util.missingProperty("references", "references", reader);
		}
		if (transitAlertSearch != null) {
			return new AlertSearchData(transitReferences, transitAlertSearch);
		}
		throw Util.missingProperty("entry", "entry", reader);
	}
	
	@Override
	public void toJson(JsonWriter writer, Object value) throws IOException {
		// A null value passes this cast and is then rejected by requireNonNull below with the
		// nullSafe() message.
		AlertSearchData alertSearchData = (AlertSearchData) value;  // cast from Object to AlertSearchData
		Intrinsics.checkNotNullParameter(writer, "writer");
		Objects.requireNonNull(alertSearchData,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		// Properties are always written references first and entry second, whatever order they had
		// when read.
		writer.beginObject();
		writer.name("references");
		referencesAdapter.toJson(writer, alertSearchData.references);
		writer.name("entry");
		entryAdapter.toJson(writer, alertSearchData.entry);
		writer.endObject();
	}
}
