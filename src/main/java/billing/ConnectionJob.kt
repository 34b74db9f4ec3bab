package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import hu.torsalor.menetrend.App
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

object ConnectionJob {

	/**
	 * Creates a [BillingClient] and suspends until its connection to the billing service
	 * has been set up, then schedules closing it after a period of inactivity.
	 * Throws [IllegalArgumentException] if no Context is available.
	 */
	suspend fun create(
		purchaseListener: BillingConnectionWrapper
	): BillingClient {
		val contextOrNull = App.getInstance()

		if (contextOrNull == null) {
			throw IllegalArgumentException("Please provide a valid Context.")
		}

		val playStoreBillingClient =
			BillingClient.newBuilder(contextOrNull)
				.setListener(purchaseListener)
				.enablePendingPurchases()
				.build()

		// Suspends until the listener reports the first setup result, so callers never get a
		// client that is not yet connected.
		val instance = suspendCoroutine<BillingClient> { continuation ->
			val connectionListener =
				ConnectionListener(continuation, playStoreBillingClient)
			playStoreBillingClient.startConnection(connectionListener)
		}

		// Started only after a successful connection; a failed setup throws above and schedules no
		// idle close.
		GlobalScope.launch(Dispatchers.Main) {
			IdleDisconnectJob(instance, purchaseListener).run()
		}

		return instance
	}

	/**
	 * Resumes the waiting caller with the connected client, or with a
	 * [BillingResultException] if the connection could not be set up.
	 */
	private class ConnectionListener (

		private val cont: Continuation<BillingClient>,
		private val client: BillingClient

	) : BillingClientStateListener {

		/** Whether the continuation is still waiting for the first result. */
		var isPending = true

		override fun onBillingSetupFinished(result: BillingResult) {
			if (result.responseCode == BillingClient.BillingResponseCode.OK) {
				AppLogger.debug("Connected to Billing service")

				// Later setup results, such as after an automatic reconnect, must not resume the
				// continuation a second time, which would throw.
				if (isPending) cont.resume(client)

			} else {
				AppLogger.warn("Failed to connect to Billing service, " +
						"responseCode = ${result.responseCode}, " +
						"debug message = ${result.debugMessage}"
				)

				if (isPending) {
					cont.resumeWithException(BillingResultException(result, "startConnection"))
				}
			}

			// Cleared after the first result of either kind, so only that result reaches the
			// caller.
			isPending = false
		}

		override fun onBillingServiceDisconnected() {
			AppLogger.debug("Disconnected from Billing service (will reconnect automatically)")
		}

	}

	/**
	 * Closes the [BillingClient] connection after a period of inactivity
	 * and prepares a new connection job on the wrapper.
	 */
	private class IdleDisconnectJob (

		private val client: BillingClient,
		private val wrapper: BillingConnectionWrapper

	) {

		suspend fun run() {
			// Keep the connection for 15 seconds
			delay(15000)

			AppLogger.info("Closing billing service connection due to inactivity...")
			// Once ended, this client is not reused; a fresh connection job replaces it on the
			// wrapper below.
			client.endConnection()

			// Start a fresh connection job for later use
			wrapper.connection = GlobalScope.async(Dispatchers.Main) {
				// Recursion is bounded by time: each new connection schedules its own idle close
				// 15 seconds later.
				ConnectionJob.create(wrapper)
			}
		}
	}
}
