package transit.impl.elmebex.model2.responses.data;

import android.support.v4.media.b_2;

import json.JsonClass;
import json.JsonName;

import transit.impl.elmebex.model2.entities.TransitTripDetails;
import transit.impl.elmebex.model2.responses.TransitReferences;

import runtime.Intrinsics;

import adapters.ResponseData;

/**
 * Response payload pairing shared references with one trip details entry; both are required and
 * non-null.
 */
@JsonClass(generateAdapter = true)
public final class TripDetailsData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitTripDetails entry;
	
	public TripDetailsData(@JsonName(name = "references") TransitReferences references,
	                       @JsonName(name = "entry") TransitTripDetails entry) {
		// Checks run before assignment, keeping both fields non-null.
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	public final TripDetailsData copy(@JsonName(name = "references") TransitReferences references,
	                                  @JsonName(name = "entry") TransitTripDetails entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		return new TripDetailsData(references, entry);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TripDetailsData)) {
			return false;
		}
		TripDetailsData data = (TripDetailsData) o;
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
		// Hash is 31 * references + entry; the weighting makes field order significant.
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return b_2.a("TripDetailsData(references=").append(references).append(", entry=").append(entry).append(')').toString();
	}
}
