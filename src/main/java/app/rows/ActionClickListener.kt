/*
 * Turns one View.OnClickListener type into a dispatcher for clicks from several rows and screens.
 * Each public constructor pairs a target with a kind number, and onClick casts the target back by
 * that number and runs its action. The actions dismiss a banner or migration row, change a
 * notification filter, select a preset, trigger favorites import, open the about screen, retry a
 * download or restart the app.
 */
package app.rows

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.app.Activity
import android.view.View
import analytics.AnalyticsManager
import app.rows.AnnouncementBannerAdapter.AnnouncementBannerViewHolder
import app.rows.FavoritesMigrationAdapter.FavoritesMigrationViewHolder
import app.rows.NotificationAdapter.NotificationViewHolder
import hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment
import hu.torsalor.menetrend.ui.secondary.about.AboutActivity
import hu.torsalor.menetrend.ui.secondary.settings.RestartActivity
import hu.torsalor.menetrend.ui.secondary.settings.common.RestartPreference
import onboarding.WelcomeDownloadFragment
import regions.FavoriteSettingsFragment
import regions.FavoriteSettingsFragment.FavoriteSettingsListener
import regions.RegionChooserDialog
import obrenia.ObreNiaPreset

/**
 * The constructor is private, so only the typed constructors below can create an instance; this
 * keeps kind and target in step, and each cast in onClick matches its kind.
 */
class ActionClickListener private constructor(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    constructor(target: AnnouncementBannerViewHolder) : this(0, target)
    constructor(target: FavoritesMigrationViewHolder) : this(1, target)
    constructor(target: NotificationViewHolder) : this(2, target)
    constructor(target: FavoriteSettingsFragment) : this(4, target)
    constructor(target: RegionChooserDialog) : this(5, target)
    /**
     * ObreNiaDetailFragment is kind 3 although declared after kinds 4 and 5.
     */
    constructor(target: ObreNiaDetailFragment) : this(3, target)
    constructor(target: RestartPreference) : this(7, target)
    constructor(target: WelcomeDownloadFragment) : this(6, target)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as AnnouncementBannerViewHolder
                holder.listener?.onBannerDismissed(holder.banner!!)
            }
            1 -> {
                val holder = target as FavoritesMigrationViewHolder
                holder.listener?.onDismissed()
            }
            2 -> {
                val host = target as NotificationViewHolder
                host.listener?.onFilterChanged(host.item!!)
            }
            // Nothing happens while the fragment is not added. The clicked view's tag must hold an
            // ObreNiaPreset. Picking the already selected preset again sets needMoveAndZoom. The
            // preset checks are then refreshed, and the old itinerary is cleared before a new
            // fetch.
            3 -> (target as ObreNiaDetailFragment).run {
                if (isAdded) {
                    val preset = view?.tag as ObreNiaPreset
                    if (currentPresetId == preset.id) {
                        needMoveAndZoom = true
                    }
                    currentPresetId = preset.id
                    updatePresetChecks()
                    itinerary = null
                    fetchItinerary()
                }
            }
            4 -> {
                val fragment = target as FavoriteSettingsFragment
                // The view must be non-null here. The dialog is dismissed before the listener is
                // looked up. The parent search walks the whole parentFragment chain until it
                // reaches null, so any ancestor can answer; if none does, only the logging and
                // dismissal happen.
                AnalyticsManager.INSTANCE.logViewClick(view!!)
                fragment.dismiss()
                // Target fragment first, then the nearest parent fragment, then the activity
                val listener: FavoriteSettingsListener? =
                    (fragment.targetFragment as? FavoriteSettingsListener)
                        ?: generateSequence(fragment.parentFragment) { it.parentFragment }
                            .firstOrNull { it is FavoriteSettingsListener } as? FavoriteSettingsListener
                        ?: fragment.activity as? FavoriteSettingsListener
                listener?.onImportClicked()
            }
            5 -> {
                val dialog = target as RegionChooserDialog
                AnalyticsManager.INSTANCE.logButtonClick("about")
                dialog.startActivity(
                    Intent(dialog.requireContext(), AboutActivity::class.java)
                )
            }
            6 -> {
                val viewModel = (target as WelcomeDownloadFragment).viewModel
                AnalyticsManager.INSTANCE.logButtonClick("btn_retry")
                // For a retry, an up-to-date model goes straight to downloading packages;
                // otherwise it first checks the network and downloads metadata. With no view
                // model, only the click is logged.
                if (viewModel != null) {
                    if (viewModel.isUpToDate()) {
                        viewModel.downloadPackages()
                    } else {
                        viewModel.checkNetworkAndDownloadMetadata()
                    }
                }
            }
            else -> {
                // Unwrap the preference's context until the hosting activity is found
                var context: Context? = (target as RestartPreference).context
                var activity: Activity? = null
                // Kind 7, and any unmatched kind, ends up in this branch. The loop stops at the
                // first context that is not a ContextWrapper, null included, which leaves activity
                // null so no restart happens. A wrapper whose baseContext is the activity resolves
                // in one step.
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    context = context.baseContext
                }
                activity?.let { RestartActivity.restart(it) }
            }
        }
    }

}
