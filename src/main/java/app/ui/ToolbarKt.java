/*
 * Draws a top bar as a Surface in the theme's primary color holding a transparent TopAppBar with a
 * title, a back button and actions. Toolbar first builds a change mask with three bits per
 * parameter and skips drawing when nothing changed. Otherwise it resolves the default actions,
 * wraps the title and back button in TitleTextLambda and BackButtonLambda, and registers a Restart
 * lambda that reruns it.
 */
package app.ui;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.internal.Lambda;

import kotlin.ranges.RangesKt;

import app.compose.ComposeJava;
import androidx.compose.material.ColorsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToolbarKt {

    /**
     * changed holds three change bits per parameter starting at bit 1, plus bit 0, which forces a
     * redraw. defaults holds 1, 2, 4 or 8 for title, elevation, actions or onBackClick left at its
     * default.
     */
    public static final void Toolbar(
            String title,
            float elevation,
            Function3<? super RowScope, ? super Composer, ? super Integer, kotlin.Unit> actions,
            Function0<kotlin.Unit> onBackClick,
            Composer composer,
            int changed,
            int defaults) {
        int $dirty = changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");

        // The group opened here is closed by endRestartGroup on both the skip path and the draw
        // path.
        final Composer c2 = composer.startRestartGroup(-781310963);
        Function3 composerFunction = null;
        // Record which parameters changed, unless they are defaulted
        if ((defaults & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            // Within each slot, 4 means changed and 2 unchanged; a defaulted title is marked 6,
            // which the skip test also counts as unchanged.
            $dirty = (c2.changed(title) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 112) == 0) {
            $dirty |= c2.changed(elevation) ? 32 : 16;
        }
        Function3 function3;
        if ((changed & 896) == 0) {
            int actionsBits;
            if ((defaults & 4) == 0) {
                function3 = actions;
                actionsBits = c2.changed(actions) ? 256 : 128;
            } else {
                function3 = actions;
                actionsBits = 128;
            }
            $dirty |= actionsBits;
        } else {
            function3 = actions;
        }
        if ((defaults & 8) != 0) {
            $dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            $dirty |= c2.changed(onBackClick) ? 2048 : 1024;
        }
        // Example: all four unchanged gives 2|16|128|1024 = 1170, which survives the 5851 mask and
        // XORs to 0, so the group is skipped. A changed title (4 instead of 2) leaves 2, and a set
        // bit 0 leaves 1, so either forces a redraw.
        if (($dirty & 5851 ^ 1170) == 0 && c2.getSkipping()) {
            c2.skipToGroupEnd();
        } else {
            // On a rerun with defaults still valid, the defaults group is skipped, and actions
            // already holds the default resolved on the first run.
            if ((changed & 1) != 0 && !c2.getDefaultsInvalid()) {
                c2.skipCurrentGroup();
                if ((defaults & 4) != 0) {
                    $dirty &= ~896;
                }
            } else {
                c2.startDefaults();
                if ((defaults & 4) != 0) {
                    ComposableSingletons componentComposableSingletons = ComposableSingletons.INSTANCE;
                    function3 = ComposableSingletons.defaultActions;
                    // Clearing bits 7 to 9 leaves the change state of actions unknown for the bar
                    // below.
                    $dirty &= ~896;
                }
                c2.endDefaults();
            }
            Function3 composerFunction2 = null;
            final Function3 barActions = function3;
            final int barFlags = $dirty;
            final class SurfaceContent extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer c3 = (Composer) o;
                    if ((((Number) o1).intValue() & 0xb ^ 2) == 0 && c3.getSkipping()) {
                        c3.skipToGroupEnd();
                    } else {
                        androidx.compose.ui.Modifier.Companion modifierFlags = androidx.compose.ui.Modifier.Companion;
                        androidx.compose.ui.Modifier modifier = androidx.compose.ui.ComposedModifierKt.composed(androidx.compose.ui.Modifier.Companion, androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), BackgroundModifier.INSTANCE);
                        androidx.compose.ui.graphics.Color.Companion colorCompanion = androidx.compose.ui.graphics.Color.Companion;
                        long barColor = ComposeJava.transparent();
                        // barFlags << 3 & 0x1c00 moves the actions bits from 7 to 9 up to 10 to
                        // 12, the slot of the fourth argument, where barActions is passed.
                        ComposeJava.topAppBar((Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(c3, -819895787, true, new TitleTextLambda(title, barFlags)), modifier,
                                (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(c3, -819894861, true, new BackButtonLambda(onBackClick, barFlags)),
                                barActions, barColor, 0L, 0, c3, barFlags << 3 & 0x1c00 | 0x180186, 32);
                    }
                    return kotlin.Unit.INSTANCE;
                }

                public SurfaceContent() {
                    super(2);
                }
            }
            // The first colorCopy value is 2 × elevation capped at 1, so elevation 0.25 gives 0.5
            // and elevation 0.5 or more gives 1.
            ComposeJava.surface(null, null, ComposeJava.colorCopy(ComposeJava.primary(c2.consume(ColorsKt.getLocalColors())), RangesKt.coerceAtMost(2.0F * elevation, 1.0F), 0.0F, 0.0F, 0.0F, 14), 0L,
                    null, 2 * elevation, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(c2, -819895208, true, new SurfaceContent()), c2, 1572864, 27);
        }
        // The composer returns null when nothing in the group can trigger recomposition, and then
        // no Restart lambda is registered.
        ScopeUpdateScope endRestartGroup = c2.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures function3 after the defaults are resolved, so a rerun passes the default
            // actions rather than the caller's original argument.
            final Function3 restartActions = function3;
            // Recomposes this toolbar with the same arguments
            final class Restart extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer c3 = (Composer) o;
                    ((Number) o1).intValue();
                    // Ignores the incoming int and ORs 1 into changed, so the rerun never takes
                    // the skip path.
                    ToolbarKt.Toolbar(title, elevation, restartActions, onBackClick, c3, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public Restart() {
                    super(2);
                }
            }
            endRestartGroup.updateScope(new Restart());
        }
    }
}
