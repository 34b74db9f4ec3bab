/*
 * Maps transit route category names, as returned by RouteCategory.getName(), to a display name in
 * the app's current language and to a drawable icon. Factory.forRegion keeps one instance per
 * region id in the shared static map, so the constructor builds each region's tables once and
 * later calls reuse them. The constructor fills a base name table and a base icon-key table, then
 * region-specific entries replace or add keys. getLocalizedName reads the name table, using the
 * language list as its column order, and loadIcon turns an icon key into a drawable resource,
 * falling back to the "others" icon.
 */
package app.routes.category;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.collections.CollectionsKt;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import transit.model.RouteCategory;

/**
 * Instances hold only lookup tables filled in the constructor; no method of this class changes
 * them afterwards.
 */
public final class TransitCategories {

    public static final Factory factory = null;
    /**
     * Cache of built instances keyed by region id; forRegion casts it to LinkedHashMap, so it must
     * stay that type.
     */
    public static final Map<String, TransitCategories> instances = new LinkedHashMap<>();
    /**
     * Column order for every array in localizedNames: index 0 is "hu", 1 is "en" and 2 is "de".
     */
    public final List<String> languages = CollectionsKt.listOf(new String[]{"hu", "en", "de"});
    /**
     * Category name to its three translations in languages order; a null slot means no
     * translation, so getLocalizedName shows the category name unchanged for that language.
     */
    public final Map<String, String[]> localizedNames = new HashMap<>();
    /**
     * Category name to an icon key string that loadIcon resolves; category names not listed here
     * end up with the others icon.
     */
    public final Map<String, String> iconKeys = new HashMap<>();

    public static final class Factory {
        /**
         * Returns the cached instance for regionId, building and storing it on first request, so
         * repeated calls with the same id return the same object and the constructor runs once per
         * id. A null id throws before the cache is touched.
         */
        public static final TransitCategories forRegion(String regionId) {
            Intrinsics.checkNotNullParameter(regionId, "regionId");
            LinkedHashMap map = (LinkedHashMap) TransitCategories.instances;
            Object cached = map.get(regionId);
            // Only constructed objects are ever stored, so a null here means the id has not been
            // seen yet.
            if (cached == null) {
                cached = new TransitCategories(regionId);
                // Stored before returning so the next call for this id finds it instead of
                // rebuilding the tables.
                map.put(regionId, cached);
            }
            return (TransitCategories) cached;
        }
    }

