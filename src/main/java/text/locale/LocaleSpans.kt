/*
 * Converts each entry of a Compose locale list in order into an Android LocaleList, then either
 * wraps it in a LocaleSpan or assigns it to a paint's text locales.
 */
package text.locale

import android.os.LocaleList
import android.text.style.LocaleSpan
import locales.LocaleConverter
import androidx.compose.ui.text.intl.LocaleList as LocaleCollection
import paint.TextPaintWrapper

object LocaleSpans {

    fun createLocaleSpan(localeList: LocaleCollection): Any =
            LocaleSpan(LocaleList(*localeList.map { LocaleConverter.toLocale(it) }.toTypedArray()))

    fun applyTextLocales(textPaint: TextPaintWrapper, localeList: LocaleCollection) {
        val list = LocaleList(*localeList.map { LocaleConverter.toLocale(it) }.toTypedArray())
        textPaint.textLocales = list
    }
}
