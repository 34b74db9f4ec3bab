/*
 * Wraps UpdatePanelContent in a surface colored with the theme's primary color and, after each
 * composition, applies the status bar color through SideEffect. The SideEffect runs a remembered
 * RetryJobAction built from the controller, the current toolbar color and whether the theme colors
 * are light. Every field other than jobHandle is forwarded unchanged to UpdatePanelContent.
 */
package app.packages2;

import app.compose.ComposeJava;
import androidx.compose.material.MaterialTheme;

import androidx.compose.runtime.EffectsKt;

import app.packages.PackageSelector;
import app.ads2.AdSize;
import app.theme.AppTheme;

public final class UpdateSurfaceContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * System UI controller handed to RetryJobAction; a new controller instance forces a new
     * action.
     */
    public final com.google.accompanist.systemuicontroller.SystemUiController jobHandle;
    public final PackageSelector packageRef;
    public final UpdateStatus updateState;
    public final AdSize sizeClass;
    public final Boolean visible;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onCancel;
    public final int selectedIndex;
    public final String title;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry;
    public final kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit> onSelect;
    public final kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit> onDetails;
    public final int flags;

    @Override
    public Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Same skip test as the panel: skips only when the low mask bits equal 2 and the composer
        // allows skipping.
        if ((((Number) o2).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MaterialTheme theme = MaterialTheme.INSTANCE;
            // The panel is wrapped with composableLambda under a fixed key, so it is kept as a
            // restartable group across recompositions.
            ComposeJava.surface(null, null, ComposeJava.primary(theme.getColors(composer, 6)), 0L, null, 0.0F,
                    (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819892302, true, new UpdatePanelContent(packageRef, updateState, sizeClass, visible,
                            onDismiss, this.onConfirm, onCancel, selectedIndex, title, onRetry, onSelect, onDetails, flags)),
                    composer, 1572864, 59);
            long statusBarColor = AppTheme.currentColors(theme, composer).toolbarColor;
            boolean lightColors = theme.getColors(composer, 6).isLight();
            com.google.accompanist.systemuicontroller.SystemUiController handle = this.jobHandle;
            Object color = ComposeJava.color(statusBarColor);
            Boolean lightColorsValue = lightColors;
            com.google.accompanist.systemuicontroller.SystemUiController handle1 = this.jobHandle;
            composer.startReplaceableGroup(-3686095);
            kotlin.jvm.functions.Function3 composerHook = null;
            // Changes to the controller, the boxed color or the light flag rebuild the action;
            // otherwise the remembered one is reused, and on first composition the empty slot
            // always leads to a new one.
            boolean changed = composer.changed(handle) | composer.changed(color) | composer.changed(lightColorsValue);
            Object remembered = composer.rememberedValue();
            // Keeps the status bar color in sync with the theme.
            remember: {
                if (!changed) {
                    androidx.compose.runtime.Composer.Companion groupMarker = androidx.compose.runtime.Composer.Companion;
                    if (remembered != androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        break remember;
                    }
                }
                // The toolbar color goes in as RetryJobAction's delayMillis and the light flag as
                // its force argument.
                remembered = new RetryJobAction(handle1, statusBarColor, lightColors);
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceableGroup();
            // SideEffect runs the action after every successful composition, so the bar color is
            // reapplied each time this content recomposes.
            EffectsKt.SideEffect((kotlin.jvm.functions.Function0) remembered, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    public UpdateSurfaceContent(com.google.accompanist.systemuicontroller.SystemUiController jobHandle, PackageSelector packageRef, UpdateStatus updateState, AdSize sizeClass,
            Boolean visible, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm, kotlin.jvm.functions.Function0<kotlin.Unit> onCancel,
            int selectedIndex, String title, kotlin.jvm.functions.Function0<kotlin.Unit> onRetry, kotlin.jvm.functions.Function1<? super PackageRow, kotlin.Unit> onSelect,
            kotlin.jvm.functions.Function1<? super PackageRow, kotlin.Unit> onDetails, int flags) {
        // Arity 2: the Composer and its change mask.
        super(2);
        this.jobHandle = jobHandle;
        this.packageRef = packageRef;
        this.updateState = updateState;
        this.sizeClass = sizeClass;
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.onRetry = onRetry;
        this.onSelect = (kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit>) onSelect;
        this.onDetails = (kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit>) onDetails;
        this.flags = flags;
    }

}
