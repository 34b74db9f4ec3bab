package app.welrozo;

import a0.e1_2;

import androidx.compose.ui.platform.i0_2;

import b0.c0_2;

import welrozo.RouteData;

import i0.b1_2;
import i0.f2_2;
import i0.k2_2;
import i0.t1_2;

import java.util.Objects;

import app.ads4.ie_2;

/**
 * Composable body of a box-with-constraints: the constructor arity 3 matches u, which receives the
 * box scope, the composer and the change-flag int.
 */
public final class BoxWithConstraintsContent extends ak.k_2 implements zj.q_2 {
    public final int flags;
    public final c0_2 insets;
    public final f2_2<WatcherState> uiState;
    public final zj.a_2<oj.q_2> onClick;
    public final zj.a_2<oj.q_2> onLongClick;
    public final zj.a_2<oj.q_2> onDismiss;
    public final zj.a_2<oj.q_2> onRetry;
    public final zj.l_2<RouteData, oj.q_2> onAction;

    public BoxWithConstraintsContent(c0_2 insets, f2_2<? extends WatcherState> uiState, zj.a_2<oj.q_2> onClick, zj.a_2<oj.q_2> onLongClick, zj.a_2<oj.q_2> onDismiss, zj.a_2<oj.q_2> onRetry, zj.l_2<? super RouteData, oj.q_2> onAction, int flags) {
        super(3);
        this.insets = insets;
        this.uiState = (f2_2<WatcherState>) uiState;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onAction = (zj.l_2<RouteData, oj.q_2>) onAction;
        this.flags = flags;
    }

