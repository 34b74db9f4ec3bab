/*
 * Diff rules by plain equality: both item identity and contents use equals, so items without their
 * own equals match only themselves, and two nulls match.
 */
package selection;

import app.recycler.delegates.ItemDiffCallback;

import java.util.Objects;

/**
 * Compares the old and new items when a list section gets new items: an item is the same, with
 * the same contents, when it is equal to the old one.
 */
public class SelectionManager extends ItemDiffCallback<Object> {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
