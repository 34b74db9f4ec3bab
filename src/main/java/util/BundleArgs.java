/*
 * A null passed to a put helper writes nothing. After putInt(b, "n", null), getIntOrNull returns
 * null and getInt returns 0, which is the same value getInt gives after putInt(b, "n", 0). Code
 * that must tell an absent value from zero reads with the OrNull getters.
 */
package util;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over a Bundle for screen arguments and saved state. The put helpers take nullable
 * values and leave a null value out, so the key is absent; the OrNull getters give an absent key
 * back as null. The require helpers throw IllegalArgumentException when the key is missing.
 */
public final class BundleArgs {

    private BundleArgs() {
    }

    /**
     * When value is null, any value already stored under the key stays, since nothing is written.
     */
    public static void putString(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }

    public static void putInt(Bundle bundle, String key, Integer value) {
        if (value != null) {
            bundle.putInt(key, value);
        }
    }

    public static void putLong(Bundle bundle, String key, Long value) {
        if (value != null) {
            bundle.putLong(key, value);
        }
    }

    public static void putParcelable(Bundle bundle, String key, Parcelable value) {
        if (value != null) {
            bundle.putParcelable(key, value);
        }
    }

    /**
     * Copied into an ArrayList because putParcelableArrayList takes only that type.
     */
    public static void putParcelableList(Bundle bundle, String key, List<? extends Parcelable> value) {
        if (value != null) {
            bundle.putParcelableArrayList(key, new ArrayList<>(value));
        }
    }

    /**
     * Bundle.getString returns null both for an absent key and for a stored null, so either case
     * throws. The message names the key and prints the whole bundle.
     */
    public static String requireString(Bundle bundle, String key) {
        String value = bundle.getString(key);
        if (value == null) {
            throw new IllegalArgumentException("Missing key '" + key + "' in " + bundle);
        }
        return value;
    }

    /**
     * Same rule as requireString, applied to a Parcelable under the key.
     */
    public static Parcelable requireParcelable(Bundle bundle, String key) {
        Parcelable value = bundle.getParcelable(key);
        if (value == null) {
            throw new IllegalArgumentException("Missing key '" + key + "' in " + bundle);
        }
        return value;
    }

    /**
     * Returns null when the key is absent.
     */
    public static Parcelable getParcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key);
    }

    /**
     * Returns 0 when the key is absent, as Bundle.getInt does.
     */
    public static int getInt(Bundle bundle, String key) {
        return bundle.getInt(key);
    }

    /**
     * Returns false when the key is absent, as Bundle.getBoolean does.
     */
    public static boolean readBoolean(Bundle bundle, String key) {
        return bundle.getBoolean(key);
    }

    // containsKey is checked first because the primitive getters return 0 or false for an absent
    // key, which would hide that the value is missing.

    public static Integer getIntOrNull(Bundle bundle, String key) {
        // A key that holds another type also counts as present here, and Bundle.getInt then falls
        // back to 0.
        return bundle.containsKey(key) ? Integer.valueOf(bundle.getInt(key)) : null;
    }

    public static Long getLongOrNull(Bundle bundle, String key) {
        return bundle.containsKey(key) ? Long.valueOf(bundle.getLong(key)) : null;
    }

    /**
     * For example, an absent "flag" reads as null here, while readBoolean gives false.
     */
    public static Boolean getBooleanOrNull(Bundle bundle, String key) {
        return bundle.containsKey(key) ? Boolean.valueOf(bundle.getBoolean(key)) : null;
    }
}
