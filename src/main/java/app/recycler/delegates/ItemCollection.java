/*
 * Read-only, position-indexed list of items read by the adapter and delegates.
 */
package app.recycler.delegates;

public interface ItemCollection<T> {

	T get(int position);
	int size();
}
