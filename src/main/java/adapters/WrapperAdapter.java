/*
 * Forwards every adapter call to one target adapter, so the RecyclerView sees the target's items,
 * view types, ids and lifecycle events through the wrapper. Observers are registered with both
 * adapters, which lets the target's own change notifications reach the RecyclerView without the
 * wrapper relaying them.
 */
package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * An adapter that hands every call to a target adapter, so a subclass can change one step (such
 * as creating view holders) and keep the rest. The target's change notifications reach the
 * RecyclerView directly, since positions are the same in both.
 */
public class WrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final RecyclerView.Adapter<VH> target;

    public WrapperAdapter(RecyclerView.Adapter<VH> target) {
        this.target = target;
        // Stable ids are copied once, here. RecyclerView refuses to change this flag while
        // observers are registered, and none are registered yet during construction; a later
        // change on the target is not mirrored.
        super.setHasStableIds(target.hasStableIds());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return target.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        target.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Forwarding the payload variant lets the target handle partial rebinds itself, instead of
        // getting the base adapter's fallback to the two-argument bind.
        target.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return target.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return target.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return target.getItemCount();
    }

    @Override
    public void onViewRecycled(VH holder) {
        target.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        return target.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        target.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        target.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on both keeps the two observer lists in step: notifications raised by the
        // wrapper and by the target reach the same RecyclerView observer, and unregistering
        // removes it from both.
        super.registerAdapterDataObserver(observer);
        target.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        target.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        target.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        target.onDetachedFromRecyclerView(recyclerView);
    }
}
