package hu.torsalor.menetrend.ui.secondary.welrozo;

import ak.k_2;

import welrozo.BikeStationsListViewModel;

import oj.q_2;

import zj.a_2;

/**
 * Refreshes the watchers in a coroutine tied to the activity's lifecycle, so the work is cancelled
 * when the activity is destroyed.
 */
public final class RefreshWatchersAction extends k_2 implements a_2 {

    public final WelroZoActivity activity;
    public final BikeStationsListViewModel viewModel;

    public RefreshWatchersAction(WelroZoActivity activity, BikeStationsListViewModel viewModel) {
        super(0);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object p() {
        kk.f_2.d(f.l_2.g(this.activity), null, 0, new RefreshWatchersCoroutine(this.viewModel, null), 3, null);
        return q_2.a;
    }
}
