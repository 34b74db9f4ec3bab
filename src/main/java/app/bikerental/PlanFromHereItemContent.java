package app.bikerental;

import a0.z0_2;

import ak.Lambda;

import g0.m3_2;

import hu.torsalor.menetrend.szeged.R;

import oj.Unit;

import app.ads4.ie_2;

import zj.Function3;

/**
 * Dropdown item text "plan from here", laid out the same way as the other menu items.
 */
public final class PlanFromHereItemContent extends Lambda implements Function3 {

    public static final PlanFromHereItemContent INSTANCE = new PlanFromHereItemContent();

    public PlanFromHereItemContent() {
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

        ie_2.g(scope, "$this$DropdownMenuItem");

        // When the flags equal 16 and composer.r() is true, the body is skipped and composer.y()
        // is called.
        if ((((changed & 81) ^ 16) != 0 || !composer.getSkipping())) {

            String title = z.a_2.o(R.string.menu_plan_from_here, composer);
            // Read but never used.
            int modifierStability = u0.f_2.s;
            // Padding of 8, and 48 in the flags marks the modifier argument.
            m3_2.c(title, f.n_2.t(u0.f_2.a_2.t, 8), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 64, 65532);

        } else {

            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

}
