/*
 * Declares the three lifecycle calls a remembered object receives from a composition.
 */
package app.compose.effects;

/**
 * An object that a composition remembers: told when it enters the composition, when it leaves
 * it, and when it is dropped without ever having entered.
 */
public interface RememberListener {
    void onAttached();

    void onDetached();

    void onDiscarded();
}