    /**
     * Defaults are written first and region blocks afterwards, because HashMap.put replaces the
     * value of an existing key; a region block placed above the defaults would be overwritten by
     * them. The name table does not depend on the region, and an id matching no block keeps the
     * base icon keys only.
     */
    public TransitCategories(String regionId) {
        ((HashMap) localizedNames).put("Villamos", new String[]{null, "Tram", "Straßenbahn"});
        ((HashMap) localizedNames).put("Busz", new String[]{null, "Bus", "Bus"});
        ((HashMap) localizedNames).put("Trolibusz", new String[]{null, "Trolleybus", "OBus"});
        ((HashMap) localizedNames).put("Éjszakai", new String[]{null, "Night Bus", "Nachtbus"});
        ((HashMap) localizedNames).put("Metró", new String[]{null, "Subway", "U-Bahn"});
        ((HashMap) localizedNames).put("Hév", new String[]{"HÉV", "HÉV", "HÉV"});
        ((HashMap) localizedNames).put("Hajó", new String[]{null, "Boat", "Schiff"});
        ((HashMap) localizedNames).put("Nosztalgia", new String[]{null, "Heritage", "Nostalgie"});
        ((HashMap) localizedNames).put("Egyéb", new String[]{null, "Others", "Alles Andere"});
        ((HashMap) localizedNames).put("Bus", new String[]{"Busz", null, "Bus"});
        ((HashMap) localizedNames).put("Train", new String[]{"Vonat", null, null});
        ((HashMap) localizedNames).put("Ferry", new String[]{"Komp", null, "Fähre"});
        ((HashMap) localizedNames).put("Speciális járatok", new String[]{null, "Uncategorized routes", null});
        ((HashMap) localizedNames)
                .put("Áruházi járatok",
                new String[]{null, "Routes to shopping malls", "Linien zu Einkaufzentren"});
        ((HashMap) localizedNames).put("Kisvasút", new String[]{null, "Tourist railway", "Waldeisenbahn"});
        ((HashMap) localizedNames).put("Elővárosi vonatok", new String[]{null, "Suburban railway", "S-Bahn"});
        ((HashMap) localizedNames).put("Vonatok", new String[]{null, "Trains", null});
        ((HashMap) localizedNames).put("Vonat", new String[]{null, "Train", null});
        ((HashMap) localizedNames).put("Vasút", new String[]{null, "Railway", null});
        ((HashMap) localizedNames).put("Helyközi buszok", new String[]{null, "Regional buses", null});
        ((HashMap) localizedNames).put("Helyközi autóbuszok", new String[]{null, "Regional buses", null});
        ((HashMap) localizedNames).put("Elővárosi buszok", new String[]{null, "Suburban buses", null});
        ((HashMap) localizedNames).put("Elővárosi autóbuszok", new String[]{null, "Suburban buses", null});
        ((HashMap) localizedNames).put("Nappali", new String[]{null, "Daytime Service", null});
        ((HashMap) localizedNames).put("Nappali járatok", new String[]{null, "Daytime Service", null});
        ((HashMap) localizedNames).put("Nappali buszjáratok", new String[]{null, "Daytime Buses", "Bus"});
        ((HashMap) localizedNames).put("Éjszakai járatok", new String[]{null, "Night Service", null});
        ((HashMap) localizedNames).put("Éjszakai buszjáratok", new String[]{null, "Night Bus", "Nachtbus"});
        ((HashMap) iconKeys).put("Villamos", "tram");
        ((HashMap) iconKeys).put("Busz", "bus");
        ((HashMap) iconKeys).put("Trolibusz", "trolleybus");
        ((HashMap) iconKeys).put("Éjszakai", "nightbus");
        ((HashMap) iconKeys).put("Hajó", "boat");
        ((HashMap) iconKeys).put("Tram", "tram");
        ((HashMap) iconKeys).put("Bus", "bus");
        ((HashMap) iconKeys).put("Trolleybus", "trolleybus");
        ((HashMap) iconKeys).put("Ferry", "boat");
        ((HashMap) iconKeys).put("Train", "train");
        ((HashMap) iconKeys).put("Elővárosi vonatok", "train");
        ((HashMap) iconKeys).put("Elővárosi vonat", "train");
        ((HashMap) iconKeys).put("Vonatok", "train");
        ((HashMap) iconKeys).put("Vonat", "train");
        ((HashMap) iconKeys).put("Vasút", "train");
        ((HashMap) iconKeys).put("MÁV", "train");
        ((HashMap) iconKeys).put("Volán", "bus-orange");
        ((HashMap) iconKeys).put("Volánbusz", "bus-orange");
        ((HashMap) iconKeys).put("Helyi autóbuszok", "bus-blue");
        ((HashMap) iconKeys).put("Helyi buszjáratok", "bus-blue");
        ((HashMap) iconKeys).put("Helyi buszok", "bus-blue");
        ((HashMap) iconKeys).put("Helyi busz", "bus-blue");
        ((HashMap) iconKeys).put("Helyközi autóbuszok", "bus-orange");
        ((HashMap) iconKeys).put("Helyközi buszjáratok", "bus-orange");
        ((HashMap) iconKeys).put("Helyközi buszok", "bus-orange");
        ((HashMap) iconKeys).put("Helyközi busz", "bus-orange");
        ((HashMap) iconKeys).put("Elővárosi autóbuszok", "bus-orange");
        ((HashMap) iconKeys).put("Elővárosi buszok", "bus-orange");
        ((HashMap) iconKeys).put("Elővárosi busz", "bus-orange");
        ((HashMap) iconKeys).put("Áruházi járatok", "retail");
        ((HashMap) iconKeys).put("Speciális járatok", "other");
        ((HashMap) iconKeys).put("Kisvasút", "train-steam");
        ((HashMap) iconKeys).put("Egyéb", "other");
        // Budapest swaps the plain keys for bkk: variants and also adds "Metró", "Hév", "HÉV" and
        // "Nosztalgia", which have no icon key in any other region and so show the others icon
        // there.
        if (Intrinsics.areEqual(regionId, "budapest")) {
            ((HashMap) iconKeys).put("Villamos", "bkk:tram");
            ((HashMap) iconKeys).put("Busz", "bkk:bus");
            ((HashMap) iconKeys).put("Trolibusz", "bkk:trolleybus");
            ((HashMap) iconKeys).put("Éjszakai", "bkk:nightbus");
            ((HashMap) iconKeys).put("Metró", "bkk:subway");
            ((HashMap) iconKeys).put("Hév", "bkk:hev");
            ((HashMap) iconKeys).put("HÉV", "bkk:hev");
            ((HashMap) iconKeys).put("Hajó", "bkk:boat");
            ((HashMap) iconKeys).put("Nosztalgia", "bkk:heritage");
        }
        // For example, in "debrecen" a "Villamos" category resolves to "tram-yellow", which
        // loadIcon maps to a single drawable that ignores the inverse flag.
        if (Intrinsics.areEqual(regionId, "debrecen")) {
            ((HashMap) iconKeys).put("Villamos", "tram-yellow");
            ((HashMap) iconKeys).put("Busz", "bus-blue");
            ((HashMap) iconKeys).put("Trolibusz", "trolleybus-red");
        }
        if (Intrinsics.areEqual(regionId, "nyiregyhaza")) {
            ((HashMap) iconKeys).put("Busz", "bus-blue");
        }
        // Same overrides as debrecen except that the trolleybus key is the green variant.
        if (Intrinsics.areEqual(regionId, "szeged")) {
            ((HashMap) iconKeys).put("Villamos", "tram-yellow");
            ((HashMap) iconKeys).put("Busz", "bus-blue");
            ((HashMap) iconKeys).put("Trolibusz", "trolleybus-green");
        }
        // Miskolc also replaces the base "train-steam" key of "Kisvasút" with a green variant.
        if (Intrinsics.areEqual(regionId, "miskolc")) {
            ((HashMap) iconKeys).put("Villamos", "tram-yellow");
            ((HashMap) iconKeys).put("Busz", "bus-blue");
            ((HashMap) iconKeys).put("Kisvasút", "train-steam-green");
        }
        // Matches "pecs", "szombathely" or "veszprem".
        int hashCode = regionId.hashCode();
        // Each branch compares the hash first and then confirms with equals, so an id that only
        // shares a hash is rejected; the nested conditional pairs each hash with the one name it
        // must equal. The matched regions also gain the day-service keys "Nappali járatok" and
        // "Nappali buszjáratok", which other regions lack.
        if (hashCode != -1949748096
                ? hashCode != -1098601798 ? hashCode == 3436837 && regionId.equals("pecs") : regionId.equals("szombathely")
                : regionId.equals("veszprem")) {
            ((HashMap) iconKeys).put("Busz", "bus-blue");
            ((HashMap) iconKeys).put("Nappali járatok", "bus-blue");
            ((HashMap) iconKeys).put("Nappali buszjáratok", "bus-blue");
            ((HashMap) iconKeys).put("Éjszakai", "nightbus");
            ((HashMap) iconKeys).put("Éjszakai járatok", "nightbus");
            ((HashMap) iconKeys).put("Éjszakai buszjáratok", "nightbus");
        }
        if (Intrinsics.areEqual(regionId, "kecskemet")) {
            ((HashMap) iconKeys).put("Busz", "bus-blue");
        }
        // "CAT" gets an icon key only in this region; loadIcon maps "perth:cat" to its own normal
        // and inverse drawables.
        if (Intrinsics.areEqual(regionId, "perth")) {
            ((HashMap) iconKeys).put("CAT", "perth:cat");
        }
    }

