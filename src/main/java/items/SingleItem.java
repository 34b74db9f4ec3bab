package items;

import app.recycler.delegates.ItemCollection;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.NestedCollection;

/**
 * A section of at most one item that is shown or hidden: it shows its item while visible and the
 * item is set; set and clear change the item, setVisible only shows or hides it.
 */
public class SingleItem<T> implements ItemCollection<T>, NestedCollection {
    public T item;
    public boolean visible;
    public ItemCollectionListener parent;

    /**
     * A hidden, empty section, shown once an item is set.
     */
    public SingleItem() {
        this(null, false);
    }

    /**
     * A shown section holding item.
     */
    public SingleItem(T item) {
        this(item, true);
    }

    public SingleItem(T item, boolean visible) {
        this.item = item;
        this.visible = visible;
    }

    /**
     * Shows the given item.
     */
    public void set(T item) {
        update(item, true);
    }

    /**
     * Hides the section and drops its item.
     */
    public void clear() {
        update(null, false);
    }

    /**
     * Tells that the item changed in place (its fields were set), so its row is bound again.
     */
    public void notifyChanged(Object payload) {
        if (parent != null && size() == 1) parent.onItemRangeChanged(this, 0, 1, payload);
    }

    public void notifyChanged() {
        notifyChanged(null);
    }

    public void setVisible(boolean visible) {
        update(this.item, visible);
    }

    public boolean isVisible() {
        return visible;
    }

    public void update(T newItem, boolean newVisible) {
        int oldSize = size();
        T oldItem = this.item;
        this.item = newItem;
        this.visible = newVisible;
        int newSize = size();
        if (parent == null) return;
        if (oldSize == 0 && newSize == 1) {
            parent.onItemRangeInserted(this, 0, 1);
        } else if (oldSize == 1 && newSize == 0) {
            parent.onItemRangeRemoved(this, 0, 1);
        } else if (newSize == 1 && oldItem != newItem) {
            parent.onItemRangeChanged(this, 0, 1, null);
        }
    }

    @Override
    public T get(int position) {
        if (position != 0 || size() == 0) throw new IndexOutOfBoundsException("No item at position " + position);
        return item;
    }

    @Override
    public int size() {
        return visible && item != null ? 1 : 0;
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
