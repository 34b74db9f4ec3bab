package app.compose.effects;

import app.functions.ZeroArgFunction;

public abstract class ValueProvider<T> extends LocalValue<T> {
    public ValueProvider(final ZeroArgFunction<? extends T> defaultFactory) {
        super(defaultFactory, null);
    }

    public final ProvidedValue<T> provide(final T value) {
        // Values given through provide are always marked explicit.
        return new ProvidedValue<>(this, value, true);
    }
}
