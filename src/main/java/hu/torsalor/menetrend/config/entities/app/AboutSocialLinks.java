/*
 * Immutable value grouping three required social page entries, read from JSON by
 * AboutSocialLinksJsonAdapter and held inside AboutConfig. Construction rejects any null. Equals,
 * hashCode and toString use the three fields in declaration order.
 */
package hu.torsalor.menetrend.config.entities.app;

import hu.torsalor.menetrend.config.entities.common.FacebookPage;
import hu.torsalor.menetrend.config.entities.common.InstagramPage;
import hu.torsalor.menetrend.config.entities.common.TwitterPage;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AboutSocialLinks {

	public final FacebookPage facebook;

	public final InstagramPage instagram;

	public final TwitterPage twitter;

	/**
	 * Every argument is checked before assignment, and a null throws, so no instance ever holds a
	 * null field.
	 */
	public AboutSocialLinks(@Json(name = "facebook") FacebookPage facebook, @Json(name = "instagram") InstagramPage instagram, @Json(name = "twitter") TwitterPage twitter) {
		Intrinsics.checkNotNullParameter(facebook, "facebook");
		Intrinsics.checkNotNullParameter(instagram, "instagram");
		Intrinsics.checkNotNullParameter(twitter, "twitter");
		this.facebook = facebook;
		this.instagram = instagram;
		this.twitter = twitter;
	}

	/**
	 * Returns a new instance built only from the arguments, with the same null checks; the
	 * receiver's fields are not consulted.
	 */
	public final AboutSocialLinks copy(@Json(name = "facebook") FacebookPage facebook, @Json(name = "instagram") InstagramPage instagram, @Json(name = "twitter") TwitterPage twitter) {
		Intrinsics.checkNotNullParameter(facebook, "facebook");
		Intrinsics.checkNotNullParameter(instagram, "instagram");
		Intrinsics.checkNotNullParameter(twitter, "twitter");
		return new AboutSocialLinks(facebook, instagram, twitter);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof also rejects null, so equals(null) returns false.
		if (!(other instanceof AboutSocialLinks)) {
			return false;
		}
		AboutSocialLinks it = (AboutSocialLinks) other;
		if (!Intrinsics.areEqual(facebook, it.facebook)) {
			return false;
		}
		if (!Intrinsics.areEqual(instagram, it.instagram)) {
			return false;
		}
		if (!Intrinsics.areEqual(twitter, it.twitter)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same base-31 polynomial as AboutConfig: with field hashes 4, 5 and 6 the result
		// is (4*31 + 5)*31 + 6 = 4005.
		int result = facebook.hashCode() * 31;
		return (((result + instagram.hashCode()) * 31) + twitter.hashCode());
	}

	@Override
	public String toString() {
		{ StringBuilder sb = new StringBuilder();
			sb.append("AboutSocialLinks(facebook=").append(facebook).append(", instagram=").append(instagram).append(", twitter=").append(twitter).append(')');
			return sb.toString(); }
	}
}
