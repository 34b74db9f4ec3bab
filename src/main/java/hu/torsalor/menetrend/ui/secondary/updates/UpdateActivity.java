/*
 * Hosts the package update screen built with Compose. An instance initializer forces the
 * configuration locale to LocaleHolder.locale before any resources load; onCreate then decides
 * whether a banner ad appears, obtains the activity-scoped UpdateStatusViewModel, attaches
 * observers to its updateEvents and finished streams, and sets content that renders UpdateScreen
 * from the view model's state and loading values with the action objects as its callbacks.
 * onResume and onPause keep UpdateService.uiVisible true only while this activity is resumed.
 */
package hu.torsalor.menetrend.ui.secondary.updates;

import kotlin.jvm.internal.Lambda;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.AdsHelper;
import app.ads2.AdSize;
import app.packages.PackageSelector;
import app.packages2.UpdateScreenKt;
import app.packages2.UpdateStatus;
import app.packages2.UpdateStatusViewModel;
import app.ui2.UiStateObserver;
import app.widget.LocaleHolder;
import app.widget.TextFormatter;

import analytics.AnalyticsManager;

import androidx.appcompat.app.AppCompatActivity;

import hu.torsalor.menetrend.updates.UpdateService;

import androidx.compose.runtime.State;

import kotlin.Unit;

import onboarding.StateObserver;

import androidx.core.view.WindowCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public final class UpdateActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    public UpdateStatusViewModel viewModel;

    {
        Intrinsics.checkNotNullParameter(this, "wrapper");
        Configuration configuration = new Configuration();
        configuration.setLocale(LocaleHolder.locale);
        // applyOverrideConfiguration must be called before resources are first used, which is why
        // it sits in an instance initializer; calling it later throws IllegalStateException.
        applyOverrideConfiguration(configuration);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Content is drawn behind the system bars, leaving inset handling to the Compose UI.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        TextFormatter.updateLocale(this);
        // The banner needs both personalised ads allowed and an "updates_banner" unit; otherwise
        // adUnit and adSize are both null and UpdateScreen receives them as null.
        boolean adsEnabled = AdsHelper.isPersonalisedAdsAllowed() && AdsHelper.hasAdUnit("updates_banner");
        String adUnit = adsEnabled ? "updates_banner" : null;
        final AdSize adSize = adsEnabled ? AdSize.LARGE : null;
        // Scoped to this activity, so the instance survives configuration changes and is the same
        // one the Compose content resolves below.
        viewModel = new ViewModelProvider(this).get(UpdateStatusViewModel.class);
        viewModel.updateEvents.observe(this, new UiStateObserver(this));
        viewModel.finished.observe(this, new StateObserver(this));
        final class ScreenContent extends Lambda implements Function2 {
            ScreenContent() {
                super(2);
            }

            @Override
            public Object invoke(Object composerArg, Object changed) {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // When the change flags, masked with 11, equal 2 (inputs unchanged) and the
                // composer allows skipping, this content is not recomposed.
                if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceableGroup(564614654);
                    ViewModelStoreOwner owner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
                    // No view model can be resolved without a store owner, so this fails fast.
                    if (owner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
                    }
                    ViewModel vm = androidx.lifecycle.viewmodel.compose.ViewModelKt.viewModel(UpdateStatusViewModel.class, owner, null, null, null, composer, 0, 16);
                    composer.endReplaceableGroup();
                    UpdateStatusViewModel updateStatusViewModel = (UpdateStatusViewModel) vm;
                    // loading and state are read as Compose State, so a change to either
                    // recomposes this content.
                    State loading = UpdateScreenKt.observeAsState(updateStatusViewModel.loading, composer, 8);
                    // highlighted_package is read from the launching intent on each composition
                    // and may be null; the actions are rebuilt each time, bound to this activity
                    // for navigation and settings and to the view model for toggle, update all,
                    // download and remove.
                    UpdateScreenKt.UpdateScreen((UpdateStatus) UpdateScreenKt.observeAsState(updateStatusViewModel.state, composer, 8).getValue(), (Boolean) loading.getValue(), (PackageSelector) UpdateActivity.this.getIntent().getParcelableExtra("highlighted_package"), adSize, adUnit, new NavigateUpAction(UpdateActivity.this), new ToggleTechnicalDataAction(updateStatusViewModel), new UpdateAllAction(updateStatusViewModel), new OpenUpdateSettingsAction(UpdateActivity.this), new DownloadPackageAction(updateStatusViewModel), new RemovePackageAction(updateStatusViewModel), composer, 8, 0);
                }
                return Unit.INSTANCE;
            }
        }
        // Wraps ScreenContent as a composable lambda and installs it as the activity's content.
        androidx.activity.compose.ComponentActivityKt.setContent(this, null, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985531882, true, new ScreenContent()));
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.INSTANCE.setCurrentScreen(this, "update", null);
        // Paired with the reset in onPause, so the flag is true only between resume and pause.
        UpdateService.uiVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        UpdateService.uiVisible = false;
    }
}
