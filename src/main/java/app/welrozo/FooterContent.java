package app.welrozo;

import a0.e1_2;

import app.theme.AppTheme;

import g0.p1_2;

import hu.torsalor.menetrend.szeged.R;

import x.e0_2;

import app.ads4.ie_2;

/**
 * Themed full-width footer background followed by the footer artwork.
 */
public final class FooterContent
        extends ak.k_2
        implements zj.q_2 {

    public static final FooterContent INSTANCE = new FooterContent();

    public FooterContent() {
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

            // The background box is composed first, so the artwork comes after it.
            a0.f_2.a(sc.c_2.e(e1_2.f(companion, 0.0f, 1), AppTheme.currentColors(p1_2.a, $composer).footerBackground, null, 2), $composer, 0);

            u0.f_2 modifier = e1_2.f(companion, 0.0f, 1);
            c1.c_2 painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.about_footer_artwork, $composer, 0);
            e0_2.a(painter, null, modifier, null, k1.d_2.a_2.c, 0.0f, null, $composer, 440, 104);
        }

        return oj.q_2.a;
    }

}
