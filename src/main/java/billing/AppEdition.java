/*
 * License levels ordered by id, each with its SKU, a group name and a display name resource.
 */
package billing;

import hu.torsalor.menetrend.szeged.R;

public enum AppEdition {
    UNKNOWN(-1, "unknown", "unknown", R.string.app_edition_unknown),
    FREE(0, "free", "free", R.string.app_edition_free),
    AD_FREE(1, "pro", "pro", R.string.app_edition_pro),
    SUBSCRIBER(2, "pro_subscriber", "pro", R.string.app_edition_pro),
    DEV(3, "dev", "dev", R.string.app_edition_dev);

    public final int id;
    public final String sku;
    public final String group;
    public final int nameRes;

    AppEdition(int id, String sku, String group, int nameRes) {
        this.id = id;
        this.sku = sku;
        this.group = group;
        this.nameRes = nameRes;
    }

    public final boolean isAtLeast(AppEdition other) {
        // Compares ids, so SUBSCRIBER (2) is at least AD_FREE (1), while UNKNOWN (-1) is below
        // every other edition.
        return id >= other.id;
    }
}
