/*
 * Maps ScheduleData to and from a JSON object with the keys references and entry. The constructor
 * resolves one Moshi delegate per property. fromJson consumes the object key by key, skipping
 * unknown keys, and builds the result only after confirming both values were present and non-null.
 * toJson writes the two properties back in a fixed order using those delegates.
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

import transit.impl.elmebex.model2.entities.TransitSchedule;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDataJsonAdapter extends JsonAdapter {
	
	/**
	 * selectName returns positions in this list, 0 for references and 1 for entry. fromJson
	 * compares against these exact values.
	 */
	public final JsonReader.Options options = JsonReader.Options.of("references", "entry");
	
	public final JsonAdapter<TransitReferences> referencesAdapter;
	
	public final JsonAdapter<TransitSchedule> entryAdapter;
	
	/**
	 * Both delegates come from Moshi with an empty qualifier set, meaning the default adapter for
	 * each type.
	 */
	public ScheduleDataJsonAdapter(Moshi moshi) {
		Intrinsics.checkNotNullParameter(moshi, "moshi");
		Class<TransitReferences> cls = TransitReferences.class;
		EmptySet annotations = EmptySet.INSTANCE;
		referencesAdapter = moshi.adapter(cls, annotations, "references");
		entryAdapter = moshi.adapter(TransitSchedule.class, annotations, "entry");
	}
	
	@Override
	public String toString() {
		Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ScheduleData)", "StringBuilder(capacity).\u2026builderAction).toString()");
		return "GeneratedJsonAdapter(ScheduleData)";
	}
	
	@Override
	public Object fromJson(JsonReader reader) throws IOException {
		Intrinsics.checkNotNullParameter(reader, "reader");
		TransitReferences transitReferences = null;
		TransitSchedule transitSchedule = null;
		reader.beginObject();
		while (reader.hasNext()) {
			// -1 marks a key outside the list, whose name and value are then skipped. If a key
			// occurs twice, the later value wins.
			int selectName = reader.selectName(options);
			if (selectName != -1) {
				if (selectName != 0) {
					if (selectName == 1 && (transitSchedule =
							entryAdapter.fromJson(reader)) == null) {
						// An explicit JSON null for entry is rejected here at once, not deferred
						// to the missing-property check.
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
		// Missing properties are reported after the object is closed, with references checked
		// first. So {} produces a references error.
		if (transitReferences == null) {
			throw Util.missingProperty("references", "references", reader);
		}
		if (transitSchedule != null) {
			return new ScheduleData(transitReferences, transitSchedule);
		}
		throw Util.missingProperty("entry", "entry", reader);
	}
	
	@Override
	public void toJson(JsonWriter writer, Object value) throws IOException {
		// A null value passes this cast and is rejected by the requireNonNull call that follows.
		ScheduleData scheduleData = (ScheduleData) value;  // cast from Object to ScheduleData
		Intrinsics.checkNotNullParameter(writer, "writer");
		Objects.requireNonNull(scheduleData,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		// The written object always lists references first and entry second.
		writer.beginObject();
		writer.name("references");
		referencesAdapter.toJson(writer, scheduleData.references);
		writer.name("entry");
		entryAdapter.toJson(writer, scheduleData.entry);
		writer.endObject();
	}
}
