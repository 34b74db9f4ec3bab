/*
 * Turns the callback-based Play Billing client into suspending calls that callers can await. One
 * connection, started when the wrapper is built and held as a Deferred, is awaited by every
 * operation before it runs. Each operation then switches to the main dispatcher and, for
 * asynchronous calls, suspends until the library's listener resumes it with the result or with a
 * BillingResultException carrying the failed BillingResult. Purchase updates pushed by the library
 * are forwarded to BillingManager. Acknowledge and consume check the SKU against
 * ProductSkus.CONSUMABLE_SKUS, so each kind of product only goes through its own path.
 */
package billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * This class is a wrapper for [BillingClient]. Waits for the [BillingClient] connection
 * and exposes its different operations as suspending functions.
 */
class BillingConnectionWrapper : PurchasesUpdatedListener {

    /**
     * Starts at construction in GlobalScope, so the connection does not wait for, or get cancelled
     * with, any caller. The wrapper itself is passed to ConnectionJob.create. Every method awaits
     * the BillingClient this yields, so none of them runs before it completes.
     */
    var connection: Deferred<BillingClient> = GlobalScope.async(
        Dispatchers.Main,
        block = { ConnectionJob.create(this@BillingConnectionWrapper) }
    )

    /**
     * Only a successful result with a non-null list is forwarded, with updateOnly = true. Any
     * other response code, such as a user cancellation, is dropped here without being reported.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            BillingManager.processUpdatedPurchases(purchases, updateOnly = true)
        }
    }

    suspend fun isFeatureSupported(feature: String): BillingResult = connection.await().let { connection ->
        withContext(Dispatchers.Main) { connection.isFeatureSupported(feature) }
    }

    suspend fun queryPurchases(productType: String) = connection.await().let { connection ->
        withContext(Dispatchers.Main) {
            // Suspends until the queryPurchasesAsync callback fires. The if/else makes sure the
            // continuation is resumed exactly once, either with the list or with an exception.
            suspendCoroutine<List<Purchase>> { cont ->
                connection.queryPurchasesAsync(productType) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        cont.resume(purchases)
                    } else {
                        cont.resumeWithException(
                            BillingResultException(
                                result, "queryPurchases"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The builder is filled outside the main-thread block and only built inside it. An OK response
     * with a null list still counts as a failure and throws.
     */
    suspend fun querySkuDetails(skuList: List<String>, skuType: String): List<SkuDetails> =
        connection.await().let { connection ->
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(skuType)

            withContext(Dispatchers.Main) {
                suspendCoroutine<List<SkuDetails>> { cont ->
                    connection.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                            skuDetailsList != null
                        ) {
                            cont.resume(skuDetailsList)
                        } else {
                            cont.resumeWithException(
                                BillingResultException(
                                    billingResult, "querySkuDetailsAsync"
                                )
                            )
                        }
                    }
                }
            }
        }

    /**
     * skuDetails must be non-null, or the !! throws before any flow starts. A successful result
     * only means the purchase screen launched; the purchase itself arrives later through
     * onPurchasesUpdated.
     */
    suspend fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails?) =
        connection.await().let { connection ->
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails!!)
                .build()

            withContext(Dispatchers.Main) {
                val billingResult = connection.launchBillingFlow(activity, flowParams)
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    throw BillingResultException(
                        billingResult, "querySkuDetailsAsync"
                    )
                }
            }
        }

    suspend fun acknowledgePurchase(purchaseToken: String?, productToken: String) {
        // The connection is awaited before the SKU check, so even a wrong SKU waits for the
        // connection first.
        val connection = connection.await()

        // Only non-consumable SKUs are acknowledged here; consumables go through consumePurchase
        // instead.
        if (productToken in ProductSkus.CONSUMABLE_SKUS) {
            throw AssertionError("Tried to acknowledge a consumable sku: $productToken")
        }

        withContext(Dispatchers.Main) {
            // The require runs synchronously inside the suspendCoroutine block. A null token
            // therefore throws IllegalArgumentException straight out of withContext, without any
            // resume.
            suspendCoroutine<Unit> { cont ->
                require(purchaseToken != null) { "Purchase token must be set" }
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()

                connection.acknowledgePurchase(
                    params
                ) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        cont.resume(Unit)
                    } else {
                        cont.resumeWithException(
                            BillingResultException(
                                billingResult, "acknowledgePurchase"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the token reported by the consumeAsync callback; the lambda parameter of the same
     * name shadows the argument.
     */
    suspend fun consumePurchase(purchaseToken: String?, productToken: String): String {
        val connection = connection.await()

        // This is the mirror of the acknowledge check: only SKUs listed in CONSUMABLE_SKUS may be
        // consumed.
        if (productToken !in ProductSkus.CONSUMABLE_SKUS) {
            throw AssertionError("Tried to consume a non-consumable sku: $productToken")
        }
        return withContext(Dispatchers.Main) {
            suspendCoroutine<String> { cont ->
                require(purchaseToken != null) { "Purchase token must be set" }
                val params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
                connection.consumeAsync(
                    params
                ) { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        cont.resume(purchaseToken)
                    } else {
                        cont.resumeWithException(
                            BillingResultException(
                                billingResult, "consumeAsync"
                            )
                        )
                    }
                }
            }
        }
    }
}
