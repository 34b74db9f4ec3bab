/*
 * Hosts the shortcut settings screen in Compose. The constructor fixes the locale through an
 * override configuration. onCreate switches to edge-to-edge layout and sets content that gets a
 * ShortcutSettingsViewModel, collects its state, and passes it with finish, shortcut-click and
 * donation callbacks to shortcutsScreen. The finish and donation callbacks are remembered across
 * recompositions while the activity stays the same, but the click handler is created anew each
 * time. onResume reports the screen to analytics.
 */
package hu.torsalor.menetrend.ui.secondary.shortcuts;

import kotlin.jvm.internal.Lambda;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ViewModelStoreOwner;

import androidx.appcompat.app.AppCompatActivity;

import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

import app.widget.LocaleHolder;
import app.widget.TextFormatter;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.core.view.WindowCompat;

import app.shortcut2.ShortcutsKt;
import shortcuts.ShortcutsState;
import app.shortcut2.ShortcutSettingsViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ShortcutSettingsActivity extends AppCompatActivity {

    /**
     * This runs in the constructor so the locale override is in place before the activity's
     * resources are first used; applyOverrideConfiguration cannot take effect once resources have
     * been loaded.
     */
    public ShortcutSettingsActivity() {
        Configuration configuration = new Configuration();
        configuration.setLocale(LocaleHolder.locale);
        applyOverrideConfiguration(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With decor fitting turned off, the content draws behind the system bars and must handle
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        TextFormatter.updateLocale(this);

        // Composable body passed to setContent; its two arguments are the Composer and an int of
        // change flags.
        final class ScreenContent extends Lambda implements Function2 {
            ScreenContent() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                Composer composer = (Composer) o;
                // By Java precedence this is (flags & 0xb) == 2. Flags 2 give 2 ^ 2 = 0, so the
                // body is skipped when the composer allows it. Flags 3 give 3 ^ 2 = 1, so the body
                // runs.
                if ((((Number) o1).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceableGroup(564614654);
                    // The view model comes from the nearest ViewModelStoreOwner, so it outlives
                    // recompositions. Without an owner the screen fails with
                    // IllegalStateException.
                    ViewModelStoreOwner owner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
                    if (owner == null) {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    }
                    ShortcutSettingsViewModel viewModel = (ShortcutSettingsViewModel) androidx.lifecycle.viewmodel.compose.ViewModelKt.viewModel(kotlin.jvm.JvmClassMappingKt.getKotlinClass(ShortcutSettingsViewModel.class), owner, null, null, null, composer, 0, 16);
                    composer.endReplaceableGroup();
                    // Until the view model's state emits, the screen sees ShortcutsState.Initial.
                    State w = androidx.compose.runtime.SnapshotStateKt.collectAsState(viewModel.state, ShortcutsState.Initial.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composer, 0, 0);

                    // the finish callback is remembered for as long as the activity stays the same
                    ShortcutSettingsActivity activity = ShortcutSettingsActivity.this;
                    composer.startReplaceableGroup(-3686930);
                    boolean activityChanged = composer.changed(activity);
                    Object onFinish = composer.rememberedValue();
                    if (activityChanged || onFinish == Composer.Companion.getEmpty()) {
                        onFinish = new FinishActivityAction(activity);
                        composer.updateRememberedValue(onFinish);
                    }
                    composer.endReplaceableGroup();

                    // This handler is not remembered, so each recomposition passes a new instance.
                    ShortcutClickHandler onShortcutClick = new ShortcutClickHandler(ShortcutSettingsActivity.this, viewModel);

                    // the donation callback is remembered the same way
                    ShortcutSettingsActivity donationActivity = ShortcutSettingsActivity.this;
                    composer.startReplaceableGroup(-3686930);
                    boolean donationActivityChanged = composer.changed(donationActivity);
                    Object onOpenDonation = composer.rememberedValue();
                    if (donationActivityChanged || onOpenDonation == Composer.Companion.getEmpty()) {
                        onOpenDonation = new OpenDonationAction(donationActivity);
                        composer.updateRememberedValue(onOpenDonation);
                    }
                    composer.endReplaceableGroup();

                    ShortcutsKt.shortcutsScreen(w, (kotlin.jvm.functions.Function0) onFinish, onShortcutClick, (kotlin.jvm.functions.Function0) onOpenDonation, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }

        androidx.activity.compose.ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-985533113, true, new ScreenContent()));
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.AnalyticsManager.INSTANCE.setCurrentScreen(this, "shortcuts", null);
    }

}
