/*
 * Immutable value holding the three required parts of an about-screen configuration, read from
 * JSON by AboutConfigJsonAdapter under snake_case keys. Each field is checked for null on
 * construction. Equals, hashCode and toString all use the same three fields in declaration order.
 */
package hu.torsalor.menetrend.config.entities.app;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import region.RegionInfo;

@JsonClass(generateAdapter = true)
public final class AboutConfig {

	public final RegionInfo supportEmail;

	public final AboutSocialLinks socialLinks;

	public final AboutWebLinks webLinks;

	/**
	 * Each argument is checked for null before any field is set, so no instance is ever returned
	 * holding a null field; a null argument throws.
	 */
	public AboutConfig(@Json(name = "support_email") RegionInfo supportEmail, @Json(name = "social_links") AboutSocialLinks socialLinks, @Json(name = "web_links") AboutWebLinks webLinks) {
		Intrinsics.checkNotNullParameter(supportEmail, "supportEmail");
		Intrinsics.checkNotNullParameter(socialLinks, "socialLinks");
		Intrinsics.checkNotNullParameter(webLinks, "webLinks");
		this.supportEmail = supportEmail;
		this.socialLinks = socialLinks;
		this.webLinks = webLinks;
	}

	/**
	 * Builds a fresh instance from the three arguments alone; nothing is taken from the receiver,
	 * so callers must pass every value.
	 */
	public final AboutConfig copy(@Json(name = "support_email") RegionInfo supportEmail, @Json(name = "social_links") AboutSocialLinks socialLinks, @Json(name = "web_links") AboutWebLinks webLinks) {
		Intrinsics.checkNotNullParameter(supportEmail, "supportEmail");
		Intrinsics.checkNotNullParameter(socialLinks, "socialLinks");
		Intrinsics.checkNotNullParameter(webLinks, "webLinks");
		return new AboutConfig(supportEmail, socialLinks, webLinks);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof AboutConfig)) {
			return false;
		}
		AboutConfig it = (AboutConfig) other;
		// Intrinsics.areEqual compares with equals after a null check; the fields here are never
		// null because the constructor rejects nulls.
		if (!Intrinsics.areEqual(supportEmail, it.supportEmail)) {
			return false;
		}
		if (!Intrinsics.areEqual(socialLinks, it.socialLinks)) {
			return false;
		}
		if (!Intrinsics.areEqual(webLinks, it.webLinks)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// This is a polynomial hash over the fields in order: with field hashes 1, 2 and 3 the
		// result is (1*31 + 2)*31 + 3 = 1026.
		int result = supportEmail.hashCode() * 31;
		return (((result + socialLinks.hashCode()) * 31) + webLinks.hashCode());
	}

	@Override
	public String toString() {
		{ StringBuilder sb = new StringBuilder();
			sb.append("AboutConfig(supportEmail=").append(supportEmail).append(", socialLinks=").append(socialLinks).append(", webLinks=").append(webLinks).append(')');
			return sb.toString(); }
	}
}
