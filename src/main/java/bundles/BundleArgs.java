/*
 * Static helper that is never instantiated; it tags saved state with the saving fragment's runtime
 * class name under fragment_ref.
 */
package bundles;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Records in a fragment's saved state which fragment saved it.
 */
public final class BundleArgs {
    private BundleArgs() {
    }

    public static void putFragmentRef(Bundle outState, Fragment fragment) {
        outState.putString("fragment_ref", fragment.getClass().getName());
    }
}
