/*
 * No-argument callback that writes false to the expanded state using
 * BikeshareStationSheetKt.setExpanded and afterwards calls onClose, returning Unit.
 */
package app.bikerental;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CloseSheetAction extends Lambda implements Function0 {

    public final Function0<Unit> onClose;
    public final MutableState<Boolean> expanded;

    @Override
    public Object invoke() {

        BikeshareStationSheetKt.setExpanded(expanded, false);
        // onClose runs only after the collapse, so it observes expanded as false.
        onClose.invoke();
        return Unit.INSTANCE;
    }

    public CloseSheetAction(Function0<Unit> onClose, MutableState<Boolean> expanded) {
        super(0);
        this.onClose = onClose;
        this.expanded = expanded;
    }

}
