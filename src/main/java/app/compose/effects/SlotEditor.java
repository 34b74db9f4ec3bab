/*
 * Turns an anchor into its group's index by reading the anchor's own index, with no lookup in the
 * slots.
 */
package app.compose.effects;

/**
 * Reads the groups of a composition's slots; an anchor names a group by its index.
 */
public class SlotEditor {

    /**
     * The index of the group the anchor stands for.
     */
    public int anchorIndex(final Anchor anchor) {
        return anchor.index;
    }
}
