package app.compose.effects;

/**
 * Marks the location of a group; {@link Integer#MIN_VALUE} means the group was removed.
 */
public final class Anchor {

    public int index;

    public Anchor(final int index) {
        this.index = index;
    }

    /**
     * Returns true while the anchor still refers to a group.
     */
    public final boolean isValid() {
        return index != Integer.MIN_VALUE;
    }

    /**
     * Returns the current location of the anchor as reported by the given editor.
     */
    public final int locate(final SlotEditor reader) {
        return reader.anchorIndex(this);
    }

    /**
     * Returns the location of the anchor in the [slots].
     */
    public final int indexIn(final SlotStore slots) {
        // While slots are being written, the stored index may be out of date. Only the active
        // writer can locate the anchor then.
        if (slots.writing) {
            ComposerSupport.runtimeError("Use active SlotWriter to determine anchor location instead");
        }

        if (!isValid()) {
            throw new IllegalArgumentException("Anchor refers to a group that was removed");
        }

        return index;
    }
}
