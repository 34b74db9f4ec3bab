/*
 * Holds one decoded bicycle-rental response body: a TransitReferences block plus a list of
 * TransitBikeRentalStation items, both required and non-null. Through @JsonClass(generateAdapter =
 * true), Moshi uses BicycleRentalDataJsonAdapter, which creates instances via the constructor. The
 * list is stored as the given reference, and equality and hashing both rely on it.
 */
package transit.impl.elmebex.model2.responses.data;

import java.lang.StringBuilder;

import java.util.List;

import java.lang.StringBuilder;

import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Json;

import transit.impl.elmebex.model2.entities.TransitBikeRentalStation;
import transit.impl.elmebex.model2.responses.TransitReferences;

import kotlin.jvm.internal.Intrinsics;

import adapters.ResponseData;

@JsonClass(generateAdapter = true)
public final class BicycleRentalData implements ResponseData {
	
	public final TransitReferences references;
	public final List<TransitBikeRentalStation> list;
	
	/**
	 * Null checks run before assignment. An empty list is accepted, and only a null list is
	 * rejected.
	 */
	public BicycleRentalData(@Json(name = "references") TransitReferences references,
	                         @Json(name = "list") List<TransitBikeRentalStation> list) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(list, "list");
		this.references = references;
		this.list = list;
	}
	
	/**
	 * Builds a new instance from the given values instead of changing this one. The list passed in
	 * is stored as is.
	 */
	public final BicycleRentalData copy(@Json(name = "references") TransitReferences references,
	                                    @Json(name = "list") List<TransitBikeRentalStation> list) {
		Intrinsics.checkNotNullParameter(references, "references");
		Intrinsics.checkNotNullParameter(list, "list");
		return new BicycleRentalData(references, list);
	}
	
	/**
	 * List equality follows the List contract, comparing elements in order. So two lists holding
	 * the same stations in a different order make the objects unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BicycleRentalData)) {
			return false;
		}
		BicycleRentalData data = (BicycleRentalData) o;
		if (!Intrinsics.areEqual(references, data.references)) {
			return false;
		}
		if (!Intrinsics.areEqual(list, data.list)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Computes 31 * references hash + list hash. With hashes 2 and 1 this gives 63, and int
	 * overflow just wraps.
	 */
	@Override
	public int hashCode() {
		int i = references.hashCode() * 31;
		return list.hashCode() + i;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("BicycleRentalData(references=").append(references).append(", list=").append(list).append(')').toString();
	}
}
