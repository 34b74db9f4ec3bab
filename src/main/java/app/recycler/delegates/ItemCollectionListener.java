/*
 * Callbacks a collection uses to report range insertions, changes, removals and moves to its
 * observer; DelegationAdapter implements each one by passing the range to RecyclerView's matching
 * notify call.
 */
package app.recycler.delegates;

public interface ItemCollectionListener {

	@SuppressWarnings("WeakerAccess")
	void onItemRangeInserted(ItemCollection<?> collection, int positionStart, int itemCount);

	@SuppressWarnings("WeakerAccess")
	void onItemRangeChanged(ItemCollection<?> collection,
	int positionStart, int itemCount, Object payload);

	@SuppressWarnings("WeakerAccess")
	void onItemRangeRemoved(ItemCollection<?> collection, int positionStart, int itemCount);

	@SuppressWarnings("WeakerAccess")
	void onItemRangeMoved(ItemCollection<?> collection, int fromPosition, int toPosition, int itemCount);
}
