/*
 * Renders Separator items as section headers. The row layout's root is itself the TextView, and
 * bind writes the separator's literal title, or its string resource when that title is null.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.favorites2.Separator;
import hu.torsalor.menetrend.szeged.R;
import binding.TextViewBinding;

import java.util.List;
import java.util.Objects;

public final class SeparatorAdapter extends ItemViewDelegate {

	@Override
	public boolean matchesItem(Object item) {
		return item instanceof Separator;
	}

	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.row_separator, parent, false);
		// If inflation returns null, this fails with "rootView" in the message.
		Objects.requireNonNull(view, "rootView");
		// The cast assumes the root of row_separator is a TextView; any other root type fails here
		// with a ClassCastException.
		TextView textView = (TextView) view;
		return new SeparatorViewHolder(new TextViewBinding(textView, textView, 1));
	}

	@Override
	public void bind(DelegateViewHolder holder, Object item, List payloads) {
		Separator separator = (Separator) item;
		SeparatorViewHolder viewHolder = (SeparatorViewHolder) holder;
		viewHolder.bind(separator);
	}

	public static final class SeparatorViewHolder extends DelegateViewHolder {

		public final TextViewBinding binding;

		public SeparatorViewHolder(TextViewBinding binding) {
			super(binding.getView());
			this.binding = binding;
		}

		void bind(Separator separator) {
			// A non-null title wins, so titleRes only has to be a valid resource when title is
			// null.
			if (separator.title != null) {
				binding.subtitleView.setText(separator.title);
			} else {
				binding.subtitleView.setText(separator.titleRes);
			}
		}
	}
}