    /**
     * Looks up the translations for the category name and takes the column of the current locale
     * id. Example: with locale "en", "Villamos" gives index 1, "Tram"; with "hu" it gives index 0,
     * which is null, so "Villamos" comes back; a locale outside the list gives -1 and also the raw
     * name. "Hév" is an exception whose Hungarian slot holds "HÉV".
     */
    public final String getLocalizedName(RouteCategory routeCategory) {
        Intrinsics.checkNotNullParameter(routeCategory, "routeCategory");
        String[] names = localizedNames.get(routeCategory.getName());
        if (names != null) {
            int indexOf = languages.indexOf(App.getInstance().getCurrentLocaleId());
            // The index check must come first, since names[-1] would throw.
            if (indexOf > -1 && names[indexOf] != null) {
                String name = names[indexOf];
                Intrinsics.checkNotNull(name);
                return name;
            }
        }
        return routeCategory.getName();
    }

    /**
     * Fallback drawable for keys that loadIcon does not recognise, in the inverse or the normal
     * variant.
     */
    public final int othersIconRes(boolean inverse) {
        return inverse ? R.drawable.category_others_inverse : R.drawable.category_others;
    }

    /**
     * Resolves the category's icon key to a drawable id and loads it through ContextCompat.
     * Fixed-colour keys such as "bus-blue" or "tram-yellow" return the same drawable whatever
     * inverse is, while plain keys like "bus" pick an inverse drawable when asked.
     */
    public final Drawable loadIcon(Context context, RouteCategory category, boolean inverse) {
        String iconKey = iconKeys.get(category.getName());
        int i;
        // Unknown or missing keys fall through to the "others" icon.
        l1: {
            // Every matched case ends with break l1, which leaves the labelled block and skips the
            // fallback below; a plain break only leaves the switch and reaches the othersIconRes
            // call.
            if (iconKey != null) {
                // The hash picks a candidate case and the equals inside confirms it, so a
                // different key with the same hash still falls back to the others icon.
                switch (iconKey.hashCode()) {
                    case -1907013711:
                        if (!iconKey.equals("trolleybus-green")) {
                            break;
                        }
                        i = R.drawable.category_trolleybus_green;
                        break l1;
                    case -1704720264:
                        if (!iconKey.equals("bkk:boat")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_boat_bkk_inverse : R.drawable.category_boat_bkk;
                        break l1;
                    case -1704181150:
                        if (!iconKey.equals("bkk:tram")) {
                            break;
                        }
                        // Unlike bkk:boat, the BKK tram, bus, trolleybus and heritage keys have a
                        // single drawable, so inverse has no effect for them.
                        i = R.drawable.category_tram_bkk;
                        break l1;
                    case -1361361433:
                        if (!iconKey.equals("bkk:subway")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_subway_bkk_inverse : R.drawable.category_subway_bkk;
                        break l1;
                    case -1202592889:
                        if (!iconKey.equals("bus-blue")) {
                            break;
                        }
                        i = R.drawable.category_bus_blue;
                        break l1;
                    case -1163829961:
                        if (!iconKey.equals("bkk:heritage")) {
                            break;
                        }
                        i = R.drawable.category_heritage_bkk;
                        break l1;
                    case -934416125:
                        if (!iconKey.equals("retail")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_retail_inverse : R.drawable.category_retail;
                        break l1;
                    case -908568457:
                        if (!iconKey.equals("tram-yellow")) {
                            break;
                        }
                        i = R.drawable.category_tram_yellow;
                        break l1;
                    case -828985343:
                        if (!iconKey.equals("train-steam-green")) {
                            break;
                        }
                        i = R.drawable.category_train_steam_green;
                        break l1;
                    case -778613509:
                        if (!iconKey.equals("trolleybus")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_trolleybus_inverse : R.drawable.category_trolleybus;
                        break l1;
                    case -357697888:
                        if (!iconKey.equals("bkk:nightbus")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_nightbus_bkk_inverse : R.drawable.category_nightbus_bkk;
                        break l1;
                    case -330116557:
                        if (!iconKey.equals("bkk:trolleybus")) {
                            break;
                        }
                        i = R.drawable.category_trolleybus_bkk;
                        break l1;
                    case -54990776:
                        if (!iconKey.equals("bkk:bus")) {
                            break;
                        }
                        i = R.drawable.category_bus_bkk;
                        break l1;
                    case -54985503:
                        if (!iconKey.equals("bkk:hev")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_hev_bkk_inverse : R.drawable.category_hev_bkk;
                        break l1;
                    case 97920:
                        if (!iconKey.equals("bus")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_bus_inverse : R.drawable.category_bus;
                        break l1;
                    case 3029312:
                        if (!iconKey.equals("boat")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_boat_inverse : R.drawable.category_boat;
                        break l1;
                    case 3568426:
                        if (!iconKey.equals("tram")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_tram_inverse : R.drawable.category_tram;
                        break l1;
                    case 31572507:
                        if (!iconKey.equals("bus-orange")) {
                            break;
                        }
                        i = R.drawable.category_bus_orange;
                        break l1;
                    case 106069776:
                        if (!iconKey.equals("other")) {
                            break;
                        }
                        // "other" resolves to the same pair that othersIconRes returns, so an
                        // explicit "other" key looks the same as an unknown one.
                        i = inverse ? R.drawable.category_others_inverse : R.drawable.category_others;
                        break l1;
                    case 110621192:
                        if (!iconKey.equals("train")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_train_inverse : R.drawable.category_train;
                        break l1;
                    case 182616936:
                        if (!iconKey.equals("nightbus")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_nightbus_inverse : R.drawable.category_nightbus;
                        break l1;
                    case 400634187:
                        if (!iconKey.equals("train-steam")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_train_steam_inverse : R.drawable.category_train_steam;
                        break l1;
                    case 873806125:
                        if (!iconKey.equals("perth:cat")) {
                            break;
                        }
                        i = inverse ? R.drawable.category_cat_perth_inverse : R.drawable.category_cat_perth;
                        break l1;
                    case 1544803905:
                        // Both branches break out of the switch, so a "default" key gets the
                        // others icon just like an unknown one.
                        if (iconKey.equals("default")) {
                            break;
                        }
                        break;
                    case 1794671807:
                        if (!iconKey.equals("trolleybus-red")) {
                            break;
                        }
                        i = R.drawable.category_trolleybus_red;
                        break l1;
                    default:
                        break;
                }
                // Reached on an unmatched key, on a hash match that fails equals, or on "default".
                i = othersIconRes(inverse);
            } else {
                // A category name absent from iconKeys gives a null key, for example "Metró"
                // outside budapest.
                i = othersIconRes(inverse);
            }
        }
        // i is assigned on every path, since each route through the block either sets it and
        // breaks l1 or reaches one of the two fallback assignments.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, i);
        // If the resource cannot be loaded and getDrawable returns null, this throws instead of
        // passing null to callers.
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }
}
