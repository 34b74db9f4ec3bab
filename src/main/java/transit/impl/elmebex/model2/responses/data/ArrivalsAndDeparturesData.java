package transit.impl.elmebex.model2.responses.data;

import android.support.v4.media.b_2;

import json.JsonClass;
import json.JsonName;

import transit.impl.elmebex.model2.entities.TransitArrivalsAndDepartures;
import transit.impl.elmebex.model2.responses.TransitReferences;

import runtime.Intrinsics;

import adapters.ResponseData;

/**
 * Response payload pairing shared references with one arrivals-and-departures entry; both are
 * required and non-null.
 */
@JsonClass(generateAdapter = true)
public final class ArrivalsAndDeparturesData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitArrivalsAndDepartures entry;
	
	public ArrivalsAndDeparturesData(@JsonName(name = "references") TransitReferences references,
	                                 @JsonName(name = "entry") TransitArrivalsAndDepartures entry) {
		// Checks come before assignment so no instance ever holds a null field.
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	public final ArrivalsAndDeparturesData copy(@JsonName(name = "references") TransitReferences references,
	                                            @JsonName(name = "entry") TransitArrivalsAndDepartures entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		return new ArrivalsAndDeparturesData(references, entry);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ArrivalsAndDeparturesData)) {
			return false;
		}
		ArrivalsAndDeparturesData data = (ArrivalsAndDeparturesData) o;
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
		// Hash is 31 * references + entry; reordering the terms would change hash values.
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return b_2.a("ArrivalsAndDeparturesData(references=").append(references).append(", entry=").append(entry).append(')')
				.toString();
	}
}
