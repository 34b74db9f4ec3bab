/*
 * Collects the Play Billing SkuDetails the app sells into one holder, keyed by product id, and
 * works out which subscription entry each plan should buy. fromSkus fills it. It creates an empty
 * instance whose grandfathered flag comes from the current license state, and sorts each
 * SkuDetails into a field by its id. It then picks the final monthly, quarterly and yearly entries
 * from either the current set or the grandfathered set. equals, hashCode and toString all cover
 * the same fifteen fields in the same order.
 */
package app.donation;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import billing.AppEdition;
import billing.BillingManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fields are public and mutable. PurchaseClickListener and SubscriptionClickListener read skuPro
 * and the final fields directly. A null field means that product was absent from the list given to
 * fromSkus.
 */
public final class BillingData {

    /**
     * One-time product with id pro, bought by PurchaseClickListener kind 0.
     */
    public SkuDetails skuPro = null;

    public SkuDetails skuDonation500 = null;

    public SkuDetails skuDonation750 = null;

    public SkuDetails skuDonation1000 = null;

    /**
     * Current monthly plan, id pro_monthly_2021; fromSkus also copies it into baseMonthlySku.
     */
    public SkuDetails skuProMonthly = null;

    /**
     * Older monthly plan, id pro_monthly, used for finalMonthlySku only when grandfathered is
     * true.
     */
    public SkuDetails skuProMonthlyGrandfathered = null;

    /**
     * Quarterly and yearly follow the monthly pattern: the _2021 ids fill the plain fields and the
     * unsuffixed ids fill the Grandfathered ones.
     */
    public SkuDetails skuProQuarterly = null;

    public SkuDetails skuProQuarterlyGrandfathered = null;

    public SkuDetails skuProYearly = null;

    public SkuDetails skuProYearlyGrandfathered = null;

    /**
     * Fixed when fromSkus runs from whether the license is at least AD_FREE; a later license
     * change needs a new fromSkus call to take effect.
     */
    public boolean grandfathered;

    /**
     * Holds the current monthly plan whatever the grandfathered flag says.
     */
    public SkuDetails baseMonthlySku;

    /**
     * Entries a purchase should use. Each is null when the chosen variant was missing from the
     * list, with no fallback to the other variant.
     */
    public SkuDetails finalMonthlySku;

    public SkuDetails finalQuarterlySku;

    public SkuDetails finalYearlySku;

    // Only the grandfathered flag is taken over; the SKU fields are filled in by fromSkus.
    public BillingData(SkuDetails pro, SkuDetails donation500, SkuDetails donation750, SkuDetails donation1000, SkuDetails proMonthly, SkuDetails proMonthlyGrandfathered, SkuDetails proQuarterly, SkuDetails proQuarterlyGrandfathered, SkuDetails proYearly, SkuDetails proYearlyGrandfathered, boolean grandfathered, SkuDetails baseMonthly, SkuDetails finalMonthly, SkuDetails finalQuarterly, SkuDetails finalYearly, int defaultsMask) {
        this.grandfathered = grandfathered;
        // The four derived fields stay null until the end of fromSkus.
        this.baseMonthlySku = null;
        this.finalMonthlySku = null;
        this.finalQuarterlySku = null;
        this.finalYearlySku = null;
    }

