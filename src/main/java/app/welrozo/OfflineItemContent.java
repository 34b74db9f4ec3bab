package app.welrozo;

import a0.e1_2;

import androidx.compose.ui.platform.i0_2;

import g0.m3_2;

import hu.torsalor.menetrend.szeged.R;

import i0.k2_2;
import i0.t1_2;

import java.util.Objects;

import app.ads4.ie_2;

/**
 * Full-width 200-tall box showing the no-connection message with 24 padding.
 */
public final class OfflineItemContent
        extends ak.k_2
        implements zj.q_2 {

    public static final OfflineItemContent INSTANCE = new OfflineItemContent();

    public OfflineItemContent() {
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
            u0.f_2.a_2 companion = u0.f_2.a_2.t;
            u0.f_2 modifier = e1_2.h(e1_2.f(companion, 0.0f, 1), 200, 0.0f, 2);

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
                // Node properties are applied before the child content is composed.
                k2_2.a($composer, measurePolicy, l1.a_2.a_3.e);
                k2_2.a($composer, density, l1.a_2.a_3.d_4);
                t1_2 applier1 = v.n_2.a($composer, layoutDirection, l1.a_2.a_3.f, $composer, "composer", $composer);
                ((p0.b_2) (Object) materializerOf).u(applier1, $composer, 0);
                $composer.e(2058660585);
                $composer.e(-1253629305);

                u0.f_2 padded = f.n_2.t(companion, 24);
                // The text-align argument of 3 is passed explicitly, and the mask is changed to
                // match.
                m3_2.c(z.a_2.o(R.string.no_internet_connection, $composer), padded, 0L, 0L, null, null, null, 0L, null, new y1.b_2(3), 0L, 0, false, 0, null, null, $composer, 1073741872, 64, 65020);
                v.m_2.a($composer);
            } else {
                z.a_2.l();
                throw null;
            }
        }

        return oj.q_2.a;
    }

}
