/*
 * Holds one decoded arrivals-and-departures response body: a TransitReferences block plus a
 * TransitArrivalsAndDepartures entry, both required and non-null. The @JsonClass(generateAdapter =
 * true) marker lets Moshi use ArrivalsAndDeparturesDataJsonAdapter, which builds instances through
 * the constructor. equals, hashCode and toString each use both fields.
 */
package transit.impl.elmebex.model2.responses.data;

import java.lang.StringBuilder;

import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Json;

import transit.impl.elmebex.model2.entities.TransitArrivalsAndDepartures;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

import adapters.ResponseData;

@JsonClass(generateAdapter = true)
public final class ArrivalsAndDeparturesData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitArrivalsAndDepartures entry;
	
	/**
	 * Rejects a null argument through Intrinsics before assigning anything, so both fields are
	 * always set once the object exists.
	 */
	public ArrivalsAndDeparturesData(@Json(name = "references") TransitReferences references,
	                                 @Json(name = "entry") TransitArrivalsAndDepartures entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	/**
	 * Gives a fresh instance with the given values and keeps the same null checks. This is the
	 * only way to vary a field, because both fields are final.
	 */
	public final ArrivalsAndDeparturesData copy(@Json(name = "references") TransitReferences references,
	                                            @Json(name = "entry") TransitArrivalsAndDepartures entry) {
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
	
	/**
	 * Hash is 31 * references hash + entry hash. For example, 3 and 4 give 97. Objects equal under
	 * equals have equal fields and therefore equal hashes.
	 */
	@Override
	public int hashCode() {
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("ArrivalsAndDeparturesData(references=").append(references).append(", entry=").append(entry).append(')')
				.toString();
	}
}
