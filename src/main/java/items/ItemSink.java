/*
 * Acts both as a collection and as the listener of its sections. An added section gets this sink
 * as its parent, and each change it reports is sent on to this sink's own parent with positions
 * shifted by the section's offset. Size, lookup and offsets are recomputed by walking the sections
 * on each call, so a section's change of size shows at once.
 */
package items;

import app.recycler.delegates.ItemCollection;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.NestedCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The root collection of a sectioned list: its sections are shown one after another in the order
 * they were added, and a change inside a section reaches the adapter at the section's offset.
 */
public class ItemSink<T> implements ItemCollection<T>, NestedCollection, ItemCollectionListener {
    public final List<ItemCollection<?>> sections = new ArrayList<>();
    public ItemCollectionListener parent;

    public void add(ItemCollection<?> section) {
        // The insert position is the total size before the section is added, that is, right after
        // the last section.
        int start = size();
        sections.add(section);
        if (section instanceof NestedCollection) {
            ((NestedCollection) section).setParent(this);
        }
        // An empty section reports no insertion; its later items are reported through the listener
        // methods below.
        if (parent != null && section.size() > 0) {
            parent.onItemRangeInserted(this, start, section.size());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get(int position) {
        for (ItemCollection<?> section : sections) {
            int size = section.size();
            // Each section's size is subtracted in turn: with sections of sizes 2 and 3, position
            // 3 skips the first (3-2=1) and returns the second section's item 1.
            if (position < size) {
                return (T) section.get(position);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No item at position " + position);
    }

    @Override
    public int size() {
        int size = 0;
        for (ItemCollection<?> section : sections) {
            size += section.size();
        }
        return size;
    }

    /**
     * Position of the section's first item within this collection.
     */
    public int offsetOf(ItemCollection<?> section) {
        int offset = 0;
        for (ItemCollection<?> other : sections) {
            // Identity rather than equals, because an ItemList, being an AbstractList, equals any
            // list with the same items.
            if (other == section) return offset;
            offset += other.size();
        }
        // -1 when the section was never added to this sink.
        return -1;
    }

    @Override
    public void setParent(ItemCollectionListener listener) {
        this.parent = listener;
    }

    @Override
    public ItemCollectionListener getParent() {
        return parent;
    }

    @Override
    public void onItemRangeInserted(ItemCollection<?> collection, int positionStart, int itemCount) {
        // An insertion at 1 in a section whose offset is 5 reaches the parent at 6.
        if (parent != null) parent.onItemRangeInserted(this, offsetOf(collection) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(ItemCollection<?> collection, int positionStart, int itemCount, Object payload) {
        if (parent != null) parent.onItemRangeChanged(this, offsetOf(collection) + positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeRemoved(ItemCollection<?> collection, int positionStart, int itemCount) {
        if (parent != null) parent.onItemRangeRemoved(this, offsetOf(collection) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(ItemCollection<?> collection, int fromPosition, int toPosition, int itemCount) {
        int offset = offsetOf(collection);
        // Both ends of the move shift by the same offset, since a section's items move only within
        // that section.
        if (parent != null) parent.onItemRangeMoved(this, offset + fromPosition, offset + toPosition, itemCount);
    }
}
