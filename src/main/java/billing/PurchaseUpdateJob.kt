package billing

/**
 * Updates the purchases in the background, ignoring billing failures.
 */
object PurchaseUpdateJob {

	suspend fun run() {
		// Failures are dropped so a background refresh never propagates a billing error.
		try { BillingManager.updatePurchases() }
		catch (e: BillingResultException) {}
	}
}
