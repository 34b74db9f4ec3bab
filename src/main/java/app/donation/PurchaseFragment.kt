/*
 * Shows the purchase screen for a one-time pro product and for monthly, quarterly and yearly
 * subscriptions, and starts the billing flow when a price button is tapped. onCreateView binds the
 * layout, wires the buttons and fills the labels from any billing state already held. onStart then
 * loads product details through the billing repository, stores them in purchaseState and calls
 * updatePriceLabels again. The buttons read purchaseState only when tapped, so taps before loading
 * finishes do nothing. binding exists only between onCreateView and onDestroyView, and
 * updatePriceLabels returns early outside that window.
 */
package app.donation

import analytics.AnalyticsManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import billing.BillingManager
import billing.BillingResultException
import billing.ProductSkus
import binding.PurchaseBinding
import s.ScriptUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import hu.torsalor.menetrend.szeged.R
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.text.links.LinkHighlightMovement
import logging.AppLogger
import app.util2.ViewFinder

class PurchaseFragment : Fragment(), CoroutineScope {
    /**
     * Only the main dispatcher is given, so every launch here runs on the UI thread and can touch
     * views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Set in onCreateView and cleared in onDestroyView; null means there is no view to update.
     */
    private var binding: PurchaseBinding? = null

    /**
     * Null until the first successful load in onStart; while a product in it is missing, that
     * product's button shows the generic purchase label.
     */
    private var purchaseState: BillingData? = null
    /**
     * Holds the last load failure from onStart; a failed load leaves purchaseState as it was.
     */
    private var billingError: BillingResultException? = null

