package app.welrozo;

import app.theme.AppTheme;

import g0.m3_2;
import g0.p1_2;

import hu.torsalor.menetrend.szeged.R;

import app.ads4.ie_2;

/**
 * Link-coloured troubleshooting text; tapping it runs the supplied callback.
 */
public final class TroubleshootingButtonItem
        extends ak.k_2
        implements zj.q_2 {

    public final zj.a_2<oj.q_2> onClick;

    public TroubleshootingButtonItem(zj.a_2<oj.q_2> onClick, int changed) {
        super(3);
        this.onClick = onClick;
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
            u0.f_2 modifier = f.n_2.w(companion, 16, 4, 4, 20);

            zj.a_2<oj.q_2> onClick = this.onClick;
            $composer.e(-3686930);
            boolean invalid$iv = $composer.M(onClick);
            Object it = $composer.f();

            // Reuse the remembered click action unless the callback changed.
            if (invalid$iv || it == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                it = new RetryAction(onClick);
                $composer.F(it);
            }
            // Ends the remember group opened above; the calls must stay paired.
            $composer.J();

            // The remembered action is attached as the click handler, then 4 vertical padding is
            // added.
            u0.f_2 padded = f.n_2.v(x.l_2.d(modifier, false, null, null, (zj.a_2) it, 7), 0.0f, 4, 1);

            m3_2.c(z.a_2.o(R.string.favorite_watcher_troubleshooting_button, $composer), padded, AppTheme.currentColors(p1_2.a, $composer).linkText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, $composer, 0, 64, 65528);
        }

        return oj.q_2.a;
    }

}
