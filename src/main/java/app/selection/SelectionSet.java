/*
 * Keeps items in insertion order and reports changes to one listener, with single mode holding at
 * most one item. Updates can be suppressed in nested begin/end pairs; changes made meanwhile are
 * folded into one notification when the outermost end is reached.
 */
package app.selection;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Selection of unique items, that can operate in a single- and multi-select mode.
 */
public final class SelectionSet<T> {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    public final Set<T> items;
    public final UpdateListener listener;

    public int mode;
    /**
     * Number of open beginSuppressUpdates calls; notifications wait while it is above zero.
     */
    public int suppressDepth;
    public boolean pendingUpdate;

    public SelectionSet(UpdateListener listener, int mode) {
        // This constructor does not keep the given listener.
        this.listener = null;
        this.mode = mode;
        this.items = new LinkedHashSet<>();
    }

    public SelectionSet(UpdateListener listener, int mode, int defaults) {
        // Bit 2 of defaults selects the default (multi) mode.
        if ((defaults & 2) != 0) mode = MODE_MULTI;
        this.listener = listener;
        this.mode = mode;
        this.items = new LinkedHashSet<>();
    }

    public final int size() {
        return items.size();
    }

    public final boolean contains(T item) {
        return items.contains(item);
    }

    public final void add(T item) {
        // Single mode replaces the current item; adding the same item again still clears, re-adds
        // it and notifies.
        if (mode == MODE_SINGLE
                && size() > 0) {
            items.clear();
        }

        items.add(item);
        notifyChanged();
    }

    public final void toggle(T item) {
        if (items.contains(item)) {
            items.remove(item);
            notifyChanged();
        } else {
            add(item);
        }
    }

    public final void clear() {
        // Returns early so clearing an empty set sends no notification.
        if (items.isEmpty()) {
            return;
        }

        items.clear();
        notifyChanged();
    }

    public final void beginSuppressUpdates() {
        // Keeps the counter from overflowing past Integer.MAX_VALUE.
        if (suppressDepth == Integer.MAX_VALUE) {
            throw new RuntimeException("Reached maximum call count in suppressUpdates.");
        }

        suppressDepth = suppressDepth + 1;
    }

    /**
     * Returns true when suppression is fully lifted or was not active; for example after two
     * begins and one change, the first end returns false and the second fires onChanged and
     * returns true.
     */
    public final boolean endSuppressUpdates() {
        if (suppressDepth > 0) {
            suppressDepth = suppressDepth - 1;

            if (suppressDepth == 0) {
                if (pendingUpdate) {
                    notifyChanged();
                }

                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    public final void notifyChanged() {
        // Deferred changes only set a flag, so several changes under suppression give one call.
        if (suppressDepth > 0) {
            pendingUpdate = true;
        } else if (listener != null) {
            listener.onChanged();
        }
    }

    public interface UpdateListener {
        void onChanged();
    }
}
