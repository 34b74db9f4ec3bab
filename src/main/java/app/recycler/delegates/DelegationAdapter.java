/*
 * Adapts a RecyclerView to an ItemCollection by routing each position to a registered
 * ItemViewDelegate. Delegates live in the manager's map keyed by view type: registerDelegate picks
 * the key, getItemViewType finds the first delegate that accepts the item, and create and bind
 * calls are forwarded by that key. Assigning the collection goes through an observable property
 * that attaches nested collections and sends change notifications. Collection listener callbacks
 * are turned into the matching RecyclerView notify calls.
 */
package app.recycler.delegates;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import java.util.List;
import java.util.Objects;

public class DelegationAdapter<T extends ItemCollection<?>> extends
	RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemCollectionListener {

	/**
	 * The adapter reads and writes the manager's inner delegates map directly, so its keys are
	 * exactly the view types RecyclerView sees.
	 */
	public app.recycler.delegate.AdapterDelegatesManager<ItemCollection<?>> delegates = new app.recycler.delegate.AdapterDelegatesManager<>();
	/**
	 * Backing store for the collection property; setCollection goes through it so the callback can
	 * notify this adapter of the size difference.
	 */
	public final kotlin.properties.ReadWriteProperty collectionProperty =
		new ItemsChangeCallback(null,null,this);

	/**
	 * Returns the view type a delegate was registered under, or -1 if it is not in the map.
	 */
	@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
	public final <T, VH extends DelegateViewHolder> int getViewType(
		ItemViewDelegate<T, VH> delegate) {
		app.recycler.delegate.AdapterDelegatesManager<ItemCollection<?>> delegates = this.delegates;
		Objects.requireNonNull(delegates);
		int index = delegates.delegates.indexOfValue(delegate);
		return index != -1 ? delegates.delegates.keyAt(index) : -1;
	}

	@Override
	public void onItemRangeInserted(ItemCollection<?> parent, int positionStart, int itemCount) {
		notifyItemRangeInserted(positionStart, itemCount);
	}

	@Override
	public void onItemRangeRemoved(ItemCollection<?> parent, int positionStart, int itemCount) {
		notifyItemRangeRemoved(positionStart, itemCount);
	}

	/**
	 * Splits a block move into single-item moves. Moving forward, items go last-first so the
	 * earlier ones keep their positions; e.g. from 2 to 5 with 3 items gives 4 to 7, 3 to 6, 2 to
	 * 5. Moving backward, items go first-first; from 5 to 2 with 2 items gives 5 to 2, 6 to 3.
	 */
	@Override
	public void onItemRangeMoved(ItemCollection<?> parent,
	int fromPosition, int toPosition, int itemCount) {
		// A zero-length block or a move onto itself changes nothing, so no notification is sent.
		if(itemCount <= 0 || fromPosition == toPosition) return;

		if(itemCount == 1) {
			notifyItemMoved(fromPosition, toPosition);
			return;
		}

		if(fromPosition < toPosition) {
			for (int k = itemCount; 1 <= k; k--) {
				notifyItemMoved(
					(fromPosition + k) - 1, (toPosition + k) - 1);
			}
		} else {
			for(int k = 0; k < itemCount; k++) {
				notifyItemMoved(
						(fromPosition + k), (toPosition + k));
			}
		}
	}

	@Override
	public void onItemRangeChanged(ItemCollection<?> parent,
	int positionStart, int itemCount, Object payload) {
		notifyItemRangeChanged(positionStart, itemCount, payload);
	}

	/**
	 * Scans delegates in the map's storage order and returns the key of the first whose
	 * isForViewType accepts the item; when several accept it, the earliest in that order wins.
	 */
	@Override
	public int getItemViewType(int position) {
		app.recycler.delegate.AdapterDelegatesManager<ItemCollection<?>> delegates = this.delegates;
		ItemCollection<?> dataSource = getCollection();
		Objects.requireNonNull(dataSource);
		Objects.requireNonNull(delegates);

		int count = delegates.delegates.size();
		for (int i = 0; i < count; i++) {
			app.recycler.delegate.AdapterDelegate delegate = (app.recycler.delegate.AdapterDelegate) delegates.delegates.valueAt(i);
			if (delegate.isForViewType(dataSource, position)) {
				return delegates.delegates.keyAt(i);
			}
		}

		// Reached only when no delegate accepts the item, so every item in the collection must be
		// claimed by some delegate.
		throw new NullPointerException
				("No AdapterDelegate added that matches position=" +
				position + " in data source");
	}

	/**
	 * Binding without payloads forwards the manager's empty payload constant, so delegates always
	 * receive a list.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		app.recycler.delegate.AdapterDelegatesManager<ItemCollection<?>> delegates = this.delegates;
		ItemCollection<?> dataSource = getCollection();
		Objects.requireNonNull(dataSource);
		delegates.onBindViewHolder(dataSource,position,holder,app.recycler.delegate.AdapterDelegatesManager.EMPTY_PAYLOADS);
	}

	/**
	 * The view type comes from getItemViewType and so should be a registered key; an unknown key
	 * or a delegate returning null fails at once instead of later in binding.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		app.recycler.delegate.AdapterDelegatesManager<ItemCollection<?>> delegates = this.delegates;
		app.recycler.delegate.AdapterDelegate delegate = delegates.delegates.get(viewType,null);
		if(delegate == null) {
			throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
		}

		RecyclerView.ViewHolder viewHolder = delegate.onCreateViewHolder(parent);
		if (viewHolder == null) {
			throw new NullPointerException("ViewHolder returned from AdapterDelegate " +
					delegate + " for ViewType =" +
					viewType + " is null!");
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
	List<Object> payloads) {
		app.recycler.delegate.AdapterDelegatesManager<ItemCollection<?>> delegates = this.delegates;
		ItemCollection<?> dataSource = getCollection();
		Objects.requireNonNull(dataSource);
		delegates.onBindViewHolder(dataSource,position,holder,payloads);
	}

	/**
	 * Registers a delegate under the first free view type, searching upward from the current
	 * delegate count. For example, with keys 0, 1 and 3 in use, the search starts at 3, finds it
	 * taken and uses 4.
	 */
	@SuppressWarnings("WeakerAccess")
	public final <T, VH extends DelegateViewHolder> void
		registerDelegate(ItemViewDelegate<T, VH> delegate) {
		app.recycler.delegate.AdapterDelegatesManager<ItemCollection<?>> delegates = this.delegates;

		int viewType;

		// 2147483646 is reserved for the fallback delegate
		for (viewType = delegates.delegates.size();
		     delegates.delegates.get(viewType) != null; viewType++) {
			// Stops one below the reserved type so the search never probes into it.
			if (viewType == 2147483646 - 1) {
				throw new IllegalArgumentException("Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.");
			}
		}

		if (viewType == 2147483646) {
			throw new IllegalArgumentException("The view type = 2147483646 is reserved for fallback adapter delegate (see setFallbackDelegate() ). Please use another view type.");
		} else if (delegates.delegates.get(viewType, null) != null) {
			throw new IllegalArgumentException
				("An AdapterDelegate is already registered for the viewType = " +
					viewType + ". Already registered AdapterDelegate is " +
					delegates.delegates.get(viewType,null));
		} else {
			delegates.delegates.put(viewType,delegate);
		}
	}

	/**
	 * Reads through the observable property; the result is null until a collection is assigned.
	 */
	@SuppressWarnings("unchecked")
	public final T getCollection() {
		return (T) collectionProperty.getValue(this,properties[0]);
	}

	/**
	 * Assigning fires the property callback, which sends remove, change and insert notifications
	 * for the old and new sizes.
	 */
	public final void setCollection(T collection) {
		collectionProperty.setValue(this, properties[0], collection);
	}

	/**
	 * A null collection shows as an empty list, so the binding methods, which require a
	 * collection, are only reached once one is set.
	 */
	@Override
	public int getItemCount() {
		ItemCollection<?> collection = getCollection();
		return collection == null ? 0 : collection.size();
	}

	/**
	 * Property reference for the collection, handed to the observable property's getValue and
	 * setValue; it is created once when the class loads.
	 */
	public static final KProperty[] properties;

	static {
		KProperty[] array = new KProperty[1];
		MutablePropertyReference1Impl collectionReference = new MutablePropertyReference1Impl(DelegationAdapter.class,
			"collection",
			"getCollection()Lcom/example/codelib/recycler/base/ItemCollection;",
			0);
		Reflection.mutableProperty1(collectionReference);
		array[0] = collectionReference;
		properties = array;
	}
}
