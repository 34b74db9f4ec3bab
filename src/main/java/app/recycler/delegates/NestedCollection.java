/*
 * Lets a collection hold one parent listener, which ItemsChangeCallback sets and clears.
 */
package app.recycler.delegates;

public interface NestedCollection {
	@SuppressWarnings("WeakerAccess,RedundantSuppression")
	void setParent(ItemCollectionListener listener);

	@SuppressWarnings("WeakerAccess,RedundantSuppression")
	ItemCollectionListener getParent();
}
