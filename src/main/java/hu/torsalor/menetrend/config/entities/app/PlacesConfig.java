/*
 * Holds the places settings as one immutable value wrapping a nested geocoder value with a base
 * API URL and an API key. Both classes are marked for generated Moshi adapters, and their JSON
 * names come from the @Json annotations on constructor parameters. Each constructor rejects null
 * arguments. Equality, hashing and text output are all built from the held fields only.
 */
package hu.torsalor.menetrend.config.entities.app;

import java.lang.StringBuilder;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.lang.StringBuilder;

@JsonClass(generateAdapter = true)
public final class PlacesConfig {
    public final GeocoderConfig geocoder;

    /**
     * Throws before assignment if geocoder is null, so a constructed instance never holds null.
     */
    public PlacesConfig(@Json(name = "geocoder") GeocoderConfig geocoder) {
        Intrinsics.checkNotNullParameter(geocoder, "geocoder");
        this.geocoder = geocoder;
    }

    /**
     * Builds a new instance around the given geocoder; the geocoder object itself is shared, not
     * duplicated.
     */
    public final PlacesConfig copy(@Json(name = "geocoder") GeocoderConfig geocoder) {
        Intrinsics.checkNotNullParameter(geocoder, "geocoder");
        return new PlacesConfig(geocoder);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlacesConfig)) {
            return false;
        }
        PlacesConfig config = (PlacesConfig) o;
        // Intrinsics.areEqual delegates to GeocoderConfig.equals, so two configs are equal when
        // their geocoders have the same URL and key.
        if (!Intrinsics.areEqual(geocoder, config.geocoder)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal geocoders give equal hash codes.
        return geocoder.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("PlacesConfig(geocoder=").append(geocoder).append(')').toString();
    }

    @JsonClass(generateAdapter = true)
    public static final class GeocoderConfig {
        public final String baseApiUrl;
        public final String apiKey;

        public GeocoderConfig(@Json(name = "base_api_url") String baseApiUrl, @Json(name = "api_key") String apiKey) {
            Intrinsics.checkNotNullParameter(baseApiUrl, "baseApiUrl");
            Intrinsics.checkNotNullParameter(apiKey, "apiKey");
            this.baseApiUrl = baseApiUrl;
            this.apiKey = apiKey;
        }

        /**
         * Both arguments are required; there are no defaults, so a caller must pass the current
         * values to change just one.
         */
        public final GeocoderConfig copy(@Json(name = "base_api_url") String baseApiUrl,
                @Json(name = "api_key") String apiKey) {
            Intrinsics.checkNotNullParameter(baseApiUrl, "baseApiUrl");
            Intrinsics.checkNotNullParameter(apiKey, "apiKey");
            return new GeocoderConfig(baseApiUrl, apiKey);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof GeocoderConfig)) {
                return false;
            }
            GeocoderConfig config = (GeocoderConfig) o;
            if (!Intrinsics.areEqual(baseApiUrl, config.baseApiUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(apiKey, config.apiKey)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines in field order as baseApiUrl.hashCode() * 31 + apiKey.hashCode(), so
            // swapping the two strings usually changes the result.
            int result = baseApiUrl.hashCode() * 31;
            return apiKey.hashCode() + result;
        }

        @Override
        public String toString() {
            return 
                    new StringBuilder("GeocoderConfig(baseApiUrl=").append(baseApiUrl).append(", apiKey=").append(
                    apiKey).append(')').toString();
        }
    }

}
