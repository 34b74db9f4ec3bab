package transit.impl.elmebex.model2.responses.data;

import android.support.v4.media.b_2;

import json.JsonClass;
import json.JsonName;

import transit.impl.elmebex.model2.entities.TransitTripPlanContainer;
import transit.impl.elmebex.model2.responses.TransitReferences;

import runtime.Intrinsics;

import adapters.ResponseData;

/**
 * Response payload pairing shared references with one trip plan container; both are required and
 * non-null.
 */
@JsonClass(generateAdapter = true)
public final class RoutePlanData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitTripPlanContainer entry;
	
	public RoutePlanData(@JsonName(name = "references") TransitReferences references,
	                     @JsonName(name = "entry") TransitTripPlanContainer entry) {
		// Validation precedes assignment, so fields are never null.
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	public final RoutePlanData copy(@JsonName(name = "references") TransitReferences references,
	                                @JsonName(name = "entry") TransitTripPlanContainer entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		return new RoutePlanData(references, entry);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RoutePlanData)) {
			return false;
		}
		RoutePlanData data = (RoutePlanData) o;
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
		// Hash is 31 * references + entry; changing the field order changes the result.
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return b_2.a("RoutePlanData(references=").append(references).append(", entry=").append(entry).append(')').toString();
	}
}
