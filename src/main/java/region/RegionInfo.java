/*
 * Holds a configuration text in one of two forms, with exactly one of value and translations
 * non-null, and picks the text for the current language. Each constructor rejects null for its own
 * argument and leaves the other field null. resolve returns value directly and otherwise looks the
 * text up by language. equals and hashCode cover both fields, so two instances are equal only when
 * they have the same form and equal content.
 */
package region;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.widget.LocaleHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * A text of the configuration given in several languages: either one string for every language,
 * or an object of language codes to strings, such as {"hu": "Szeged", "en": "Szeged"}.
 * TranslationsAdapterFactory reads it from the configuration JSON.
 */
public final class RegionInfo {
    /**
     * Language code to text, in the order the configuration lists them; null when one string
     * serves every language.
     */
    public final Map<String, String> translations;
    /**
     * The text for every language, or null when the text comes in translations.
     */
    public final String value;

    public RegionInfo(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.translations = null;
    }

    public RegionInfo(Map<String, String> translations) {
        Intrinsics.checkNotNullParameter(translations, "translations");
        this.value = null;
        // The wrapper stops writes through this field, but it is a view, so later changes to the
        // map that was passed in still show.
        this.translations = Collections.unmodifiableMap(translations);
    }

    /**
     * The text in the app's language: the one chosen in the settings (LocaleHolder), else the
     * device's. A language with no translation falls back to English, then to the first
     * translation listed.
     */
    public String resolve() {
        if (this.value != null) {
            return this.value;
        }
        // getLanguage gives the bare code, such as "hu" for hu_HU, which is the form the map keys
        // use.
        Locale locale = LocaleHolder.locale != null ? LocaleHolder.locale : Locale.getDefault();
        String text = this.translations.get(locale.getLanguage());
        if (text == null) {
            text = this.translations.get("en");
        }
        // Example: with translations {"de": A, "hu": B} and the language fr, there is no fr and no
        // en, so the first entry listed, A, is returned.
        if (text == null) {
            // The adapter never builds an empty map, so the first entry always exists.
            Iterator<String> it = this.translations.values().iterator();
            text = it.next();
        }
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegionInfo)) {
            return false;
        }
        RegionInfo that = (RegionInfo) other;
        return Intrinsics.areEqual(this.value, that.value) && Intrinsics.areEqual(this.translations, that.translations);
    }

    @Override
    public int hashCode() {
        // Because one field is always null, the result is either the value's hash times 31 or the
        // map's hash.
        return (this.value != null ? this.value.hashCode() : 0) * 31 + (this.translations != null ? this.translations.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RegionInfo(value=" + this.value + ", translations=" + this.translations + ')';
    }
}
