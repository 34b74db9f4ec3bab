/*
 * Holds one decoded alert-search response body: a TransitReferences block plus a
 * TransitAlertSearch entry, both required and never null once built. Because of
 * @JsonClass(generateAdapter = true), Moshi pairs it with AlertSearchDataJsonAdapter, which
 * creates instances through the constructor. Equality, hashing and the text form all use both
 * fields.
 */
package transit.impl.elmebex.model2.responses.data;

import java.lang.StringBuilder;

import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Json;

import transit.impl.elmebex.model2.entities.TransitAlertSearch;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

import adapters.ResponseData;

@JsonClass(generateAdapter = true)
public final class AlertSearchData implements ResponseData {
	
	public final TransitReferences references;
	public final TransitAlertSearch entry;
	
	/**
	 * Both arguments must be non-null. A null one makes Intrinsics throw before any field is
	 * assigned, so a half-filled instance cannot exist.
	 */
	public AlertSearchData(@Json(name = "references") TransitReferences references,
	                       @Json(name = "entry") TransitAlertSearch entry) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(entry, "entry");
		this.references = references;
		this.entry = entry;
	}
	
	/**
	 * Returns a new instance instead of changing this one, since both fields are final; the same
	 * null checks apply.
	 */
	public final AlertSearchData copy(@Json(name = "references") TransitReferences references,
	                                  @Json(name = "entry") TransitAlertSearch entry) {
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
	
	/**
	 * Computes 31 * references hash + entry hash; for hashes 2 and 5 that gives 67. Large values
	 * wrap in int arithmetic, which does not matter for hashing.
	 */
	@Override
	public int hashCode() {
		int i = references.hashCode() * 31;
		return entry.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("AlertSearchData(references=").append(references).append(", entry=").append(entry).append(')').toString();
	}
}
