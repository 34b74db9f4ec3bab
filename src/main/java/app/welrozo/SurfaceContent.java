/*
 * Content lambda that draws a Surface in the theme's primary colour around a ScaffoldContent. It
 * then keeps the system bars in step with the theme. It reads the app toolbar colour and whether
 * the Material colours are light, remembers a DismissAction2 holding them with the
 * SystemUiController, and hands it to SideEffect. The other constructor values are only forwarded
 * to ScaffoldContent, by position.
 */
package app.welrozo;

import app.compose.ComposeJava;
import androidx.compose.material.MaterialTheme;

import app.theme.AppTheme;

import welrozo.RouteData;

import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;

public final class SurfaceContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final com.google.accompanist.systemuicontroller.SystemUiController controller;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;
    public final int flags;
    public final State<WatcherState> content;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onCancel;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onHelp;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClose;
    public final kotlin.jvm.functions.Function1<RouteData, kotlin.Unit> contentBuilder;

    public SurfaceContent(com.google.accompanist.systemuicontroller.SystemUiController controller, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, int flags, State<? extends WatcherState> content, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm, kotlin.jvm.functions.Function0<kotlin.Unit> onCancel, kotlin.jvm.functions.Function0<kotlin.Unit> onHelp, kotlin.jvm.functions.Function0<kotlin.Unit> onClose, kotlin.jvm.functions.Function1<? super RouteData, kotlin.Unit> contentBuilder) {
        super(2);
        this.controller = controller;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.content = (State<WatcherState>) content;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onHelp = onHelp;
        this.onClose = onClose;
        this.contentBuilder = (kotlin.jvm.functions.Function1<RouteData, kotlin.Unit>) contentBuilder;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object $composer, Object num) {
        androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) $composer;
        // When the bits masked by 11 equal 2 and the composer is skipping, the body is skipped and
        // the previous output is kept.
        if ((((Number) num).intValue() & 11) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            MaterialTheme p1_2Var = MaterialTheme.INSTANCE;
            // Positional forwarding: onDismiss becomes ScaffoldContent's onNavigate, onConfirm its
            // onClick, onCancel its onDismiss, onHelp its onRetry and onClose its onAction.
            ComposeJava.surface(null, null, ComposeJava.primary(p1_2Var.getColors($composer2, 6)), 0L, null, 0.0f, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda($composer2, -819892280, true, new ScaffoldContent(this.onDismiss, this.flags, this.content, this.onConfirm, this.onCancel, this.onHelp, this.onClose, this.contentBuilder)), $composer2, 1572864, 59);

            long i2 = AppTheme.currentColors(p1_2Var, $composer2).toolbarColor;
            boolean m = p1_2Var.getColors($composer2, 6).isLight();
            $composer2.startReplaceableGroup(-3686095);
            kotlin.jvm.functions.Function3 rememberedValue = null;
            // The remembered action is rebuilt when the controller, colour or flag changes.
            boolean M = $composer2.changed(this.controller) | $composer2.changed(ComposeJava.color(i2)) | $composer2.changed(Boolean.valueOf(m));
            Object rememberedValue2 = $composer2.rememberedValue();
            // First run: the slot is empty, so a DismissAction2 is stored; later runs with the
            // same controller, colour and flag keep that instance.
            if (M || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue2 = new DismissAction2(this.controller, i2, m);
                $composer2.updateRememberedValue(rememberedValue2);
            }
            $composer2.endReplaceableGroup();
            // SideEffect runs the action after every successful composition of this body, so the
            // bars are recoloured on each rerun, not only when the action is rebuilt.
            EffectsKt.SideEffect((kotlin.jvm.functions.Function0) rememberedValue2, $composer2, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
