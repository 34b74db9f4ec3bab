/*
 * Immutable value of seven required AboutPageLink entries, from developer through privacyPolicy,
 * read by AboutWebLinksJsonAdapter under snake_case keys and held by AboutConfig. The constructor
 * rejects nulls. Equals, hashCode and toString each walk the seven fields in the same declaration
 * order, so adding a field means updating all of them and the adapter.
 */
package hu.torsalor.menetrend.config.entities.app;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AboutWebLinks {

	public final AboutPageLink developer;

	public final AboutPageLink maps;

	public final AboutPageLink dataSources;

	public final AboutPageLink website;

	public final AboutPageLink blog;

	public final AboutPageLink termsOfUse;

	public final AboutPageLink privacyPolicy;

	/**
	 * Each of the seven arguments is checked in parameter order before any assignment; the first
	 * null found throws.
	 */
	public AboutWebLinks(@Json(name = "developer") AboutPageLink developer, @Json(name = "maps") AboutPageLink maps, @Json(name = "data_sources") AboutPageLink dataSources, @Json(name = "website") AboutPageLink website, @Json(name = "blog") AboutPageLink blog, @Json(name = "terms_of_use") AboutPageLink termsOfUse, @Json(name = "privacy_policy") AboutPageLink privacyPolicy) {
		Intrinsics.checkNotNullParameter(developer, "developer");
		Intrinsics.checkNotNullParameter(maps, "maps");
		Intrinsics.checkNotNullParameter(dataSources, "dataSources");
		Intrinsics.checkNotNullParameter(website, "website");
		Intrinsics.checkNotNullParameter(blog, "blog");
		Intrinsics.checkNotNullParameter(termsOfUse, "termsOfUse");
		Intrinsics.checkNotNullParameter(privacyPolicy, "privacyPolicy");
		this.developer = developer;
		this.maps = maps;
		this.dataSources = dataSources;
		this.website = website;
		this.blog = blog;
		this.termsOfUse = termsOfUse;
		this.privacyPolicy = privacyPolicy;
	}

	/**
	 * Makes a new instance from the seven arguments alone, repeating the constructor's null
	 * checks.
	 */
	public final AboutWebLinks copy(@Json(name = "developer") AboutPageLink developer, @Json(name = "maps") AboutPageLink maps, @Json(name = "data_sources") AboutPageLink dataSources, @Json(name = "website") AboutPageLink website, @Json(name = "blog") AboutPageLink blog, @Json(name = "terms_of_use") AboutPageLink termsOfUse, @Json(name = "privacy_policy") AboutPageLink privacyPolicy) {
		Intrinsics.checkNotNullParameter(developer, "developer");
		Intrinsics.checkNotNullParameter(maps, "maps");
		Intrinsics.checkNotNullParameter(dataSources, "dataSources");
		Intrinsics.checkNotNullParameter(website, "website");
		Intrinsics.checkNotNullParameter(blog, "blog");
		Intrinsics.checkNotNullParameter(termsOfUse, "termsOfUse");
		Intrinsics.checkNotNullParameter(privacyPolicy, "privacyPolicy");
		return new AboutWebLinks(developer, maps, dataSources, website, blog, termsOfUse, privacyPolicy);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof AboutWebLinks)) {
			return false;
		}
		AboutWebLinks it = (AboutWebLinks) other;
		// Fields are compared in declaration order, and the first mismatch returns false.
		if (!Intrinsics.areEqual(developer, it.developer)) {
			return false;
		}
		if (!Intrinsics.areEqual(maps, it.maps)) {
			return false;
		}
		if (!Intrinsics.areEqual(dataSources, it.dataSources)) {
			return false;
		}
		if (!Intrinsics.areEqual(website, it.website)) {
			return false;
		}
		if (!Intrinsics.areEqual(blog, it.blog)) {
			return false;
		}
		if (!Intrinsics.areEqual(termsOfUse, it.termsOfUse)) {
			return false;
		}
		if (!Intrinsics.areEqual(privacyPolicy, it.privacyPolicy)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the seven field hashes as ((h1*31 + h2)*31 + h3)*31 and so on. With every field
		// hashing to 1 the result is 917087137; int overflow simply wraps.
		int result = developer.hashCode() * 31;
		// Each line adds two more fields, multiplying by 31 after every addition except the very
		// last one.
		result = (((result + maps.hashCode()) * 31) + dataSources.hashCode()) * 31;
		result = (((result + website.hashCode()) * 31) + blog.hashCode()) * 31;
		result = (((result + termsOfUse.hashCode()) * 31) + privacyPolicy.hashCode());
		return result;
	}

	@Override
	public String toString() {
		{ StringBuilder sb = new StringBuilder();
			// Lists all seven fields by their Java names, not their JSON keys.
			sb.append("AboutWebLinks(developer=").append(developer).append(", maps=").append(maps).append(", dataSources=").append(dataSources).append(", website=").append(website).append(", blog=").append(blog).append(", termsOfUse=").append(termsOfUse).append(", privacyPolicy=").append(privacyPolicy).append(')');
			return sb.toString(); }
	}
}
