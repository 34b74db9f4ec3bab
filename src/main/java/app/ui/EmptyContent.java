/*
 * No-op RowScope lambda shared through INSTANCE. ToolbarKt substitutes it, through
 * ComposableSingletons.defaultActions, when the caller leaves the actions argument at its default.
 */
package app.ui;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class EmptyContent extends Lambda implements Function3 {
    public static final EmptyContent INSTANCE = new EmptyContent();

    public EmptyContent() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        invoke((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public void invoke(RowScope $receiver, Composer c2, int $changed) {
        // The receiver still has to be non-null, even though nothing reads it.
        Intrinsics.checkNotNullParameter($receiver, "$this$null");
        // Nothing to draw; only honour a skip request
        if (($changed & 0x51 ^ 0x10) == 0 && c2.getSkipping()) {
            c2.skipToGroupEnd();
        }
    }
}