    @Override // zj.q_2
    public Object u(Object p1, Object p2, Object p3) {
        a0.l_2 $this$BoxWithConstraints = (a0.l_2) p1;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) p2;
        int intValue = ((Number) p3).intValue();
        ie_2.g($this$BoxWithConstraints, "$this$BoxWithConstraints");
        // When the caller left the scope's bits unset, record 4 if the scope changed since the
        // last composition and 2 if it did not.
        if ((intValue & 14) == 0) {
            intValue |= $composer.M($this$BoxWithConstraints) ? 4 : 2;
        }
        // Skip only when nothing relevant changed and the composer allows skipping; any other mask
        // forces the full body to run.
        if (((intValue & 91) ^ 18) != 0 || !$composer.r()) {
            // The box's measured maximum is read once and reused below as both the inner width and
            // the first argument to WatcherContent.
            float maxHeight = $this$BoxWithConstraints.c();
            u0.f_2.a_2 PaddingArgs = u0.f_2.a_2.t;
            c0_2 paddingArgs = this.insets;
            f2_2<WatcherState> f2_2Var = this.uiState;
            zj.a_2<oj.q_2> zeroArgFunction = this.onClick;
            zj.a_2<oj.q_2> zeroArgFunction2 = this.onLongClick;
            zj.a_2<oj.q_2> zeroArgFunction3 = this.onDismiss;
            zj.a_2<oj.q_2> zeroArgFunction4 = this.onRetry;
            zj.l_2<RouteData, oj.q_2> function1 = this.onAction;
            int i = this.flags;
            $composer.e(-1990474327);
            zj.q_2 rememberedValue = i0.n_2.a_5;
            // The outer box fills the whole available size.
            u0.f_2 fillMaxSize = e1_2.e(PaddingArgs, 0.0f, 1);
            u0.a_2 Start = u0.a_2.a_3.b;
            k1.s_2 rememberBoxMeasurePolicy = a0.f_2.d(Start, false, $composer, 0);
            $composer.e(1376089335);
            b1_2<b2.b_2> rememberedValue2 = i0_2.e_4;
            b2.b_2 rememberedValue3 = $composer.t(rememberedValue2);
            b1_2<b2.i_2> rememberedValue4 = i0_2.i_3;
            b2.i_2 LocalLayoutDirection = $composer.t(rememberedValue4);
            Objects.requireNonNull(l1.a_2.o);
            zj.a_2<l1.a_2> EmitNode = l1.a_2.a_3.b_4;
            zj.q_2<t1_2<l1.a_2>, androidx.compose.runtime.Composer, Integer, oj.q_2> rememberedValue5 = k1.p_2.a(fillMaxSize);
            // Nodes can only be emitted through the expected applier type; any other applier ends
            // in the throwing branch below.
            if ($composer.u() instanceof i0.d_2) {
                $composer.q();
                // A fresh node is created only while inserting; otherwise the existing node is
                // reused and its properties are updated below.
                if ($composer.l()) {
                    $composer.N(EmitNode);
                } else {
                    $composer.E();
                }
                $composer.s();
                ie_2.g($composer, "composer");
                // Measure policy, density and layout direction are written in this order into the
                // node's slots, one setter per property.
                k2_2.a($composer, rememberBoxMeasurePolicy, l1.a_2.a_3.e);
                k2_2.a($composer, rememberedValue3, l1.a_2.a_3.d_4);
                t1_2 boxUpdater = v.n_2.a($composer, LocalLayoutDirection, l1.a_2.a_3.f, $composer, "composer", $composer);
                rememberedValue5.u(boxUpdater, $composer, 0);
                $composer.e(2058660585);
                $composer.e(-1253629305);
                // The inner box takes the measured maximum as a fixed width, so its content width
                // follows the constraints of the outer box.
                u0.f_2 WrapContentSizedWidth = e1_2.h(PaddingArgs, maxHeight, 0.0f, 2);
                $composer.e(-1990474327);
                k1.s_2 rememberBoxMeasurePolicy2 = a0.f_2.d(Start, false, $composer, 0);
                $composer.e(1376089335);
                b2.b_2 rememberedValue6 = $composer.t(rememberedValue2);
                b2.i_2 LocalLayoutDirection2 = $composer.t(rememberedValue4);
                zj.q_2<t1_2<l1.a_2>, androidx.compose.runtime.Composer, Integer, oj.q_2> rememberedValue7 = k1.p_2.a(WrapContentSizedWidth);
                if ($composer.u() instanceof i0.d_2) {
                    $composer.q();
                    if ($composer.l()) {
                        $composer.N(EmitNode);
                    } else {
                        $composer.E();
                    }
                    $composer.s();
                    ie_2.g($composer, "composer");
                    k2_2.a($composer, rememberBoxMeasurePolicy2, l1.a_2.a_3.e);
                    k2_2.a($composer, rememberedValue6, l1.a_2.a_3.d_4);
                    k2_2.a($composer, LocalLayoutDirection2, l1.a_2.a_3.f);
                    $composer.h();
                    ie_2.g($composer, "composer");
                    rememberedValue7.u(new t1_2($composer), $composer, 0);
                    $composer.e(2058660585);
                    $composer.e(-1253629305);
                    ParcelUtils.Background($composer, 0);
                    // Shift the caller's change flags into the parameter slots of the content call.
                    ParcelUtils.WatcherContent(maxHeight, paddingArgs, f2_2Var, zeroArgFunction, zeroArgFunction2, zeroArgFunction3, zeroArgFunction4, function1, $composer, (i << 6 & 896) | (i << 3 & 7168) | (57344 & (i << 3)) | (458752 & i << 3) | (3670016 & (i << 3)) | (29360128 & (i << 3)));
                    // These end calls must pair with the start-group and start-node calls above in
                    // reverse order, or the composition slot table is corrupted.
                    $composer.J();
                    $composer.J();
                    $composer.K();
                    $composer.J();
                    $composer.J();
                    $composer.J();
                    $composer.J();
                    $composer.K();
                    $composer.J();
                    $composer.J();
                } else {
                    z.a_2.l();
                    throw null;
                }
            } else {
                z.a_2.l();
                throw null;
            }
        } else {
            $composer.y();
        }
        return oj.q_2.a;
    }
}
