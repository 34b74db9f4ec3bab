/*
 * Builds a sample push payload and passes it to PushEventHandler as if it had arrived as a push
 * message, using the activity as context. Only after that call returns does it set the view
 * model's testNotificationRequested to true. It returns Unit.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import welrozo.WelroZoViewModel;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import push.PushEventHandler;

public final class TestNotificationAction extends Lambda implements Function0 {

    public final WelroZoActivity activity;
    public final WelroZoViewModel viewModel;

    public TestNotificationAction(WelroZoActivity activity, WelroZoViewModel viewModel) {
        super(0);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // The test and app_collapse_key entries mark the payload as a test. The title comes from a
        // string resource, so it follows the activity's locale. The routes value is a JSON array
        // of three objects, each with n, ct and cb fields.
        Map data = MapsKt.mapOf(new Pair[] {
                new Pair<>("action", "service_alert"),
                new Pair<>("app_collapse_key", "favorite_watcher_test"),
                new Pair<>("test", "1"),
                new Pair<>("url", "https://news.example/"),
                new Pair<>("title", this.activity.getString(R.string.favorite_watcher_test_notification_title)),
                new Pair<>("routes", "[{\"n\":\"M1\",\"ct\":\"000000\",\"cb\":\"ffca28\"},{\"n\":\"34\",\"ct\":\"ffffff\",\"cb\":\"2196f3\"},{\"n\":\"291\",\"ct\":\"ffffff\",\"cb\":\"2196f3\"}]")
        });
        PushEventHandler.INSTANCE.handlePushMessage(this.activity, data);

        this.viewModel.testNotificationRequested.setValue(true);
        return Unit.INSTANCE;
    }
}
