package hu.torsalor.menetrend.ui.secondary.welrozo;

import ak.k_2;

import java.util.Map;

import welrozo.BikeStationsListViewModel;

import hu.torsalor.menetrend.szeged.R;

import oj.h_2;
import oj.q_2;

import pj.a0_2;

import zj.a_2;

import push.PushEventHandler;

/**
 * Sends a fake service alert through the normal push path so the user can preview what a watcher
 * notification looks like.
 */
public final class TestNotificationAction extends k_2 implements a_2 {

    public final WelroZoActivity activity;
    public final BikeStationsListViewModel viewModel;

    public TestNotificationAction(WelroZoActivity activity, BikeStationsListViewModel viewModel) {
        super(0);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object p() {
        Map data = a0_2.m(new h_2[] {
                new h_2<>("action", "service_alert"),
                new h_2<>("app_collapse_key", "favorite_watcher_test"),
                new h_2<>("test", "1"),
                new h_2<>("url", "https://news.example/"),
                new h_2<>("title", this.activity.getString(R.string.favorite_watcher_test_notification_title)),
                new h_2<>("routes", "[{\"n\":\"M1\",\"ct\":\"000000\",\"cb\":\"ffca28\"},{\"n\":\"34\",\"ct\":\"ffffff\",\"cb\":\"2196f3\"},{\"n\":\"291\",\"ct\":\"ffffff\",\"cb\":\"2196f3\"}]")
        });
        PushEventHandler.INSTANCE.handlePushMessage(this.activity, data);

        // Flagged after the message is handled so the screen can react to the request.
        this.viewModel.testNotificationRequested.setValue(true);
        return q_2.a;
    }
}
