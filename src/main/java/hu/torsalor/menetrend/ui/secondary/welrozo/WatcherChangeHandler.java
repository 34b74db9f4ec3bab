package hu.torsalor.menetrend.ui.secondary.welrozo;

import ak.k_2;

import welrozo.BikeStationsListViewModel;

import oj.q_2;

import welrozo.RouteData;

import zj.l_2;

/**
 * One-argument callback receiving the changed route; the update runs in a lifecycle-scoped
 * coroutine so it stops with the activity.
 */
public final class WatcherChangeHandler extends k_2 implements l_2 {

    public final WelroZoActivity activity;
    public final BikeStationsListViewModel viewModel;

    public WatcherChangeHandler(WelroZoActivity activity, BikeStationsListViewModel viewModel) {
        super(1);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        RouteData data = (RouteData) obj;
        kk.f_2.d(f.l_2.g(this.activity), null, 0, new WatcherChangeCoroutine(this.viewModel, data, null), 3, null);

        return q_2.a;
    }
}
