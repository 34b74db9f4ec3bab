package place.history

import hu.torsalor.menetrend.App

/**
 * Settings that decide what this install may see: the testing codes the user has redeemed and the
 * developer editions.
 */
object SettingsStore {

    /**
     * The testing codes redeemed in the settings, kept in the preferences as one comma-joined
     * string ("testing_codes"); a region whose visibility is "testing" shows only to holders of one
     * of its codes. The settings screen adds to this list and writes it back.
     */
    @JvmStatic
    val testingCodes: MutableList<String> by lazy {
        (App.getInstance().preferences.getString("testing_codes", null) ?: "")
            .split(",").filter { it.isNotBlank() }.toMutableList()
    }

    /**
     * Device hashes (BillingManager.deriveDeviceHash("developer_edition")) of the developer
     * editions. Stand-in: the list of editions is not part of this tree, so it is empty and no
     * device counts as a developer edition.
     */
    @JvmStatic
    fun developerEditions(): List<String> = emptyList()
}
