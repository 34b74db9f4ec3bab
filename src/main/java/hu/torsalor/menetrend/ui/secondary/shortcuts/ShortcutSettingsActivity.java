package hu.torsalor.menetrend.ui.secondary.shortcuts;

import ak.k_2;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.r0_2;

import g.i_2;

import i0.f2_2;
import i0.g_2;

import app.widget.LocaleHolder;
import app.widget.TextFormatter;

import s.f_2;

import y2.y_2;

import app.shortcut2.ShortcutsKt;
import shortcuts.ShortcutsState;
import shortcuts.WelcomeViewModel;

import oj.q_2;

import zj.p_2;

public final class ShortcutSettingsActivity extends i_2 {

    /**
     * The override must be applied before the base context is attached, so it runs in the
     * constructor with the stored app locale.
     */
    public ShortcutSettingsActivity() {
        Configuration configuration = new Configuration();
        configuration.setLocale(LocaleHolder.locale);
        applyOverrideConfiguration(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw behind the system bars.
        y_2.a(getWindow(), false);
        TextFormatter.updateLocale(this);

        final class ScreenContent extends k_2 implements p_2 {
            ScreenContent() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                g_2 composer = (g_2) o;
                // Skips drawing when the changed flags show no new input and the composer allows
                // skipping.
                if ((((Number) o1).intValue() & 0xb ^ 2) == 0 && composer.r()) {
                    composer.y();
                } else {
                    composer.e(564614654);
                    r0_2 owner = n3.a_2.a(composer);
                    if (owner == null) {
                        // The view model is scoped to the nearest owner; composing without one
                        // fails.
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    }
                    WelcomeViewModel viewModel = (WelcomeViewModel) j.a_2.f(WelcomeViewModel.class, owner, null, null, composer, 0);
                    composer.J();
                    // Collected with Initial as the starting value until the view model first
                    // emits.
                    f2_2 w = q0.c_2.b(viewModel.state, ShortcutsState.Initial.INSTANCE, composer);

                    // the finish callback is remembered for as long as the activity stays the same
                    ShortcutSettingsActivity activity = ShortcutSettingsActivity.this;
                    composer.e(-3686930);
                    boolean activityChanged = composer.M(activity);
                    Object onFinish = composer.f();
                    // A new callback is built only on first composition or when the activity
                    // instance changes, so recompositions reuse the same object.
                    if (activityChanged || onFinish == g_2.a_2.b) {
                        onFinish = new FinishActivityAction(activity);
                        composer.F(onFinish);
                    }
                    composer.J();

                    // Built afresh on every recomposition, unlike the two remembered callbacks.
                    ShortcutClickHandler onShortcutClick = new ShortcutClickHandler(ShortcutSettingsActivity.this, viewModel);

                    // the donation callback is remembered the same way
                    ShortcutSettingsActivity donationActivity = ShortcutSettingsActivity.this;
                    composer.e(-3686930);
                    boolean donationActivityChanged = composer.M(donationActivity);
                    Object onOpenDonation = composer.f();
                    if (donationActivityChanged || onOpenDonation == g_2.a_2.b) {
                        onOpenDonation = new OpenDonationAction(donationActivity);
                        composer.F(onOpenDonation);
                    }
                    composer.J();

                    ShortcutsKt.shortcutsScreen(w, (zj.a_2) onFinish, onShortcutClick, (zj.a_2) onOpenDonation, composer, 0);
                }
                return q_2.a;
            }
        }

        // Sets the composable as the activity content.
        c.a_2.a(this, null, f_2.d(-985533113, true, new ScreenContent()), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.AnalyticsManager.instance.setCurrentScreen(this, "shortcuts", null);
    }

}
