/*
 * Immutable ad settings holding a publisher id, an optional app id and a map of ad unit ids, read
 * from JSON under snake_case keys. Only appId may be null, and equals, hashCode and toString all
 * handle that case.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.util.Map;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AdmobAdsConfig {

	public final String publisherId;

	public final String appId;

	/**
	 * This is a String-to-String map that must not be null, though nothing prevents it from being
	 * empty.
	 */
	public final Map<String, String> adUnitIds;

	/**
	 * appId is the one parameter left unchecked, so null is accepted for it.
	 */
	public AdmobAdsConfig(@Json(name = "publisher_id") String publisherId, @Json(name = "app_id") String appId, @Json(name = "ad_unit_ids") Map<String, String> adUnitIds) {
		Intrinsics.checkNotNullParameter(publisherId, "publisherId");
		Intrinsics.checkNotNullParameter(adUnitIds, "adUnitIds");
		this.publisherId = publisherId;
		this.appId = appId;
		this.adUnitIds = adUnitIds;
	}

	public final AdmobAdsConfig copy(@Json(name = "publisher_id") String publisherId, @Json(name = "app_id") String appId, @Json(name = "ad_unit_ids") Map<String, String> adUnitIds) {
		Intrinsics.checkNotNullParameter(publisherId, "publisherId");
		Intrinsics.checkNotNullParameter(adUnitIds, "adUnitIds");
		return new AdmobAdsConfig(publisherId, appId, adUnitIds);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof AdmobAdsConfig)) {
			return false;
		}
		AdmobAdsConfig it = (AdmobAdsConfig) other;
		if (!Intrinsics.areEqual(publisherId, it.publisherId)) {
			return false;
		}
		// areEqual treats two null app ids as equal.
		if (!Intrinsics.areEqual(appId, it.appId)) {
			return false;
		}
		if (!Intrinsics.areEqual(adUnitIds, it.adUnitIds)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = publisherId.hashCode() * 31;
		// A null appId contributes 0. With publisherId hashing to 1, appId null and the map
		// hashing to 5, the result is (31 + 0)*31 + 5 = 966.
		result = (result + ((appId == null) ? 0 : appId.hashCode())) * 31;
		return adUnitIds.hashCode() + result;
	}

	@Override
	public String toString() {
		{ StringBuilder sb = new StringBuilder();
			// A null appId prints as the text null.
			sb.append("AdmobAdsConfig(publisherId=").append(publisherId).append(", appId=").append(appId).append(", adUnitIds=").append(adUnitIds).append(')');
			return sb.toString(); }
	}
}
