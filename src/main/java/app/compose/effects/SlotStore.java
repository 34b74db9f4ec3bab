/*
 * Holds only the flag that tells whether a writer currently has the slots open.
 */
package app.compose.effects;

/**
 * The slots of a composition; writing is true while a writer has them open, and anchors then
 * can't be located through the store.
 */
public class SlotStore {
    public boolean writing;
}
