package app.welrozo;

import a0.e1_2;

import androidx.compose.ui.platform.i0_2;

import g0.v1_2;

import i0.k2_2;
import i0.t1_2;

import java.util.Objects;

import app.ads4.ie_2;

/**
 * Full-width 200-tall box with a centred progress indicator.
 */
public final class LoadingItemContent
        extends ak.k_2
        implements zj.q_2 {

    public static final LoadingItemContent INSTANCE = new LoadingItemContent();

    public LoadingItemContent() {
        super(3);
    }

    @Override
    public Object u(Object $this$item, Object $composer_, Object $changed_) {
        int $changed = ((Number) $changed_).intValue();

        b0.h_2 item = (b0.h_2) $this$item;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) $composer_;

        ie_2.g(item, "$this$item");
        // Skips recomposition when inputs are unchanged and the composer allows skipping.
        if ((($changed & 81) ^ 16) == 0 && $composer.r()) {
            $composer.y();
        } else {
            u0.f_2 modifier = e1_2.h(e1_2.f(u0.f_2.a_2.t, 0.0f, 1), 200, 0.0f, 2);

            u0.a_2 alignment = u0.a_2.a_3.d;
            $composer.e(-1990474327);

            k1.s_2 measurePolicy = a0.f_2.d(alignment, false, $composer, 0);
            $composer.e(1376089335);

            b2.b_2 density = $composer.t(i0_2.e_4);
            b2.i_2 layoutDirection = $composer.t(i0_2.i_3);
            Objects.requireNonNull(l1.a_2.o);
            zj.a_2<l1.a_2> constructor = l1.a_2.a_3.b_4;

            zj.q_2<t1_2<l1.a_2>, androidx.compose.runtime.Composer, Integer, oj.q_2> materializerOf = k1.p_2.a(modifier);

            // Emitting a layout node needs the expected applier; any other one ends in the throw
            // below.
            if ($composer.u() instanceof i0.d_2) {
                $composer.q();
                // While inserting, the node is created; otherwise the existing one is reused.
                if ($composer.l())
                    $composer.N(constructor);
                else $composer.E();
                $composer.s();

                ie_2.g($composer, "composer");
                // Measure policy, density and layout direction must be set before the content
                // materializes.
                k2_2.a($composer, measurePolicy, l1.a_2.a_3.e);
                k2_2.a($composer, density, l1.a_2.a_3.d_4);
                t1_2 applier1 = v.n_2.a($composer, layoutDirection, l1.a_2.a_3.f, $composer, "composer", $composer);
                ((p0.b_2) (Object) materializerOf).u(applier1, $composer, 0);
                $composer.e(2058660585);
                $composer.e(-1253629305);
                v1_2.b(null, 0L, 0.0f, $composer, 0, 7);
                v.m_2.a($composer);
            } else {
                z.a_2.l();
                throw null;
            }
        }

        return oj.q_2.a;
    }
}
