/*
 * Runs a factory when attached to obtain a releasable resource and releases it when detached;
 * discarding does nothing. The factory receives the shared default effect holder, and its result
 * is kept in a field between attach and detach.
 */
package app.compose.effects;

import kotlin.jvm.functions.Function1;

public final class ComputedValue implements RememberListener {

    public final Function1<DefaultEffectHolder, Releasable> factory;

    public Releasable disposable;

    public ComputedValue(final Function1<? super DefaultEffectHolder, ? extends Releasable> factory) {
        this.factory = (Function1<DefaultEffectHolder, Releasable>) factory;
    }

    @Override
    public void onDetached() {
        Releasable releasable = disposable;
        if (releasable != null) {
            releasable.release();
        }
        // Clearing the field means a second detach finds null and does not release the same
        // resource twice.
        disposable = null;
    }

    @Override
    public void onDiscarded() {
        // do nothing
    }

    @Override
    public void onAttached() {
        Function1<DefaultEffectHolder, Releasable> factory = this.factory;
        disposable = factory.invoke(EffectHolders.DEFAULT);
    }
}
