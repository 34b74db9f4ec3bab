/*
 * Holds one decoded route-plan response body: a TransitReferences block plus a
 * TransitTripPlanContainer entry, both required and non-null. The @JsonClass(generateAdapter =
 * true) marker ties it to RoutePlanDataJsonAdapter, which fills it through the constructor. Both
 * fields take part in equality, hashing and the text form.
 */
package transit.impl.elmebex.model2.responses.data;

import java.lang.StringBuilder;

import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Json;

import transit.impl.elmebex.model2.entities.TransitTripPlanContainer;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

import adapters.ResponseData;

@JsonClass(generateAdapter = true)
public final class RoutePlanData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitTripPlanContainer entry;
	
	/**
	 * Each argument is checked for null before any assignment, so an instance always holds two
	 * non-null values.
	 */
	public RoutePlanData(@Json(name = "references") TransitReferences references,
	                     @Json(name = "entry") TransitTripPlanContainer entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	/**
	 * Makes a replacement instance, because both fields are final. The arguments go through the
	 * same null checks as the constructor.
	 */
	public final RoutePlanData copy(@Json(name = "references") TransitReferences references,
	                                @Json(name = "entry") TransitTripPlanContainer entry) {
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
	
	/**
	 * Result is 31 * references hash + entry hash. For example, hashes 1 and 10 give 41.
	 * Wraparound on overflow is harmless for hashing.
	 */
	@Override
	public int hashCode() {
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("RoutePlanData(references=").append(references).append(", entry=").append(entry).append(')').toString();
	}
}
