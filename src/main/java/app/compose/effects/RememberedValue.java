/*
 * Supplies state for a provided value inside two nested replaceable groups. It remembers one
 * mutable value, created with the given policy on first use, and writes the newly provided value
 * into it on every call.
 */
package app.compose.effects;

import app.functions.FunctionValue;
import kotlin.jvm.functions.Function0;

public final class RememberedValue<T> extends ValueProvider<T> {

    public final StatePolicy<T> stateFactory;

    public RememberedValue(
            final StatePolicy<T> stateFactory,
            final Function0<? extends T> defaultFactory) {
        super(defaultFactory);
        this.stateFactory = stateFactory;
    }

    @Override
    public ReadableValue<T> stateFor(final T value, GroupComposer composer, int i) {
        composer.startReplaceableGroup(-1007657376);
        FunctionValue defaultAction = ComposerSupport.defaultAction;
        composer.startReplaceableGroup(-3687241);
        Object slot = composer.rememberedValue();
        int keyBase = GroupComposer.keyBase;
        // An empty slot means first composition here, so a new mutable value is created and
        // stored; later calls reuse the stored one.
        if (slot == GroupComposer.ErrorHost.EMPTY) {
            slot = MutableValues.create(value, stateFactory);
            composer.updateRememberedValue(slot);
        }
        composer.endReplaceableGroup();

        MutableValue<T> mutState = (MutableValue<T>) slot;
        // Writing on every call lets a recomposition with a new value update readers of the same
        // state object.
        mutState.setValue(value);
        composer.endReplaceableGroup();
        return mutState;
    }
}
