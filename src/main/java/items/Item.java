package items;

import app.recycler.delegates.ItemCollection;

/**
 * A section holding one fixed item.
 */
public class Item<T> implements ItemCollection<T> {
    public final T item;

    public Item(T item) {
        this.item = item;
    }

    @Override
    public T get(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("No item at position " + position);
        return item;
    }

    @Override
    public int size() {
        return 1;
    }
}
