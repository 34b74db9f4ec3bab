/*
 * Common holder type that every ItemViewDelegate view holder extends, adding nothing to
 * RecyclerView's own.
 */
package app.recycler.delegates;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateViewHolder extends RecyclerView.ViewHolder {

	public DelegateViewHolder(View itemView) {
		super(itemView);
	}
}