    /**
     * An empty list yields a holder with every SKU field null. Ids not matched by the switch are
     * ignored, and when an id appears twice the later entry overwrites the earlier one.
     */
    public static final BillingData fromSkus(List<? extends SkuDetails> list) {
        // A null list fails here, before any billing state is read.
        Intrinsics.checkNotNullParameter(list, "skus");
        BillingManager billingManager = BillingManager.INSTANCE;
        // The grandfathered flag is fixed here from the license check; none of the other arguments
        // affect the result.
        BillingData billingData = new BillingData(null, null, null, null, null, null, null, null, null, null, BillingManager.licenseState.isAtLeast(AppEdition.AD_FREE), null, null, null, null, 31743);
        for (SkuDetails skuDetails : list) {
            switch (skuDetails.getSku()) {
                case "donation_1000":
                    billingData.skuDonation1000 = skuDetails;
                    break;
                case "pro_quarterly_2021":
                    billingData.skuProQuarterly = skuDetails;
                    break;
                case "pro_quarterly":
                    billingData.skuProQuarterlyGrandfathered = skuDetails;
                    break;
                case "pro":
                    billingData.skuPro = skuDetails;
                    break;
                case "pro_monthly":
                    billingData.skuProMonthlyGrandfathered = skuDetails;
                    break;
                case "donation_500":
                    billingData.skuDonation500 = skuDetails;
                    break;
                case "donation_750":
                    billingData.skuDonation750 = skuDetails;
                    break;
                case "pro_yearly":
                    billingData.skuProYearlyGrandfathered = skuDetails;
                    break;
                case "pro_monthly_2021":
                    billingData.skuProMonthly = skuDetails;
                    break;
                case "pro_yearly_2021":
                    billingData.skuProYearly = skuDetails;
                    break;
                default:
                    break;
            }
        }
        // Derivation runs after the loop so every entry has been sorted first. Example:
        // grandfathered true with both pro_monthly and pro_monthly_2021 present gives
        // baseMonthlySku the pro_monthly_2021 entry and finalMonthlySku the pro_monthly entry.
        // With grandfathered false, both fields hold pro_monthly_2021.
        billingData.baseMonthlySku = billingData.skuProMonthly;
        billingData.finalMonthlySku = billingData.grandfathered ? billingData.skuProMonthlyGrandfathered : billingData.baseMonthlySku;
        billingData.finalQuarterlySku = billingData.grandfathered ? billingData.skuProQuarterlyGrandfathered : billingData.skuProQuarterly;
        billingData.finalYearlySku = billingData.grandfathered ? billingData.skuProYearlyGrandfathered : billingData.skuProYearly;
        return billingData;
    }

