/*
 * Compose lambda for the toolbar's title slot that renders the captured title as text, with every
 * other styling argument left at its default.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;

import app.compose.ComposeJava;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TitleTextLambda extends Lambda implements Function2 {
    public final String $title;

    public final int $changed;

    public TitleTextLambda(String str, int $changed) {
        super(2);
        this.$title = str;
        this.$changed = $changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public void invoke(Composer c2, int i) {
        if ((i & 0xb ^ 2) == 0 && c2.getSkipping()) {
            c2.skipToGroupEnd();
            return;
        }

        // Masking with 0xe keeps only the title's change bits, bits 1 to 3 of the toolbar's mask,
        // and passes them in the slot of text's first argument.
        ComposeJava.text(this.$title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, c2, this.$changed & 0xe, 64, 65534);
    }
}
