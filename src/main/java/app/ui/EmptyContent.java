package app.ui;

import androidx.compose.foundation.layout.RowScope;

import ak.k_2;

import androidx.compose.runtime.Composer;

import app.ads4.ie_2;

import zj.q_2;

public final class EmptyContent extends k_2 implements q_2 {
    public static final EmptyContent INSTANCE = new EmptyContent();

    public EmptyContent() {
        super(3);
    }

    @Override
    public Object u(Object p1, Object p2, Object p3) {
        // Generic 3-argument entry point; unboxes the change flags and always returns the unit
        // value.
        invoke((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return oj.q_2.a;
    }

    public void invoke(RowScope $receiver, Composer c2, int $changed) {
        ie_2.g($receiver, "$this$null");
        // Nothing to draw; only honour a skip request
        if (($changed & 0x51 ^ 0x10) == 0 && c2.getSkipping()) {
            c2.skipToGroupEnd();
        }
    }
}
