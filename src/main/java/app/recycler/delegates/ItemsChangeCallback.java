/*
 * Observable-property callback behind DelegationAdapter's collection: after each assignment it
 * moves the nested-collection parent link from the old collection to the new one and tells the
 * adapter how the item count changed.
 */
package app.recycler.delegates;

import kotlin.reflect.KProperty;

public final class ItemsChangeCallback extends kotlin.properties.ObservableProperty {

	public final DelegationAdapter<?> reference;

	@Override
	public void afterChange(KProperty property, Object oldValue, Object newValue) {
		ItemCollection<?> none1 = (ItemCollection<?>) newValue;
		ItemCollection<?> none2 = (ItemCollection<?>) oldValue;

		int i;

		if (none2 == null) {
			i = 0;
		} else {
			i = none2.size();
		}

		ItemCollection<?> it = none2;
		// The old collection is detached only while it still points at this adapter, so one
		// already owned by another listener keeps its parent.
		if ((it instanceof NestedCollection)) {
			NestedCollection nestedCollection = (NestedCollection) it;
			if (nestedCollection.getParent() == reference) {
				nestedCollection.setParent(null);
			}
		}

		it = none1;
		if ((it instanceof NestedCollection)) {
			((NestedCollection) it).setParent((ItemCollectionListener) reference);
		}

		int j;

		if (none1 == null) {
			j = 0;
		} else {
			j = none1.size();
		}


		// Shared positions are reported as changed and the extra tail as removed or inserted; e.g.
		// going from 5 to 3 items removes 3..4 and changes 0..2, going from 2 to 4 changes 0..1
		// and inserts 2..3.
		int k = Math.min(i, j);
		if (j < i) {
			int k2 = i - j;
			int n3 = j;
			reference.notifyItemRangeRemoved(n3, k2);
		}

		if (k > 0) {
			reference.notifyItemRangeChanged(0, k, null);
		}

		if (j > i) {
			int n2 = j - i;
			int n3 = i;
			reference.notifyItemRangeInserted(n3, n2);
		}
	}

	/**
	 * The property always starts at null; value and obj are not used.
	 */
	public ItemsChangeCallback(Object value, Object obj, DelegationAdapter<?> thisRef) {
		super(null);
		this.reference = thisRef;
	}
}
