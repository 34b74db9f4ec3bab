package locales

import androidx.compose.ui.text.intl.Locale

/**
 * Turns a Compose locale into the platform's locale, by its language tag.
 */
object LocaleConverter {
    fun toLocale(locale: Locale): java.util.Locale = java.util.Locale.forLanguageTag(locale.toLanguageTag())
}
