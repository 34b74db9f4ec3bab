/*
 * Local value base whose provide pairs this key with a value and marks it explicit.
 */
package app.compose.effects;

import kotlin.jvm.functions.Function0;

public abstract class ValueProvider<T> extends LocalValue<T> {
    public ValueProvider(final Function0<? extends T> defaultFactory) {
        super(defaultFactory, null);
    }

    public final ProvidedValue<T> provide(final T value) {
        return new ProvidedValue<>(this, value, true);
    }
}
