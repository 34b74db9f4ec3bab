/*
 * Routes a RecyclerView bind call to the delegate stored in a sparse array under the holder's view
 * type. Delegates must be put into the public array under the view type they serve before binding,
 * because a holder whose type has no entry stops binding with an exception.
 */
package app.recycler.delegate;

import java.lang.StringBuilder;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import androidx.collection.SparseArrayCompat;

public class AdapterDelegatesManager<T> {
    public static final List<Object> EMPTY_PAYLOADS = Collections.emptyList();
    public SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();

    public void onBindViewHolder(T item, int position, RecyclerView.ViewHolder holder, List payloads) {
        int viewType = holder.getItemViewType();
        AdapterDelegate<T> delegate = this.delegates.get(viewType, null);
        if (delegate != null) {
            // A null payload list is replaced by the shared empty list, so the delegate called
            // here always gets a non-null list.
            if (payloads == null) {
                payloads = EMPTY_PAYLOADS;
            }
            delegate.onBindViewHolder(item, position, holder, payloads);
        } else {
            // Thrown as NullPointerException with the position and view type in the message.
            throw new NullPointerException(new StringBuilder("No delegate found for item at position = ").append(position).append(" for viewType = ").append(holder.getItemViewType()).toString());
        }
    }
}
