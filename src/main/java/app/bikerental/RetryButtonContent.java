package app.bikerental;

import a0.z0_2;

import ak.Lambda;

import g0.m3_2;

import hu.torsalor.menetrend.szeged.R;

import oj.Unit;

import app.ads4.ie_2;

import zj.Function3;

/**
 * Body of the retry button, taking the button scope, a composer, and a changed-flags int.
 */
public final class RetryButtonContent extends Lambda implements Function3 {

    public static final RetryButtonContent INSTANCE = new RetryButtonContent();

    public RetryButtonContent() {
        super(3);
    }

    @Override
    public Object invoke(
            Object scopeObject,
            Object composerObject,
            Object changedObject
    ) {

        z0_2 scope = (z0_2) scopeObject;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        int changed = ((Number) changedObject).intValue();

        ie_2.g(scope, "$this$Button");

        // With changed & 81 equal to 16, nothing relevant changed. The drawing is then skipped
        // only if composer.r() is true, and composer.y() is called instead.
        if ((((changed & 81) ^ 16) != 0 || !composer.getSkipping())) {

            // Draws the retry label with a size of 15 via sc.c_2.m. The trailing integers are bit
            // flags passed through as is.
            m3_2.c(z.a_2.o(R.string.button_retry, composer), null, 0L, sc.c_2.m(15), null, null, null, sc.c_2.m(0), null, null, 0L, 0, false, 0, null, null, composer, 12585984, 64, 65398);

        } else {

            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
