/*
 * Turns a tapped About-screen entry into an action; the class is itself a function from AboutLink
 * to Unit, so it can be passed wherever a click callback of that type is expected. Each call logs
 * the tap, then one branch either opens a configured web link through AboutActivity.openLink,
 * starts an external intent, or shows the bundled licence text in a dialog. Links, social ids and
 * URLs come from the AboutConfig, and rating uses the prebuilt intent in shareTarget. Each
 * external launch catches ActivityNotFoundException and shows a short Toast instead of crashing.
 */
package hu.torsalor.menetrend.ui.secondary.about

import analytics.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.config.entities.app.AboutConfig
import hu.torsalor.menetrend.szeged.R
import app.widget.LocaleHolder
import app.ui.util.ShareHelper
import java.util.Locale

/**
 * Keeps a reference to the activity, which is the context for every intent, string, dialog and
 * Toast created here.
 */
class AboutItemClickHandler(
    private val activity: AboutActivity,
    private val config: AboutConfig,
    private val shareTarget: ShareHelper.MarketIntentInfo
) : (AboutLink) -> Unit {

    override fun invoke(link: AboutLink) {
        // Logs the enum name in lower case, so DEVELOPER is logged as "developer", before any
        // action runs.
        AnalyticsManager.INSTANCE.logButtonClick(link.name.lowercase(Locale.getDefault()))

        when (link) {
            AboutLink.DEVELOPER -> AboutActivity.openLink(activity, config.webLinks.developer)
            AboutLink.MAPS -> AboutActivity.openLink(activity, config.webLinks.maps)
            AboutLink.DATA_SOURCES -> AboutActivity.openLink(activity, config.webLinks.dataSources)
            AboutLink.PRIVACY_POLICY -> AboutActivity.openLink(activity, config.webLinks.privacyPolicy)
            AboutLink.BLOG -> AboutActivity.openLink(activity, config.webLinks.blog)

            AboutLink.FEEDBACK -> {
                // A failed launch of the ShareHelper feedback intent is reported as having no
                // email app installed.
                val intent = ShareHelper.createFeedbackIntent(activity, null, false)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_email_apps_installed, Toast.LENGTH_SHORT).show()
                }
            }

            AboutLink.RATE -> {
                try {
                    activity.startActivity(shareTarget.intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
                }
            }

            AboutLink.SHARE -> {
                // The store flavour is fixed at build time
                val appUrl = if ("play" == "huawei") {
                    "http://cdc.hispace.hicloud.com/000000j1"
                } else {
                    "https://play.google.com/store/apps/details?id=${activity.packageName}"
                }

                // The shared text is the promo string formatted with the app name and the store
                // URL chosen above, such as the Play store page for activity.packageName.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_promo_text, activity.getString(R.string.app_name), appUrl))
                }

                val intent = Intent.createChooser(shareIntent, activity.getString(R.string.menu_share))

                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_messenger_apps_installed, Toast.LENGTH_SHORT).show()
                }
            }

            AboutLink.LICENCES -> {
                // Reads the whole raw resource as one UTF-8 string, closing the stream via use;
                // the <page-title /> placeholder is swapped for the localized title, and if it is
                // absent replace leaves the text unchanged.
                val licences = activity.resources.openRawResource(R.raw.open_source_licences).use { it.readBytes().toString(Charsets.UTF_8) }
                val html = licences.replace("<page-title />", activity.getString(R.string.about_link_open_source_licences_title))

                val webView = WebView(activity)

                // Re-apply the chosen app locale to the application resources
                val app = App.getInstance()
                val configuration = app.resources.configuration
                // Runs after the WebView has been constructed: a copy of the application
                // configuration gets the LocaleHolder locale and is pushed into the base context's
                // resources; with a null locale nothing is changed.
                if (LocaleHolder.locale != null) {
                    val localizedConfiguration = Configuration(configuration).apply {
                        locale = LocaleHolder.locale
                    }
                    val resources = app.baseContext.resources
                    resources.updateConfiguration(localizedConfiguration, resources.displayMetrics)
                }

                with(webView) {
                    settings.defaultTextEncodingName = "utf-8"
                    settings.defaultFontSize = 15
                    // The page is rendered from the in-memory string with no base URL, declared as
                    // UTF-8 in both the settings and the load call.
                    loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }

                // The dialog is created before it is configured, so the OK button is added with
                // setButton on the AlertDialog itself and only dismisses it.
                AlertDialog.Builder(activity)
                    .create()
                    .apply {
                        setView(webView)
                        setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.button_ok)) { dialog, _ -> dialog.dismiss() }
                    }.show()
            }

            AboutLink.TERMS_OF_USE -> AboutActivity.openLink(activity, config.webLinks.termsOfUse)
            AboutLink.WEBSITE -> AboutActivity.openLink(activity, config.webLinks.website)

            AboutLink.FACEBOOK -> {
                val intent = ShareHelper.createFacebookIntent(activity, config.socialLinks.facebook.id, config.socialLinks.facebook.url, 0)

                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
                }
            }

            AboutLink.INSTAGRAM -> {
                val instagram = config.socialLinks.instagram
                // The encoded account name goes into the _u path and the intent targets the
                // Instagram package; if nothing there resolves it, a plain view intent for the
                // configured web URL is used instead.
                val instagramUri = Uri.parse("https://instagram.com/_u/${Uri.encode(instagram.name)}")
                var intent = Intent(Intent.ACTION_VIEW, instagramUri)
                intent.setPackage("com.instagram.android")
                if (intent.resolveActivity(activity.packageManager) == null) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(instagram.url))
                }

                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
                }
            }

            AboutLink.TWITTER -> {
                val twitter = config.socialLinks.twitter

                // Prefer the installed Twitter app, fall back to the web page
                var intent: Intent? = null
                // appIntent is non-null only when the Twitter package is installed and reports
                // enabled; a missing package makes getPackageInfo throw, which becomes null.
                val appIntent = try {
                    if (activity.packageManager.getPackageInfo("com.twitter.android", 0).applicationInfo?.enabled == true) {
                        val uri = Uri.parse("twitter://user?user_id=${twitter.id}")
                        Intent(Intent.ACTION_VIEW, uri)
                    } else {
                        null
                    }
                } catch (ignored: Exception) {
                    null
                }
                if (appIntent != null) {
                    // A resolvable app intent is kept and an unresolvable one becomes null; if
                    // resolving throws, the app intent is kept anyway and a failed launch falls
                    // into the Toast below.
                    intent = try {
                        appIntent.takeIf { it.resolveActivity(activity.packageManager) != null }
                    } catch (ignored: Exception) {
                        appIntent
                    }
                }
                // Null here means the app is absent, disabled or unresolvable, so the configured
                // web URL is opened.
                if (intent == null) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(twitter.url))
                }

                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
