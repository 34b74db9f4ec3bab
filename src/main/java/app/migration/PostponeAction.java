package app.migration;

import analytics.AnalyticsManager;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import functions.ZeroArgFunction;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

import lambdas.Lambda;

import lang.UnitValue;

/**
 * Dismisses the migration overlay by removing its fragment and hiding its container, only under
 * MainActivity.
 */
public final class PostponeAction extends Lambda implements ZeroArgFunction {
    public final MigrationFragment fragment;

    public PostponeAction(MigrationFragment plannerSearchFragment) {
        super(0);
        this.fragment = plannerSearchFragment;
    }

    @Override
    public Object invoke() {
        AnalyticsManager.instance.logButtonClick("migration_postpone");
        FragmentActivity requireActivity = this.fragment.A0();
        // Any other activity type makes this a no-op apart from the log.
        MainActivity mainActivity = requireActivity instanceof MainActivity ? (MainActivity) requireActivity : null;

        if (mainActivity != null) {
            Fragment overlayFragment = mainActivity.p().findFragmentById(R.id.main_fragment_overlay_container);
            if (overlayFragment != null) {
                FragmentManager fragmentManager = mainActivity.p();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.h(overlayFragment);
                transaction.n();
                View findViewById = mainActivity.findViewById(R.id.main_fragment_overlay_container);
                if (findViewById != null) {
                    // 8 is View.GONE, so the emptied container takes no space.
                    findViewById.setVisibility(8);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
