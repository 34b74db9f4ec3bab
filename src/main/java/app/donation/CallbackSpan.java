/*
 * Clickable text span that runs its stored no-argument callback when tapped, whatever view was
 * clicked.
 */
package app.donation;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackSpan extends ClickableSpan {

    public final Function0<Unit> callback;

    public CallbackSpan(Function0<Unit> zeroArgFunction) {
        this.callback = zeroArgFunction;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        this.callback.invoke();
    }
}
