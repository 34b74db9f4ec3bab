/*
 * Pairs a mutable value with a scope context, passing every read and write straight to the wrapped
 * value and returning the context unchanged.
 */
package app.compose.effects;

import app.coroutine.context.ScopeContext;

public final class ContextualState<T> implements ContextValue<T>, MutableValue<T> {
    public final ScopeContext context;
    public final MutableValue<T> state;

    public ContextualState(final MutableValue<T> state, final ScopeContext coroutineContext) {
        context = coroutineContext;
        this.state = state;
    }

    @Override
    public ScopeContext getScopeContext() {
        return context;
    }

    @Override
    public T getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(final T value) {
        state.setValue(value);
    }
}
