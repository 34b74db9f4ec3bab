/*
 * Groups the store product ids into lists: ids in the pro group, the recurring subscription ids,
 * and the consumable donation ids. A static check at class load ensures no pro or subscription id
 * sits in the consumable list.
 */
package billing;

import java.util.List;

public final class ProductSkus {

    public static final ProductSkus INSTANCE = new ProductSkus();

    private static final String SKU_PRO = "pro";
    private static final String SKU_PRO_SUBSCRIPTION_MONTHLY = "pro_monthly_2021";
    private static final String SKU_PRO_SUBSCRIPTION_MONTHLY_LEGACY = "pro_monthly";
    private static final String SKU_PRO_SUBSCRIPTION_QUATERLY = "pro_quarterly_2021";
    private static final String SKU_PRO_SUBSCRIPTION_QUATERLY_LEGACY = "pro_quarterly";
    private static final String SKU_PRO_SUBSCRIPTION_YEARLY = "pro_yearly_2021";
    private static final String SKU_PRO_SUBSCRIPTION_YEARLY_LEGACY = "pro_yearly";
    private static final String SKU_PRO_SUBSCRIPTION_CONTRIBUTOR = "pro_sub_contributor";
    private static final String SKU_DONATION_SMALL = "donation_500";
    private static final String SKU_DONATION_MEDIUM = "donation_750";
    private static final String SKU_DONATION_LARGE = "donation_1000";

    /**
     * The donation ids are listed both here and in CONSUMABLE_SKUS.
     */
    public static final List<String> PRO_SKUS = kotlin.collections.CollectionsKt.listOf(SKU_PRO, SKU_DONATION_SMALL, SKU_DONATION_MEDIUM, SKU_DONATION_LARGE, SKU_PRO_SUBSCRIPTION_CONTRIBUTOR);
    /**
     * Holds the monthly, quarterly and yearly subscription ids, each alongside its legacy id.
     */
    public static final List<String> PRO_MONTHLY_SKUS = kotlin.collections.CollectionsKt.listOf(SKU_PRO_SUBSCRIPTION_MONTHLY, SKU_PRO_SUBSCRIPTION_MONTHLY_LEGACY,
            SKU_PRO_SUBSCRIPTION_QUATERLY, SKU_PRO_SUBSCRIPTION_QUATERLY_LEGACY,
            SKU_PRO_SUBSCRIPTION_YEARLY, SKU_PRO_SUBSCRIPTION_YEARLY_LEGACY);
    public static final List<String> CONSUMABLE_SKUS = kotlin.collections.CollectionsKt.listOf(SKU_DONATION_SMALL, SKU_DONATION_MEDIUM, SKU_DONATION_LARGE);

    static {
        // Runs after the lists above, since static initializers run in text order; a match throws
        // AssertionError, so loading the class fails with ExceptionInInitializerError.
        if (CONSUMABLE_SKUS.contains(SKU_PRO) ||
                CONSUMABLE_SKUS.contains(SKU_PRO_SUBSCRIPTION_MONTHLY) ||
                CONSUMABLE_SKUS.contains(SKU_PRO_SUBSCRIPTION_MONTHLY_LEGACY) ||
                CONSUMABLE_SKUS.contains(SKU_PRO_SUBSCRIPTION_QUATERLY) ||
                CONSUMABLE_SKUS.contains(SKU_PRO_SUBSCRIPTION_QUATERLY_LEGACY) ||
                CONSUMABLE_SKUS.contains(SKU_PRO_SUBSCRIPTION_YEARLY) ||
                CONSUMABLE_SKUS.contains(SKU_PRO_SUBSCRIPTION_YEARLY_LEGACY) ||
                CONSUMABLE_SKUS.contains(SKU_PRO_SUBSCRIPTION_CONTRIBUTOR))
            throw new AssertionError("Invalid CONSUMABLE_SKUS found");
    }
}
