package app.compose.effects;

/**
 * A key and the value provided for it.
 */
public final class ProvidedValue<T> {
    public final LocalValue<T> state;
    public final T value;
    /**
     * Set to true when the value comes from ValueProvider.provide.
     */
    public final boolean explicit;

    public ProvidedValue(final LocalValue<T> state, final T value, final boolean explicit) {
        this.state = state;
        this.value = value;
        this.explicit = explicit;
    }
}
