/*
 * Holds a map whose keys are matched against Locale.getLanguage() and picks the text for a locale,
 * falling back to a stored entry when that language is missing. equals, hashCode and toString all
 * work on the single map, and copy builds a new instance from a given map.
 */
package transit.impl.elmebex.model2.entities;

import java.util.Locale;
import java.util.Map;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TranslatedString {
    public final Map<String,String> translations;

    /**
     * Only the language part of the locale is compared. For {"en":"Stop","de":"Halt"} and an
     * Austrian German locale, getLanguage gives "de", so "Halt" is returned. A language with no
     * key yields the first value in the map's iteration order, which depends on the Map
     * implementation supplied. An empty map yields null, and so does a key mapped to null.
     */
    public final String getTranslation(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        String translation;
        if (translations.containsKey(locale.getLanguage())) {
            Intrinsics.checkNotNullParameter(locale, "locale");
            translation = translations.get(locale.getLanguage());
        } else {
            if (translations.isEmpty()) {

                return null;
            }
            translation = (String)translations.values().iterator().next();
        }
        return translation;
    }
    public TranslatedString(@Json(name = "translations") Map<String, String> translations) {
        Intrinsics.checkNotNullParameter(translations, "translations");
        this.translations = translations;
    }

    public final TranslatedString copy(
              @Json(name = "translations") Map<String, String> translations) {
        Intrinsics.checkNotNullParameter(translations, "translations");
        return new TranslatedString(translations);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof TranslatedString) ? false : !Intrinsics.areEqual(this.translations, ((TranslatedString) other).translations) ? false : true;
    }

    @Override
    public int hashCode() {
        return this.translations.hashCode();
    }

    @Override
    public String toString() {
        return "TranslatedString(translations=" + this.translations + ')';
    }
}
