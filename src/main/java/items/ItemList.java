/*
 * Keeps its items in a plain list and reports each change to the parent listener, which ItemSink
 * sets when the section is added; before that, changes are only stored. setItems is the main path:
 * it swaps the list, then either reports a full removal and insertion, or runs DiffUtil over the
 * diff callback's old and new lists and forwards each update. onApplied runs after the reports in
 * both cases, even without a parent.
 */
package items;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.recycler.delegates.ItemCollection;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.ItemDiffCallback;
import app.recycler.delegates.NestedCollection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A section whose items are replaced as a whole: without a diff callback the change is told as
 * removal and insertion, with one as the moves and changes DiffUtil finds.
 */
public class ItemList<T> extends AbstractList<T> implements ItemCollection<T>, NestedCollection {
    /**
     * setItems replaces this reference rather than copying into it, so the list passed in becomes
     * the section's storage.
     */
    public List<T> items = new ArrayList<>();
    public ItemCollectionListener parent;

    public ItemList() {
    }

    /** A section that starts with the given items. */
    public ItemList(List<T> items) {
        // The given list is kept as is, so later changes the caller makes to it show here without
        // being reported.
        this.items = items;
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Appends one item and tells its insertion.
     */
    @Override
    public boolean add(T item) {
        items.add(item);
        // The new item's position is the last index after adding; a list that had three items
        // reports an insertion at 3.
        if (parent != null) parent.onItemRangeInserted(this, items.size() - 1, 1);
        return true;
    }

    public void setItems(List<T> newItems) {
        setItems(newItems, null, false, null);
    }

    public void setItems(List<T> newItems, ItemDiffCallback<? super T> diffCallback, boolean detectMoves) {
        setItems(newItems, diffCallback, detectMoves, null);
    }

    /**
     * Replaces the items; onApplied, when given, runs once the change has been told.
     */
    @SuppressWarnings("unchecked")
    public void setItems(List<T> newItems, ItemDiffCallback<? super T> diffCallback, boolean detectMoves, Runnable onApplied) {
        List<T> oldItems = this.items;
        // A null list means an empty section, so all the old items are reported removed.
        if (newItems == null) newItems = new ArrayList<>();
        this.items = newItems;
        if (parent != null) {
            if (diffCallback == null) {
                // Without a callback the whole range is reported: 4 old items and 2 new ones give
                // a removal of 4 at 0, then an insertion of 2 at 0; an empty side skips its
                // report.
                if (!oldItems.isEmpty()) parent.onItemRangeRemoved(this, 0, oldItems.size());
                if (!newItems.isEmpty()) parent.onItemRangeInserted(this, 0, newItems.size());
            } else {
                // The callback's lists are set right before diffing, because calculateDiff reads
                // the old and new items through the callback.
                ItemDiffCallback<T> callback = (ItemDiffCallback<T>) diffCallback;
                callback.oldItems = oldItems;
                callback.newItems = newItems;
                // With detectMoves DiffUtil looks for moved items, at extra cost; without it a
                // move shows up as a removal plus an insertion.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, detectMoves);
                result.dispatchUpdatesTo(new ListUpdateCallback() {
                    @Override
                    public void onInserted(int position, int count) {
                        parent.onItemRangeInserted(ItemList.this, position, count);
                    }

                    @Override
                    public void onRemoved(int position, int count) {
                        parent.onItemRangeRemoved(ItemList.this, position, count);
                    }

                    @Override
                    public void onMoved(int fromPosition, int toPosition) {
                        // DiffUtil reports moves one item at a time, hence the count of 1.
                        parent.onItemRangeMoved(ItemList.this, fromPosition, toPosition, 1);
                    }

                    @Override
                    public void onChanged(int position, int count, Object payload) {
                        parent.onItemRangeChanged(ItemList.this, position, count, payload);
                    }
                });
                // Dispatching asks the callback for change payloads, so it keeps both lists until then.
                callback.oldItems = null;
                callback.newItems = null;
            }
        }
        // Runs whether or not a parent was told.
        if (onApplied != null) onApplied.run();
    }

    /**
     * Tells that every item changed.
     */
    public void notifyChanged(Object payload) {
        notifyChanged(0, items.size(), payload);
    }

    public void notifyChanged(int positionStart, int itemCount, Object payload) {
        // A count of zero, as for an empty section, reports nothing.
        if (parent != null && itemCount > 0) {
            parent.onItemRangeChanged(this, positionStart, itemCount, payload);
        }
    }

    /**
     * The listener told of this section's changes (its parent).
     */
    public ItemCollectionListener getObserver() {
        return parent;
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
