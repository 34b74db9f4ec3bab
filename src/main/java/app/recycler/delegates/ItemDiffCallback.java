/*
 * Adapts DiffUtil's position-based callback to typed item comparisons: subclasses compare two
 * items, and the position methods look up both items in oldItems and newItems. Both lists must be
 * assigned before DiffUtil runs, or every lookup throws.
 */
package app.recycler.delegates;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public abstract class ItemDiffCallback<T> extends DiffUtil.Callback {

	/**
	 * DiffUtil consults areContentsTheSame only for pairs this method reports as the same item.
	 */
	public abstract boolean areItemsTheSame(T oldItem,T newItem);
	public abstract boolean areContentsTheSame(T oldItem,T newItem);

	public List<? extends T> oldItems;
	public List<? extends T> newItems;

	@SuppressWarnings("WeakerAccess")
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		Objects.requireNonNull(oldItems);
		T oldItem = oldItems.get(oldItemPosition);
		Objects.requireNonNull(newItems);
		T newItem = newItems.get(newItemPosition);
		return areItemsTheSame( oldItem, newItem);
	}

	@SuppressWarnings("WeakerAccess")
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		Objects.requireNonNull(oldItems);
		T oldItem = oldItems.get(oldItemPosition);
		Objects.requireNonNull(newItems);
		T newItem = newItems.get(newItemPosition);
		return areContentsTheSame( oldItem, newItem);
	}

	/**
	 * Still reads both items, so out-of-range positions throw as in the other methods, but always
	 * returns null, meaning no change payload.
	 */
	@SuppressWarnings("WeakerAccess")
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		Objects.requireNonNull(oldItems);
		oldItems.get(oldItemPosition); // T oldItem
		Objects.requireNonNull(newItems);
		newItems.get(newItemPosition); // T newItem
		return null;
	}

	public int getNewListSize() {
		Objects.requireNonNull(newItems);
		return newItems.size();
	}

	public int getOldListSize() {
		Objects.requireNonNull(oldItems);
		return oldItems.size();
	}
}
