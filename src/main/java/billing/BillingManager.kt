/*
 * Works out which paid edition the app runs as, stores a per-device hash of the pro entitlement in
 * private preferences, and publishes the result through licenseState and licenseStateFlow. On
 * first access, init reads the stored hash back and derives the edition. updatePurchases asks the
 * repository for in-app and subscription purchases and passes them to processUpdatedPurchases.
 * That method sorts purchases by SKU, rewrites the stored entitlement only when it changed, sends
 * broadcasts, and acknowledges or consumes purchases in a background coroutine.
 */
package billing

import android.content.Context
import android.content.Intent
import android.provider.Settings
import analytics.AnalyticsManager
import app.shortcut.ShortcutHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import welrozo.WelroZoHelper
import hu.torsalor.menetrend.App
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import place.history.SettingsStore
import logging.AppLogger

object BillingManager {

	val repository = BillingConnectionWrapper()
	private val prefsLazy = lazy { App.getInstance().getSharedPreferences("licensing", Context.MODE_PRIVATE) }
	private val prefs get() = prefsLazy.value

	/**
	 * This is computed once, when the object initializes. In updateLicenseState it outranks every
	 * other edition.
	 */
	var isDeveloperEdition = SettingsStore.developerEditions().contains(deriveDeviceHash("developer_edition"))

	var proInstalled = false
	var subscriptionInstalled = false
	@JvmField var licenseState = AppEdition.UNKNOWN
	val licenseStateFlow = MutableStateFlow(licenseState)
	var lastUpdateTime: Long = 0
	var donationProcessed = false

	init {
		// The stored value counts only if it equals the hash for this device's Android ID. A value
		// of "0", or one copied from another device, leaves proInstalled false.
		proInstalled = prefs.getString("pro_key_installed", "") == deriveDeviceHash("pro_key_installed")
		// The subscription flag is ignored unless the pro check above passed.
		subscriptionInstalled = proInstalled && prefs.getBoolean("pro_key_installed_with_subscription", false)

		updateLicenseState()
	}

	// MD5 hex of "<android id>:<type>", falling back to the string's hash code
	fun deriveDeviceHash(type: String): String {
		val androidId = Settings.Secure.getString(App.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
		val data = "$androidId:$type"

		return try {
			// Each digest byte is masked with 0xff and formatted as two lowercase hex digits,
			// giving a 32-character string. For example, byte -1 becomes "ff".
			val digest = MessageDigest.getInstance("MD5").apply {
				update(data.toByteArray())
			}.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }

			digest
		} catch (e: NoSuchAlgorithmException) {
			"$androidId:${type.hashCode()}"
		}
	}

	fun processUpdatedPurchases(purchases: List<Purchase>, updateOnly: Boolean) {
		val acknowledgementList = ArrayList<Purchase>()
		val consumeList = ArrayList<Purchase>()
		var proFound = false
		var subFound = false
		var sku: String? = null

		for (purchase in purchases) {
			if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
				continue
			}

			// A purchase with zero or several SKUs throws out of the whole call before any
			// preference is written.
			if (purchase.skus.size > 1) throw AssertionError("Purchase contains multiple skus, which is not currently supported")
			if (purchase.skus.isEmpty()) throw AssertionError("Purchase contains no skus")

			val firstSku = purchase.skus.firstOrNull()
			firstSku?.let { s ->
				when (s) {
					"pro" -> {
						proFound = true
						sku = s
						if (!purchase.isAcknowledged) {
							acknowledgementList.add(purchase)
						}
					}

					"pro_monthly",
					"pro_monthly_2021",
					"pro_quarterly",
					"pro_quarterly_2021",
					"pro_yearly",
					"pro_yearly_2021",
					"pro_sub_contributor" -> {
						proFound = true
						subFound = true
						sku = s
						if (!purchase.isAcknowledged) {
							acknowledgementList.add(purchase)
						}
					}

					"donation_500", "donation_750", "donation_1000" -> {
						// Donations go to the consume list and never set proFound or subFound. The
						// donation broadcast is sent only for updateOnly batches.
						consumeList.add(purchase)
						if (updateOnly) {
							donationProcessed = true
							LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(Intent("hu.torsalor.menetrend.DONATION_PROCESSED"))
						}
					}
				}
			}
		}

