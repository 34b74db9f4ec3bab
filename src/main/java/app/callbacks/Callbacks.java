/*
 * Only a namespace for two empty marker interfaces; implementing either one adds no methods to a
 * class.
 */
package app.callbacks;

/**
 * The callback types that the merged callback classes (app.widget.FavoriteWidgetCallback,
 * app.widget.MultiTypeCallback) are declared with. No caller invokes anything through them, so
 * they declare no methods.
 */
public final class Callbacks {

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private Callbacks() {
    }

    /** Declared by FavoriteWidgetCallback. */
    public interface ItemCallback {
    }

    /** Declared by MultiTypeCallback. */
    public interface Callback {
    }
}
