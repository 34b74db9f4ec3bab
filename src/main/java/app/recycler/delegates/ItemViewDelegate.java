/*
 * Base for delegates that handle one kind of item: it fetches the item at a position from the
 * ItemCollection, asks matchesItem whether it belongs here, inflates views with the parent's
 * LayoutInflater, and hands the typed holder and item to bind.
 */
package app.recycler.delegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public abstract class ItemViewDelegate<T,VH extends DelegateViewHolder> extends app.recycler.delegate.AdapterDelegate {

	public abstract boolean matchesItem(Object items);
	public abstract VH createViewHolder(LayoutInflater layoutInflater, ViewGroup parent);
	public abstract void bind(VH viewHolder, T item, List<?> payloads);

	/**
	 * Items must not be null; a null item throws before matchesItem is asked.
	 */
	@Override
	public boolean isForViewType(Object items, int position) {
		@SuppressWarnings("unchecked") ItemCollection<Object> collection =
			(ItemCollection<Object>) items;
		Object item = collection.get(position);
		Objects.requireNonNull(item);
		return matchesItem(item);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		return createViewHolder(layoutInflater,parent);
	}

	/**
	 * The casts are unchecked: bind receives whatever the collection holds at the position, so
	 * matchesItem must accept only items of type T and createViewHolder must return VH.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void onBindViewHolder(Object items, int position,
	RecyclerView.ViewHolder holder, List payloads) {

		Object item = ((ItemCollection)items).get(position);
		bind((VH)holder,(T)item,payloads);

	}
}