    /**
     * Fills the button prices and discount badges from purchaseState. Each discount compares a
     * subscription's cost over a year with twelve payments of the base monthly product, so no
     * badge can appear unless the base monthly product is present.
     */
    fun updatePriceLabels() {
        val binding = this.binding ?: return

        val proSkuDetails = purchaseState?.skuPro
        binding.purchaseProButton.text = proSkuDetails
            ?.let { ViewFinder.formatPrice(it, binding.purchaseProButton.context) }
            ?: getString(R.string.purchase)

        val grandfathered = purchaseState?.grandfathered ?: false
        val monthlySkuDetails = purchaseState?.baseMonthlySku
        val finalMonthlySubSku = purchaseState?.finalMonthlySku
        val finalQuarterlySubSku = purchaseState?.finalQuarterlySku
        val finalYearlySubSku = purchaseState?.finalYearlySku

        binding.monthlySubscriptionButton.text = finalMonthlySubSku
            ?.let { ViewFinder.formatPrice(it, binding.monthlySubscriptionButton.context) }
            ?: getString(R.string.purchase)

        binding.quarterlySubscriptionButton.text = finalQuarterlySubSku
            ?.let { ViewFinder.formatPrice(it, binding.quarterlySubscriptionButton.context) }
            ?: getString(R.string.purchase)

        binding.yearlySubscriptionButton.text = finalYearlySubSku
            ?.let { ViewFinder.formatPrice(it, binding.yearlySubscriptionButton.context) }
            ?: getString(R.string.purchase)

        val monthlySubscriptionDiscount =
            if (finalMonthlySubSku != null && monthlySkuDetails != null) {
                // The monthly ratio compares one final monthly price with one base monthly price; the
                // two 12.0 factors cancel.
                val discountCoefficient = finalMonthlySubSku.priceAmountMicros * 12.0 /
                    (monthlySkuDetails.priceAmountMicros * 12.0)
                // Convert to percents and round to nearest int
                (100.0 - discountCoefficient * 100.0).roundToInt()
            } else null

        val quarterlySubscriptionDiscount =
            if (finalQuarterlySubSku != null && monthlySkuDetails != null) {
                // Four quarters are set against twelve base months. If the price is 25 for the quarter
                // and 10 for the base month, the ratio is 100/120 and the discount is 17%.
                val discountCoefficient = finalQuarterlySubSku.priceAmountMicros * 4.0 /
                    (monthlySkuDetails.priceAmountMicros * 12.0)
                // Convert to percents and round to nearest int
                (100.0 - discountCoefficient * 100.0).roundToInt()
            } else null

        val yearlySubscriptionDiscount =
            if (finalYearlySubSku != null && monthlySkuDetails != null) {
                // One year is set against twelve base months. If the price is 90 for the year and 10 for
                // the base month, the ratio is 90/120 and the discount is 25%.
                val discountCoefficient = finalYearlySubSku.priceAmountMicros * 1.0 /
                    (monthlySkuDetails.priceAmountMicros * 12.0)
                // Convert to percents and round to nearest int
                (100.0 - discountCoefficient * 100.0).roundToInt()
            } else null

        // A badge is shown only for a positive discount. It is hidden when the product is missing
        // or when the final price is at or above twelve base months, since that gives zero or a
        // negative percent.
        if (monthlySubscriptionDiscount != null && monthlySubscriptionDiscount > 0) {
            binding.monthlySubscriptionDiscount.text =
                binding.monthlySubscriptionDiscount.context.getString(
                    R.string.donate_discount_fmt,
                    monthlySubscriptionDiscount,
                )
            binding.monthlySubscriptionDiscount.visibility = View.VISIBLE
        } else {
            binding.monthlySubscriptionDiscount.visibility = View.GONE
        }

        if (quarterlySubscriptionDiscount != null && quarterlySubscriptionDiscount > 0) {
            binding.quarterlySubscriptionDiscount.text =
                binding.quarterlySubscriptionDiscount.context.getString(
                    R.string.donate_discount_fmt,
                    quarterlySubscriptionDiscount,
                )
            binding.quarterlySubscriptionDiscount.visibility = View.VISIBLE
        } else {
            binding.quarterlySubscriptionDiscount.visibility = View.GONE
        }

        if (yearlySubscriptionDiscount != null && yearlySubscriptionDiscount > 0) {
            binding.yearlySubscriptionDiscount.text =
                binding.yearlySubscriptionDiscount.context.getString(
                    R.string.donate_discount_fmt,
                    yearlySubscriptionDiscount,
                )
            binding.yearlySubscriptionDiscount.visibility = View.VISIBLE
        } else {
            binding.yearlySubscriptionDiscount.visibility = View.GONE
        }

        // For grandfathered users, the explanation replaces the active label and includes the
        // monthly discount as a percent. When that discount could not be computed, no figure is
        // inserted.
        if (grandfathered) {
            binding.grandfatheredLabel.text =
                binding.grandfatheredLabel.context.getString(
                    R.string.donate_grandfathered_desc,
                    monthlySubscriptionDiscount?.let { "$it%" }.orEmpty(),
                )
            binding.removeAdsActiveLabel.visibility = View.GONE
            binding.grandfatheredLabel.visibility = View.VISIBLE
            binding.removeAdsContainer.visibility = View.VISIBLE
        } else {
            binding.removeAdsActiveLabel.visibility = View.VISIBLE
            binding.grandfatheredLabel.visibility = View.GONE
            binding.removeAdsContainer.visibility = View.GONE
        }
    }

