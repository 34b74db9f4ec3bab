/*
 * Compose content for the toolbar's navigation slot: an IconButton that runs the captured onClick
 * and shows ComposableSingletons.backIcon.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;


import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackButtonLambda extends Lambda implements Function2 {
    public final int flags;
    public final Function0<Unit> onClick;

    public BackButtonLambda(Function0<Unit> onBackClick, int flags) {
        super(2);
        this.onClick = onBackClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public void invoke(Composer c2, int i) {
        Function0<Unit> function0;
        // Returns early and keeps the earlier output when the change mask reports no change and
        // the composer allows skipping.
        if ((i & 0xb ^ 2) == 0 && c2.getSkipping()) {
            c2.skipToGroupEnd();
            return;
        }

        function0 = this.onClick;
        ComposableSingletons componentComposableSingletons = ComposableSingletons.INSTANCE;

        Function2 arg = ComposableSingletons.backIcon;
        // Shifting right by 9 moves onBackClick's change bits from bits 10 to 12 of the toolbar
        // mask to bits 1 to 3, the slot of IconButton's first argument.
        int arg1 = flags >> 9 & 0xe;
        androidx.compose.material.IconButtonKt.IconButton(function0, null, false, null, arg, c2, arg1, 14);
    }
}
