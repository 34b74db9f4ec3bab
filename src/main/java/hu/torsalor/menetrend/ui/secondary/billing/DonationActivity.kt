/*
 * Shows the donation screen as one fragment swapped into a container, chosen from the edition
 * check, platform billing support and the current license state. Purchases are re-queried from
 * BillingManager on each resume and on swipe-to-refresh, in coroutines on the main dispatcher.
 * While resumed, a local broadcast receiver re-chooses the fragment on license changes and shows a
 * one-time thanks Toast for processed donations; it is registered in onResume and unregistered in
 * onPause. The view holder is built in onCreate and cleared in onDestroy.
 */
package hu.torsalor.menetrend.ui.secondary.billing

import analytics.AnalyticsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import billing.AppEdition
import billing.BillingManager
import billing.BillingResultException
import ui.input.ComponentHolder
import app.donation.DonationDisabledFragment
import app.donation.PurchaseFragment
import app.donation.DonationThanksFragment
import app.donation.DonationUnsupportedFragment
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.szeged.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.widget.TextFormatter
import kotlin.coroutines.CoroutineContext

class DonationActivity : BaseActivity(), CoroutineScope, SwipeRefreshLayout.OnRefreshListener {

    /**
     * A license change re-evaluates without force, so the fragment is only replaced when its class
     * changes.
     */
    private val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "hu.torsalor.menetrend.LICENSE_CHANGED" -> updateFragment(animate = true, force = false)
                "hu.torsalor.menetrend.DONATION_PROCESSED" -> showDonationThanks()
            }
        }
    }

    /**
     * Launched coroutines run on the main thread, so they can touch views and show Toasts
     * directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Nullable so it can be dropped in onDestroy; the refresh coroutine reads it with safe calls.
     */
    private var binding: ComponentHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(if (App.getInstance().isDarkThemeEnabled(resources.configuration)) R.style.Theme_Secondary_Dark else R.style.Theme_Secondary_Light)

        // Each required child is looked up by ID, and a missing one throws a NullPointerException
        // naming the resource before anything is set as content.
        val view = layoutInflater.inflate(R.layout.activity_donation, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
            ?: missingView(R.id.fragment_container)
        val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh_layout)
            ?: missingView(R.id.refresh_layout)
        val toolbarShadow = ViewBindings.findChildViewById<ImageView>(view, R.id.toolbar_shadow)
            ?: missingView(R.id.toolbar_shadow)

        binding = ComponentHolder(view as FrameLayout, fragmentContainer, refreshLayout, toolbarShadow)
        setContentView(binding!!.frameLayout)
        TextFormatter.updateLocale(this)

        (binding!!.tertiary as SwipeRefreshLayout).setColorSchemeResources(R.color.blue_500, R.color.green_500, R.color.amber_500, R.color.lime_500)
        (binding!!.tertiary as SwipeRefreshLayout).setOnRefreshListener(this)

        supportActionBar?.let {
            it.elevation = 0f
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        setTitle(R.string.menu_support_donate)

        // Only a fresh start forces the first fragment; after recreation the restored one stays
        // unless onResume picks a different class.
        if (savedInstanceState == null) {
            updateFragment(animate = true, force = true)
        }
    }

    override fun onRefresh() {
        AnalyticsManager.INSTANCE.logRefresh()

        // A BillingResultException is shown with its response code and debug message; either way
        // the refresh spinner is stopped afterwards.
        launch {
            try {
                BillingManager.updatePurchases()
            } catch (e: BillingResultException) {
                if (this@DonationActivity.isActive) {
                    Toast.makeText(this@DonationActivity, getString(R.string.failed_to_query_purchases, e.responseCode.responseCode, e.debugMessage), Toast.LENGTH_SHORT).show()
                }
            }

            (binding?.tertiary as? SwipeRefreshLayout)?.isRefreshing = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(purchaseReceiver)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.INSTANCE.setCurrentScreen(this, "donation", null)

        updateFragment(animate = true, force = false)

        // Also checked on resume, so a donation processed while the receiver was unregistered
        // still gets its thanks.
        showDonationThanks()
        LocalBroadcastManager.getInstance(this).registerReceiver(purchaseReceiver, IntentFilter().apply {
            addAction("hu.torsalor.menetrend.LICENSE_CHANGED")
            addAction("hu.torsalor.menetrend.DONATION_PROCESSED")
        })

        launch {
            try {
                BillingManager.updatePurchases()
            } catch (e: BillingResultException) {
                // Unlike a manual refresh, a failure here is only shown when the platform supports
                // billing, so unsupported devices get no error Toast on each resume.
                if (this@DonationActivity.isActive && CompatibilityUtils.isBillingSupportedByPlatform()) {
                    Toast.makeText(this@DonationActivity, getString(R.string.failed_to_query_purchases, e.responseCode.responseCode, e.debugMessage), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showDonationThanks() {
        if (!isActive) return

        if (BillingManager.donationProcessed) {
            // The flag is cleared before the Toast, so each processed donation yields one message
            // even if both the broadcast and onResume reach here.
            BillingManager.donationProcessed = false

            Toast.makeText(this, getString(R.string.donate_further_donation_thanks), Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateFragment(animate: Boolean, force: Boolean) {
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The first matching check wins: edition, then platform support, then a license of at
        // least SUBSCRIBER; otherwise the purchase fragment is shown.
        val updated = when {
            // Only the budapest and perth editions take donations
            "szeged" != "budapest" && "szeged" != "perth" -> DonationDisabledFragment()
            !CompatibilityUtils.isBillingSupportedByPlatform() -> DonationUnsupportedFragment()
            BillingManager.licenseState.isAtLeast(AppEdition.SUBSCRIBER) -> DonationThanksFragment()
            else -> PurchaseFragment()
        }
        // For example, two resumes that both pick DonationThanksFragment leave it in place and
        // skip the animation.
        if (!force && current?.javaClass == updated.javaClass) return

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, updated)
            .commit()

        if (animate) {
            (binding!!.secondary as FrameLayout).run {
                // The container starts one tenth of the screen height lower and invisible, e.g.
                // 200 px down on a 2000 px display, then slides up and fades in over 700 ms after
                // a 250 ms delay.
                translationY = (context.resources.displayMetrics.heightPixels / 10).toFloat()
                alpha = 0f

                animate()
                    .setStartDelay(250)
                    .translationY(0f)
                    .alpha(1f)
                    .setInterpolator(DecelerateInterpolator(2f))
                    .setDuration(700)
                    .start()
            }
        }
    }
}
