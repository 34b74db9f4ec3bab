/*
 * The adapter attaches itself through setParent, and notifyItemsChanged then forwards range
 * changes to it with this list as the source. get and size read the wrapped list directly.
 */
package app.recycler.items;

import app.recycler.delegates.ItemCollection;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.NestedCollection;

import java.util.List;

/**
 * A fixed list of items shown by a DelegationAdapter; a change to an item in place is passed on
 * to the adapter through notifyItemsChanged.
 */
public final class ItemList<T> implements ItemCollection<T>, NestedCollection {
    /**
     * The caller's list, kept without copying; a change made to it reaches the adapter only
     * through notifyItemsChanged.
     */
    public final List<T> items;
    /**
     * Null until setParent is called, and again whenever it is set to null.
     */
    public ItemCollectionListener parent;

    public ItemList(List<T> items) {
        this.items = items;
    }

    @Override
    public T get(int position) {
        return this.items.get(position);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    /**
     * Tells the adapter that itemCount items from positionStart changed; nothing happens while the
     * list is not shown.
     */
    public final void notifyItemsChanged(int positionStart, int itemCount, Object payload) {
        // Read once into a local so the null check and the call use the same listener.
        ItemCollectionListener listener = this.parent;
        if (listener != null) {
            listener.onItemRangeChanged(this, positionStart, itemCount, payload);
        }
    }

    @Override
    public void setParent(ItemCollectionListener listener) {
        this.parent = listener;
    }

    @Override
    public ItemCollectionListener getParent() {
        return this.parent;
    }
}
