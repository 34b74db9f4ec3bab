package app.welrozo;

import a0.e1_2;

import androidx.compose.ui.platform.i0_2;

import b0.c0_2;
import b0.e0_2;

import welrozo.RouteData;

import i0.f2_2;
import i0.k2_2;
import i0.t1_2;

import java.util.Objects;

import app.ads4.ie_2;

/**
 * Scaffold body; the fields are passed on unchanged to the box content and to the list overlay.
 */
public final class ScaffoldContent extends ak.k_2 implements zj.p_2 {
    public final zj.a_2<oj.q_2> onNavigate;
    public final int flags;
    public final f2_2<WatcherState> uiState;
    public final zj.a_2<oj.q_2> onClick;
    public final zj.a_2<oj.q_2> onDismiss;
    public final zj.a_2<oj.q_2> onRetry;
    public final zj.a_2<oj.q_2> onAction;
    public final zj.l_2<RouteData, oj.q_2> contentBuilder;

    public ScaffoldContent(zj.a_2<oj.q_2> onNavigate, int flags, f2_2<? extends WatcherState> uiState, zj.a_2<oj.q_2> onClick, zj.a_2<oj.q_2> onDismiss, zj.a_2<oj.q_2> onRetry, zj.a_2<oj.q_2> onAction, zj.l_2<? super RouteData, oj.q_2> contentBuilder) {
        super(2);
        this.onNavigate = onNavigate;
        this.flags = flags;
        this.uiState = (f2_2<WatcherState>) uiState;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.contentBuilder = (zj.l_2<RouteData, oj.q_2>) contentBuilder;
    }

    @Override // zj.p_2
    public Object invoke(Object $composer, Object num) {
        androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) $composer;
        Number num2 = (Number) num;
        // Skips recomposition only when the change bits show no update and the composer allows
        // skipping.
        if ((num2.intValue() & 11) == 2 && $composer2.r()) {
            $composer2.y();
        } else {
            c0_2 contentWindowInsets = e0_2.a(0, 0, $composer2, 3);
            u0.f_2.a_2 PaddingArgs = u0.f_2.a_2.t;
            // Full-size box whose modifier is built through u0.e_2.b with a RippleModifier
            // factory.
            u0.f_2 value = u0.e_2.b(e1_2.e(PaddingArgs, 0.0f, 1), null, new RippleModifier(true, true, true), 1);
            zj.a_2<oj.q_2> onItemClick = this.onNavigate;
            int uiState = this.flags;
            f2_2<WatcherState> onClick = this.uiState;
            zj.a_2<oj.q_2> expandedImageBoundsState = this.onClick;
            zj.a_2<oj.q_2> initialScrollItem = this.onDismiss;
            zj.a_2<oj.q_2> fixedScaffoldSize = this.onRetry;
            zj.a_2<oj.q_2> contentInsets = this.onAction;
            zj.l_2<RouteData, oj.q_2> resultCallback = this.contentBuilder;
            $composer2.e(-1990474327);
            zj.q_2 rememberedValue = i0.n_2.a_5;
            k1.s_2 rememberBoxMeasurePolicy = a0.f_2.d(u0.a_2.a_3.b, false, $composer2, 0);
            $composer2.e(1376089335);
            b2.b_2 rememberedValue2 = $composer2.t(i0_2.e_4);
            b2.i_2 LocalLayoutDirection = $composer2.t(i0_2.i_3);
            Objects.requireNonNull(l1.a_2.o);
            zj.a_2<l1.a_2> EmitNode = l1.a_2.a_3.b_4;
            zj.q_2<t1_2<l1.a_2>, androidx.compose.runtime.Composer, Integer, oj.q_2> rememberedValue3 = k1.p_2.a(value);
            if ($composer2.u() instanceof i0.d_2) {
                $composer2.q();
                if ($composer2.l()) {
                    $composer2.N(EmitNode);
                } else {
                    $composer2.E();
                }
                $composer2.s();
                ie_2.g($composer2, "composer");
                k2_2.a($composer2, rememberBoxMeasurePolicy, l1.a_2.a_3.e);
                k2_2.a($composer2, rememberedValue2, l1.a_2.a_3.d_4);
                t1_2 boxUpdater = v.n_2.a($composer2, LocalLayoutDirection, l1.a_2.a_3.f, $composer2, "composer", $composer2);
                rememberedValue3.u(boxUpdater, $composer2, 0);
                $composer2.e(2058660585);
                $composer2.e(-1253629305);
                // The content lambda is wrapped with a fixed key so the same group is restored
                // across recompositions; this.flags is forwarded as the change mask.
                a0.k_2.a(e1_2.e(PaddingArgs, 0.0f, 1), null, false, (zj.q_2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda($composer2, -819893050, true, new BoxWithConstraintsContent(contentWindowInsets, onClick, expandedImageBoundsState, initialScrollItem, fixedScaffoldSize, contentInsets, resultCallback, uiState)), $composer2, 3078, 6);
                // The overlay is emitted after the constrained box, so it is drawn on top of it;
                // only the caller bits under mask 112 are passed on.
                ParcelUtils.ListOverlay(contentWindowInsets, onItemClick, $composer2, uiState & 112);
                $composer2.J();
                $composer2.J();
                $composer2.K();
                $composer2.J();
                $composer2.J();
            } else {
                z.a_2.l();
                throw null;
            }
        }
        return oj.q_2.a;
    }
}
