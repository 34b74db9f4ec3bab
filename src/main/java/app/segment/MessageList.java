/*
 * Keeps a list of titled messages keyed by integer id for a nested recycler collection, and tells
 * an optional parent listener about each removal, change and insertion. clearAll drops every item,
 * removeById drops the first match, and upsert either retitles the first item with that id or
 * inserts a new one. The positions passed to the listener are indices into items. get, size and
 * the parent accessors expose the list to the recycler delegates.
 */
package app.segment;

import kotlin.jvm.internal.Intrinsics;
import app.favorites2.TitledItem;
import app.recycler.delegates.ItemCollection;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.NestedCollection;

import java.util.ArrayList;
import java.util.Objects;

public final class MessageList implements ItemCollection, NestedCollection {
    /**
     * Order is decided by upsert's insertion rule. Items are looked up by their favoriteId.
     */
    public final ArrayList<TitledItem> items = new ArrayList<>();
    public ItemCollectionListener parent;

    public final void clearAll() {
        // An empty list sends no notification. The parent hears of the removed range while the old
        // size is still available, before the items are cleared.
        if (!this.items.isEmpty()) {
            ItemCollectionListener listener = this.parent;
            if (listener != null) {
                listener.onItemRangeRemoved(this, 0, this.items.size());
            }
            this.items.clear();
        }
    }

    /**
     * Removes only the first item with the given id and reports a one-item removal at its old
     * index. An empty list or an id with no match changes nothing.
     */
    public final void removeById(int id) {
        int lastIndex = this.items.size() - 1;
        if (lastIndex >= 0) {
            int i10 = 0;
            while (true) {
                int i11 = i10 + 1;
                if (this.items.get(i10).favoriteId == id) {
                    this.items.remove(i10);
                    ItemCollectionListener listener = this.parent;
                    if (listener != null) {
                        listener.onItemRangeRemoved(this, i10, 1);
                        return;
                    }
                    return;
                }
                if (i11 > lastIndex) {
                    return;
                } else {
                    i10 = i11;
                }
            }
        }
    }

    /**
     * First pass: an existing id only has its title replaced, and one changed item is reported at
     * its current index without moving it.
     */
    public final void upsert(int id, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        int i10 = 0;
        int lastIndex = this.items.size() - 1;
        if (lastIndex >= 0) {
            int i11 = 0;
            while (true) {
                int i12 = i11 + 1;
                if (this.items.get(i11).favoriteId == id) {
                    TitledItem titledItem = this.items.get(i11);
                    Objects.requireNonNull(titledItem);
                    titledItem.title = message;
                    ItemCollectionListener listener = this.parent;
                    if (listener != null) {
                        listener.onItemRangeChanged(this, i11, 1, null);
                        return;
                    }
                    return;
                }
                if (i12 > lastIndex) {
                    break;
                } else {
                    i11 = i12;
                }
            }
        }

        // Second pass chooses the insertion index, which is the last position whose id is larger
        // than the new id. With ids [1, 5, 9] and id 3, both 5 and 9 qualify, so i13 ends at 2 and
        // the new item goes just before 9.
        int lastIndex2 = this.items.size() - 1;
        int i13 = -1;
        if (lastIndex2 >= 0) {
            while (true) {
                int i14 = i10 + 1;
                if (id < this.items.get(i10).favoriteId) {
                    i13 = i10;
                }

                if (i14 > lastIndex2) {
                    break;
                }

                i10 = i14;
            }
        }

        // If no item has a larger id, the new message is appended at the end. In both branches the
        // parent hears of the insertion before the item is added to items.
        if (i13 != -1) {
            ItemCollectionListener listener2 = this.parent;
            if (listener2 != null) {
                listener2.onItemRangeInserted(this, i13, 1);
            }
            this.items.add(i13, new TitledItem(id, message));
        } else {
            ItemCollectionListener listener3 = this.parent;
            if (listener3 != null) {
                listener3.onItemRangeInserted(this, this.items.size(), 1);
            }
            this.items.add(new TitledItem(id, message));
        }
    }

    /**
     * Returns the TitledItem at position; a position out of range throws from ArrayList.
     */
    @Override
    public Object get(int position) {
        ArrayList<TitledItem> arrayList = this.items;
        Object item = arrayList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        return (TitledItem) item;
    }

    @Override
    public void setParent(ItemCollectionListener listener) {
        this.parent = listener;
    }

    @Override
    public ItemCollectionListener getParent() {
        return this.parent;
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
