/*
 * Contract for one view type's delegate: it reports whether it handles an item, creates that
 * type's holder, and binds an item with payloads.
 */
package app.recycler.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AdapterDelegate<T> {
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup);

    public abstract void onBindViewHolder(T item, int position, RecyclerView.ViewHolder holder, List<Object> payloads);

    public abstract boolean isForViewType(T item, int position);
}
