package app.donation;

import android.text.style.ClickableSpan;
import android.view.View;

import core.UnitValue;

import functions.ZeroArgFunction;

import app.ads4.ie_2;

/**
 * A clickable span that hands the tap to a no-argument callback.
 */
public final class CallbackSpan extends ClickableSpan {

    public final ZeroArgFunction<UnitValue> callback;

    public CallbackSpan(ZeroArgFunction<UnitValue> zeroArgFunction) {
        this.callback = zeroArgFunction;
    }

    @Override
    public void onClick(View view) {
        ie_2.g(view, "widget");
        this.callback.invoke();
    }
}
