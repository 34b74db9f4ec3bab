/*
 * Composable body for the migration flow. It reads the current step and the installed and
 * main-app-opened flags from the shared PlannerSearch. It passes them to
 * MigrationScreenKt.MigrationScreen together with five click actions bound to the fragment, and
 * these action objects are created anew on every recomposition.
 */
package app.migration;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.Unit;

import androidx.compose.runtime.Composer;

public final class MigrationScreen extends Lambda implements Function2 {
    public final MigrationFragment fragment;
    public final Lazy<PlannerSearch> viewModelLazy;

    public MigrationScreen(Lazy<PlannerSearch> lazy, MigrationFragment fragment) {
        super(2);
        this.viewModelLazy = lazy;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Inverse of the wrapper's test: it skips only when (changed & 11) ^ 2 is 0 and the
        // composer allows skipping.
        if ((((Number) obj2).intValue() & 11 ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // currentStep must hold a non-null number because it is unboxed to int here. The two
            // flags are passed on boxed, without unboxing.
            MigrationScreenKt.MigrationScreen(
                    ((Number) MigrationFragment.resolveViewModel(this.viewModelLazy)
                            .currentStep.getValue()).intValue(),
                    (Boolean) MigrationFragment.resolveViewModel(this.viewModelLazy).installed.getValue(),
                    (Boolean) MigrationFragment.resolveViewModel(this.viewModelLazy).mainAppOpened.getValue(),
                    new OpenStoreAction(this.fragment),
                    new LaunchAppAction(this.fragment, this.viewModelLazy),
                    new UninstallAction(this.fragment),
                    new OpenMoreInfoAction(this.fragment),
                    new PostponeAction(this.fragment),
                    composer, 0);
        }
        return Unit.INSTANCE;
    }
}