    // Called to have the fragment instantiate its user interface view.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        existingInstanceState: Bundle?,
    ): View {
        // Inflate the view for this fragment
        val view = inflater.inflate(R.layout.fragment_donation_purchase, container, false)
        val binding = PurchaseBinding.bind(view)
        this.binding = binding
        binding.apply {
            personImageView.setImageResources(intArrayOf(
                R.drawable.person_variant_1_120dp,
                R.drawable.person_variant_2_120dp,
                R.drawable.person_variant_3_120dp,
                R.drawable.person_variant_4_120dp,
                R.drawable.person_variant_5_120dp,
                R.drawable.person_variant_6_120dp,
            ))

            introTextView.text =
                getString(R.string.donate_pro_version_intro, getString(R.string.app_name))

            // Each listener looks up its product at tap time instead of capturing it, so a later
            // load in onStart is picked up without rewiring the button.
            purchaseProButton.setOnClickListener {
                purchaseState?.skuPro
                    ?.let { beginPurchase(it) }
            }
            monthlySubscriptionButton.setOnClickListener {
                purchaseState?.finalMonthlySku
                    ?.let { beginPurchase(it) }
            }
            quarterlySubscriptionButton.setOnClickListener {
                purchaseState?.finalQuarterlySku
                    ?.let { beginPurchase(it) }
            }
            yearlySubscriptionButton.setOnClickListener {
                purchaseState?.finalYearlySku
                    ?.let { beginPurchase(it) }
            }

            val linkText =
                troubleshootingView.context.getString(R.string.donate_troubleshooting_link)
            // The resource text marks the link with a pair of asterisks and must contain both;
            // with none, both indices are negative and setSpan throws. Removing the first asterisk
            // shifts the closing position left by one, hence the minus one. For example, in "Read
            // *this* now" the stars are at 5 and 10, so the span covers 5 up to 9 in "Read this
            // now".
            val linkStart = linkText.indexOf("*")
            val linkEnd = linkText.indexOf("*", linkStart + 1) - 1

            val linkUrl =
                "https://blog.transit.example/2021/02/08/mi-a-teendo-ha-frissites-utan-eltunt-a-reklammentesseg/"

            val noStarsText = "\\*".toRegex().replace(linkText, "")
            val str = SpannableStringBuilder(noStarsText)

            // When tapped, the span logs the click and opens the page in a custom tab; it does
            // nothing if the fragment is no longer attached to an activity.
            str.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AnalyticsManager.INSTANCE.logButtonClick(
                        "purchase_troubleshooting_link",
                    )
                    activity
                        ?.let { ScriptUtils.openInCustomTab(it, Uri.parse(linkUrl)) }
                }
            }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            troubleshootingView.text = str
            // Without a movement method, a TextView does not pass taps on to a ClickableSpan.
            troubleshootingView.movementMethod = LinkHighlightMovement.getInstance()

            // Fills the labels right away from any state kept from an earlier load, since the
            // fragment instance can outlive its view.
            updatePriceLabels()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets updatePriceLabels skip its work when a load finishes after the
        // view is gone.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the screen reloads the prices.
        launch {
            try {
                // Subscription details are queried only when the billing client reports
                // subscriptions as supported. Otherwise only the in-app product is loaded, and the
                // subscription buttons keep the generic label.
                val subscriptionsSupported = BillingManager.repository
                    .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK

                val combinedSkuDetails: MutableList<SkuDetails> = mutableListOf()
                combinedSkuDetails += BillingManager.repository
                    .querySkuDetails(ProductSkus.PRO_SKUS, BillingClient.SkuType.INAPP)
                if (subscriptionsSupported) {
                    combinedSkuDetails += BillingManager.repository
                        .querySkuDetails(ProductSkus.PRO_MONTHLY_SKUS, BillingClient.SkuType.SUBS)
                }

                // The in-app details come first in the combined list, followed by any subscription
                // details.
                purchaseState = BillingData.fromSkus(combinedSkuDetails)
                updatePriceLabels()
            } catch (t: BillingResultException) {
                AppLogger.logException(t)
                billingError = t
            }
        }
    }

    /**
     * Starts the billing flow for the tapped product and returns the launched Job; it does nothing
     * if the fragment has no activity. If the flow fails to start, a long toast shows the billing
     * response code and the debug message.
     */
    fun beginPurchase(skuDetails: SkuDetails) = launch {
        val activity = activity ?: return@launch
        try {
            BillingManager.repository
                .launchBillingFlow(activity, skuDetails)
        } catch (t: BillingResultException) {
            Toast.makeText(
                activity,
                activity.getString(
                    R.string.purchase_failed_to_start,
                    t.responseCode.responseCode,
                    t.debugMessage,
                ),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
