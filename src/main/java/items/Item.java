/*
 * A one-element ItemCollection. The parent, for example an ItemSink, sets itself through setParent
 * when the section is added, and notifyChanged then reports position 0 to that parent.
 */
package items;

import app.recycler.delegates.ItemCollection;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.NestedCollection;

/**
 * A section holding one fixed item; notifyChanged tells that its fields were set, so its row is
 * bound again.
 */
public class Item<T> implements ItemCollection<T>, NestedCollection {
    public final T item;
    public ItemCollectionListener parent;

    public Item(T item) {
        this.item = item;
    }

    @Override
    public T get(int position) {
        // Only position 0 exists; any other index, including negative ones, throws.
        if (position != 0) throw new IndexOutOfBoundsException("No item at position " + position);
        return item;
    }

    @Override
    public int size() {
        return 1;
    }

    public void notifyChanged(Object payload) {
        // Before a parent is set the change is dropped without any report.
        if (parent != null) parent.onItemRangeChanged(this, 0, 1, payload);
    }

    @Override
    public void setParent(ItemCollectionListener listener) {
        this.parent = listener;
    }

    @Override
    public ItemCollectionListener getParent() {
        return parent;
    }
}
