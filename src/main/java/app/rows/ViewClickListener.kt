/*
 * Sends clicks for another set of rows and screens through one listener type, using the same
 * kind-number dispatch. Each constructor fixes a kind and a target, and onClick casts the target
 * back and runs its action. The actions open a banner or migration entry, refresh location
 * permission, retry loading, open donations, trigger favorites export, start a download, or open
 * the store page to rate the app.
 */
package app.rows

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.donation.DonationThanksFragment
import analytics.AnalyticsManager
import app.rows.AnnouncementBannerAdapter.AnnouncementBannerViewHolder
import app.rows.FavoritesMigrationAdapter.FavoritesMigrationViewHolder
import app.rows.LocationPermissionAdapter.LocationPermissionViewHolder
import app.ui.util.ShareHelper
import hu.torsalor.menetrend.ui.common.widget.loading.LoadingView
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.secondary.billing.DonationActivity
import onboarding.WelcomeDownloadFragment
import regions.FavoriteSettingsFragment
import regions.FavoriteSettingsFragment.FavoriteSettingsListener

class ViewClickListener private constructor(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    constructor(target: AnnouncementBannerViewHolder) : this(0, target)
    constructor(target: FavoritesMigrationViewHolder) : this(1, target)
    constructor(target: LocationPermissionViewHolder) : this(2, target)
    constructor(target: FavoriteSettingsFragment) : this(5, target)
    /**
     * Kind numbers follow the constructors, not their order: LoadingView is 3 and MainActivity is
     * 4, though both are declared after FavoriteSettingsFragment's 5.
     */
    constructor(target: LoadingView) : this(3, target)
    constructor(target: MainActivity) : this(4, target)
    constructor(target: WelcomeDownloadFragment) : this(6, target)
    constructor(target: DonationThanksFragment) : this(7, target)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as AnnouncementBannerViewHolder
                holder.listener?.onBannerOpened(holder.banner!!)
            }
            1 -> {
                val holder = target as FavoritesMigrationViewHolder
                holder.listener?.onEntrySelected(holder.migration!!)
            }
            2 -> {
                (target as LocationPermissionViewHolder).listener?.onRefresh()
            }
            3 -> {
                (target as LoadingView).retryListener?.run()
            }
            4 -> (target as MainActivity).run {
                // Logs a click on adCloseButton rather than on the clicked view, then opens
                // DonationActivity from this activity.
                AnalyticsManager.INSTANCE.logViewClick(adCloseButton)
                val intent = Intent(this, DonationActivity::class.java)
                startActivity(intent)
            }
            5 -> {
                // Mirrors ActionClickListener's kind 4, with the same null-asserted view,
                // dismissal and ancestor lookup, but calls onExportClicked. If no listener is
                // found, only the logging and dismissal happen.
                val fragment = target as FavoriteSettingsFragment
                AnalyticsManager.INSTANCE.logViewClick(view!!)
                fragment.dismiss()
                // Target fragment first, then the nearest parent fragment, then the activity
                val listener: FavoriteSettingsListener? =
                    (fragment.targetFragment as? FavoriteSettingsListener)
                        ?: generateSequence(fragment.parentFragment) { it.parentFragment }
                            .firstOrNull { it is FavoriteSettingsListener } as? FavoriteSettingsListener
                        ?: fragment.activity as? FavoriteSettingsListener
                listener?.onExportClicked()
            }
            6 -> {
                val viewModel = (target as WelcomeDownloadFragment).viewModel
                AnalyticsManager.INSTANCE.logButtonClick("btn_download")
                // A missing view model leaves only the logged click.
                viewModel?.downloadPackages()
            }
            else -> {
                // Kind 7, and any unmatched kind, lands here. A detached fragment with no activity
                // returns before anything is logged.
                val activity = (target as DonationThanksFragment).activity ?: return
                AnalyticsManager.INSTANCE.logButtonClick("rate")
                try {
                    val intentInfo = ShareHelper.getMarketIntentInfo(activity)
                    activity.startActivity(intentInfo.intent)
                } catch (ignore: ActivityNotFoundException) {
                    // No app can open the store page
                }
            }
        }
    }

}
