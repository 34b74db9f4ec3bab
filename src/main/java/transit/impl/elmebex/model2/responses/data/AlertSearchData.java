package transit.impl.elmebex.model2.responses.data;

import android.support.v4.media.b_2;

import json.JsonClass;
import json.JsonName;

import transit.impl.elmebex.model2.entities.TransitAlertSearch;
import transit.impl.elmebex.model2.responses.TransitReferences;

import runtime.Intrinsics;

import adapters.ResponseData;

/**
 * Response payload pairing shared references with one alert search entry; both parts are required
 * and never null once built.
 */
@JsonClass(generateAdapter = true)
public final class AlertSearchData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitAlertSearch entry;
	
	public AlertSearchData(@JsonName(name = "references") TransitReferences references,
	                       @JsonName(name = "entry") TransitAlertSearch entry) {
		// Null checks run before assignment, so a half-built instance is never observable.
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	public final AlertSearchData copy(@JsonName(name = "references") TransitReferences references,
	                                  @JsonName(name = "entry") TransitAlertSearch entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		return new AlertSearchData(references, entry);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AlertSearchData)) {
			return false;
		}
		AlertSearchData data = (AlertSearchData) o;
		if (!Intrinsics.areEqual(references, data.references)) {
			return false;
		}
		if (!Intrinsics.areEqual(entry, data.entry)) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Order matters: references is weighted by 31, so swapping the two fields changes the
		// hash.
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return b_2.a("AlertSearchData(references=").append(references).append(", entry=").append(entry).append(')').toString();
	}
}
