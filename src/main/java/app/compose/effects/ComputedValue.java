package app.compose.effects;

import app.functions.OneArgFunction;

/**
 * Builds a Releasable when attached and releases it when detached. Discarding without attaching
 * does nothing.
 */
public final class ComputedValue implements RememberListener {

    public final OneArgFunction<DefaultEffectHolder, Releasable> factory;

    public Releasable disposable;

    public ComputedValue(final OneArgFunction<? super DefaultEffectHolder, ? extends Releasable> factory) {
        this.factory = (OneArgFunction<DefaultEffectHolder, Releasable>) factory;
    }

    @Override
    public void onDetached() {
        Releasable releasable = disposable;
        if (releasable != null) {
            releasable.release();
        }
        // Cleared so a second detach does not release twice.
        disposable = null;
    }

    @Override
    public void onDiscarded() {
        // do nothing
    }

    @Override
    public void onAttached() {
        OneArgFunction<DefaultEffectHolder, Releasable> factory = this.factory;
        // Every attach calls the factory again and replaces the held Releasable.
        disposable = factory.invoke(EffectHolders.DEFAULT);
    }
}
