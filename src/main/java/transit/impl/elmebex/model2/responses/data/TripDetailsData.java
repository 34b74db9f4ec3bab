/*
 * Holds one decoded trip-details response body: a TransitReferences block plus a
 * TransitTripDetails entry, both required and non-null. @JsonClass(generateAdapter = true) marks
 * it for a Moshi-generated adapter, which constructs it through the constructor. Both fields are
 * compared, hashed and printed.
 */
package transit.impl.elmebex.model2.responses.data;

import java.lang.StringBuilder;

import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Json;

import transit.impl.elmebex.model2.entities.TransitTripDetails;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

import adapters.ResponseData;

@JsonClass(generateAdapter = true)
public final class TripDetailsData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitTripDetails entry;
	
	/**
	 * A null argument makes Intrinsics throw before assignment, so an instance never holds a null
	 * field.
	 */
	public TripDetailsData(@Json(name = "references") TransitReferences references,
	                       @Json(name = "entry") TransitTripDetails entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	/**
	 * Builds a separate instance rather than changing this one, since both fields are final. The
	 * arguments get the same null checks as the constructor.
	 */
	public final TripDetailsData copy(@Json(name = "references") TransitReferences references,
	                                  @Json(name = "entry") TransitTripDetails entry) {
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
	
	/**
	 * Hash is 31 * references hash + entry hash. For example, 5 and 2 give 157. Int overflow
	 * wraps, which is harmless for hashing.
	 */
	@Override
	public int hashCode() {
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("TripDetailsData(references=").append(references).append(", entry=").append(entry).append(')').toString();
	}
}