    /**
     * Compares the ten SKU fields, the flag and the four derived fields with null-tolerant
     * equality and returns false at the first difference; the same object short-circuits to true.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof BillingData)) {
                return false;
            }
            BillingData billingData = (BillingData) obj;
            if (!Intrinsics.areEqual(this.skuPro, billingData.skuPro)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuDonation500, billingData.skuDonation500)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuDonation750, billingData.skuDonation750)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuDonation1000, billingData.skuDonation1000)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuProMonthly, billingData.skuProMonthly)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuProMonthlyGrandfathered, billingData.skuProMonthlyGrandfathered)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuProQuarterly, billingData.skuProQuarterly)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuProQuarterlyGrandfathered, billingData.skuProQuarterlyGrandfathered)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuProYearly, billingData.skuProYearly)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.skuProYearlyGrandfathered, billingData.skuProYearlyGrandfathered)) {
                return false;
            }
            if (this.grandfathered != billingData.grandfathered) {
                return false;
            }
            if (!Intrinsics.areEqual(this.baseMonthlySku, billingData.baseMonthlySku)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.finalMonthlySku, billingData.finalMonthlySku)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.finalQuarterlySku, billingData.finalQuarterlySku)) {
                return false;
            }
            return Intrinsics.areEqual(this.finalYearlySku, billingData.finalYearlySku);
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals with the multiply-by-31 scheme, counting null
     * as 0 and the flag as 1 or 0; int overflow wraps. Example: with every SKU null and
     * grandfathered true, the sum stays 0 through the ten SKUs, becomes 31 after the flag, then
     * 961, 29791 and 923521, which is returned since finalYearlySku adds 0.
     */
    @Override
    public int hashCode() {
        int grandfatheredHash;
        int baseMonthlyHash;
        SkuDetails pro = this.skuPro;
        int lastHash = 0;
        int withPro = (pro == null ? 0 : pro.hashCode()) * 31;
        SkuDetails donation500 = this.skuDonation500;
        int withDonation500 = (withPro + (donation500 == null ? 0 : donation500.hashCode())) * 31;
        SkuDetails donation750 = this.skuDonation750;
        int withDonation750 = (withDonation500 + (donation750 == null ? 0 : donation750.hashCode())) * 31;
        SkuDetails donation1000 = this.skuDonation1000;
        int withDonation1000 = (withDonation750 + (donation1000 == null ? 0 : donation1000.hashCode())) * 31;
        SkuDetails proMonthly = this.skuProMonthly;
        int withProMonthly = (withDonation1000 + (proMonthly == null ? 0 : proMonthly.hashCode())) * 31;
        SkuDetails proMonthlyGrandfathered = this.skuProMonthlyGrandfathered;
        int withProMonthlyGrandfathered = (withProMonthly + (proMonthlyGrandfathered == null ? 0 : proMonthlyGrandfathered.hashCode())) * 31;
        SkuDetails proQuarterly = this.skuProQuarterly;
        int withProQuarterly = (withProMonthlyGrandfathered + (proQuarterly == null ? 0 : proQuarterly.hashCode())) * 31;
        SkuDetails proQuarterlyGrandfathered = this.skuProQuarterlyGrandfathered;
        int withProQuarterlyGrandfathered = (withProQuarterly + (proQuarterlyGrandfathered == null ? 0 : proQuarterlyGrandfathered.hashCode())) * 31;
        SkuDetails proYearly = this.skuProYearly;
        int withProYearly = (withProQuarterlyGrandfathered + (proYearly == null ? 0 : proYearly.hashCode())) * 31;
        SkuDetails proYearlyGrandfathered = this.skuProYearlyGrandfathered;
        int withProYearlyGrandfathered = (withProYearly + (proYearlyGrandfathered == null ? 0 : proYearlyGrandfathered.hashCode())) * 31;
        boolean grandfathered = this.grandfathered;
        if (grandfathered) {
            grandfatheredHash = 1;
        } else {
            grandfatheredHash = 0;
        }
        int withGrandfathered = (withProYearlyGrandfathered + grandfatheredHash) * 31;
        SkuDetails baseMonthly = this.baseMonthlySku;
        if (baseMonthly == null) {
            baseMonthlyHash = 0;
        } else {
            baseMonthlyHash = baseMonthly.hashCode();
        }
        int withBaseMonthly = (withGrandfathered + baseMonthlyHash) * 31;
        SkuDetails finalMonthly = this.finalMonthlySku;
        int withFinalMonthly = (withBaseMonthly + (finalMonthly == null ? 0 : finalMonthly.hashCode())) * 31;
        SkuDetails finalQuarterly = this.finalQuarterlySku;
        int withFinalQuarterly = (withFinalMonthly + (finalQuarterly == null ? 0 : finalQuarterly.hashCode())) * 31;
        SkuDetails finalYearly = this.finalYearlySku;
        if (finalYearly != null) {
            lastHash = finalYearly.hashCode();
        }
        return withFinalQuarterly + lastHash;
    }

    /**
     * Lists each field as name=value in declaration order; a SkuDetails prints through its own
     * toString and a null field prints as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BillingData(skuPro=");
        builder.append(this.skuPro);
        builder.append(", skuDonation500=");
        builder.append(this.skuDonation500);
        builder.append(", skuDonation750=");
        builder.append(this.skuDonation750);
        builder.append(", skuDonation1000=");
        builder.append(this.skuDonation1000);
        builder.append(", skuProMonthly=");
        builder.append(this.skuProMonthly);
        builder.append(", skuProMonthlyGrandfathered=");
        builder.append(this.skuProMonthlyGrandfathered);
        builder.append(", skuProQuarterly=");
        builder.append(this.skuProQuarterly);
        builder.append(", skuProQuarterlyGrandfathered=");
        builder.append(this.skuProQuarterlyGrandfathered);
        builder.append(", skuProYearly=");
        builder.append(this.skuProYearly);
        builder.append(", skuProYearlyGrandfathered=");
        builder.append(this.skuProYearlyGrandfathered);
        builder.append(", grandfathered=");
        builder.append(this.grandfathered);
        builder.append(", baseMonthlySku=");
        builder.append(this.baseMonthlySku);
        builder.append(", finalMonthlySku=");
        builder.append(this.finalMonthlySku);
        builder.append(", finalQuarterlySku=");
        builder.append(this.finalQuarterlySku);
        builder.append(", finalYearlySku=");
        builder.append(this.finalYearlySku);
        builder.append(')');
        return builder.toString();
    }
}