		// Nothing is written when an updateOnly batch holds no pro purchase, since a partial batch
		// cannot show the entitlement is gone. Nothing is written either when both flags already
		// match. For example, if pro is installed without a subscription and a full query finds
		// only "pro", this branch is skipped.
		if (!proFound && updateOnly || proInstalled == proFound && subscriptionInstalled == subFound) {
			// Nothing to install or uninstall
		} else {
			// Install or uninstall
			val editor = prefs.edit()
			if (proFound) {
				editor.putString("pro_key_installed", deriveDeviceHash("pro_key_installed"))
				editor.putBoolean("pro_key_installed_with_subscription", subFound)
			} else {
				// "0" never equals a hex hash, so the next init reads it as not installed.
				editor.putString("pro_key_installed", "0")
				editor.putBoolean("pro_key_installed_with_subscription", false)
			}
			editor.apply()

			proInstalled = proFound
			subscriptionInstalled = subFound

			// sku holds the last pro or subscription SKU seen in the list. It stays null when
			// uninstalling.
			if (sku != null) AnalyticsManager.INSTANCE.logPurchaseEvent("purchased", sku!!)
			updateLicenseState()
			AnalyticsManager.INSTANCE.setPurchaseState(licenseState.sku)
			LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(Intent("hu.torsalor.menetrend.LICENSE_CHANGED"))

			// Losing pro turns news notifications back on if they were switched off.
			if (!proFound && !App.getInstance().preferences.getBoolean("show_app_news_notifications", true)) {
				App.getInstance().preferences.putBoolean("show_app_news_notifications", true)
			}

			ShortcutHelper.reloadShortcuts()
			WelroZoHelper.syncTopicSubscriptionsAsync(GlobalScope)
		}

		if (acknowledgementList.isNotEmpty() || consumeList.isNotEmpty()) {
			// This runs after the local state has changed, so a failed acknowledge or consume does
			// not undo the entitlement. Each failure is logged and the loop goes on.
			GlobalScope.launch {
				for (purchase in acknowledgementList) {
					try {
						repository.acknowledgePurchase(purchase.purchaseToken, purchase.skus.first())
						AnalyticsManager.INSTANCE.logPurchaseEvent("acknowledged", purchase.skus.first())
					} catch (e: BillingResultException) {
						AppLogger.logException(e)
						AnalyticsManager.INSTANCE.logPurchaseEvent("acknowledge_failed", purchase.skus.first())
					}
				}

				for (purchase in consumeList) {
					try {
						repository.consumePurchase(purchase.purchaseToken, purchase.skus.first())
						AnalyticsManager.INSTANCE.logPurchaseEvent("consumed", purchase.skus.first())
					} catch (e: BillingResultException) {
						AppLogger.logException(e)
						AnalyticsManager.INSTANCE.logPurchaseEvent("consume_failed", purchase.skus.first())
					}
				}
			}
		}
	}

	suspend fun updatePurchases() {
		val purchaseList = ArrayList<Purchase>()
		purchaseList.addAll(repository.queryPurchases(BillingClient.SkuType.INAPP))
		purchaseList.addAll(repository.queryPurchases(BillingClient.SkuType.SUBS))

		// Both queries finish before processing starts. updateOnly is false here, so a missing pro
		// purchase uninstalls the entitlement.
		return withContext(Dispatchers.IO) {
			processUpdatedPurchases(purchaseList, false)
		}
	}

	/**
	 * Priority order is developer, then subscriber, then ad-free, then free. It must run after
	 * proInstalled and subscriptionInstalled are set, because it reads them.
	 */
	private fun updateLicenseState() {
		licenseState = when {
			isDeveloperEdition -> AppEdition.DEV
			subscriptionInstalled -> AppEdition.SUBSCRIBER
			proInstalled -> AppEdition.AD_FREE
			else -> AppEdition.FREE
		}
		licenseStateFlow.value = licenseState
	}
}
