/*
 * Click handler that logs the postpone choice and closes the migration overlay. In a MainActivity
 * it removes whatever fragment sits in the overlay container and hides that container. In any
 * other host, or when the container holds no fragment, only the click is logged.
 */
package app.migration;

import analytics.AnalyticsManager;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PostponeAction extends Lambda implements Function0 {
    public final MigrationFragment fragment;

    public PostponeAction(MigrationFragment plannerSearchFragment) {
        super(0);
        this.fragment = plannerSearchFragment;
    }

    @Override
    public Object invoke() {
        AnalyticsManager.INSTANCE.logButtonClick("migration_postpone");
        FragmentActivity requireActivity = this.fragment.getActivity();
        // A null or non-MainActivity host yields null, which skips the removal below.
        MainActivity mainActivity = requireActivity instanceof MainActivity ? (MainActivity) requireActivity : null;

        if (mainActivity != null) {
            Fragment overlayFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_overlay_container);
            if (overlayFragment != null) {
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(overlayFragment);
                // Permits committing after the activity has saved its state, which avoids an
                // IllegalStateException; the cost is that the removal may be lost when that state
                // is restored.
                transaction.commitAllowingStateLoss();
                View findViewById = mainActivity.findViewById(R.id.main_fragment_overlay_container);
                if (findViewById != null) {
                    // 8 is View.GONE, so the emptied container also stops taking layout space.
                    findViewById.setVisibility(8);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
