/*
 * Holds one decoded schedule response body: a TransitReferences block plus a TransitSchedule
 * entry, both required and non-null. Because of @JsonClass(generateAdapter = true), Moshi builds
 * it through ScheduleDataJsonAdapter, which calls the constructor. Both fields feed equality,
 * hashing and the text form.
 */
package transit.impl.elmebex.model2.responses.data;

import java.lang.StringBuilder;

import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Json;

import transit.impl.elmebex.model2.entities.TransitSchedule;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

import adapters.ResponseData;

@JsonClass(generateAdapter = true)
public final class ScheduleData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitSchedule entry;
	
	/**
	 * Intrinsics rejects a null argument before either field is set, so the fields are never null.
	 */
	public ScheduleData(@Json(name = "references") TransitReferences references,
	                    @Json(name = "entry") TransitSchedule entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	/**
	 * Returns a new instance carrying the given values, with the same null checks as the
	 * constructor. The fields are final, so this instance stays unchanged.
	 */
	public final ScheduleData copy(@Json(name = "references") TransitReferences references,
	                               @Json(name = "entry") TransitSchedule entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		return new ScheduleData(references, entry);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ScheduleData)) {
			return false;
		}
		ScheduleData data = (ScheduleData) o;
		if (!Intrinsics.areEqual(references, data.references)) {
			return false;
		}
		if (!Intrinsics.areEqual(entry, data.entry)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Combines the hashes as 31 * references + entry. With 4 and 6 the result is 130. Overflow
	 * wraps silently in int arithmetic.
	 */
	@Override
	public int hashCode() {
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("ScheduleData(references=").append(references).append(", entry=").append(entry).append(')').toString();
	}
}
