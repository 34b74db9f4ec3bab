/*
 * A placeholder row delegate: it claims only the marker string item, inflates row_dummy and binds
 * nothing. The row therefore shows only what the layout itself contains.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DummyAdapter extends ItemViewDelegate {

    @Override
    public boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // This is a reference comparison, not equals. It matches only the same interned instance
        // as this literal, such as another literal with the same text; an equal string built at
        // runtime returns false.
        return item == "dummy-item-cookie";
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View inflate = inflater.inflate(R.layout.row_dummy, parent, false);
        Objects.requireNonNull(inflate, "rootView");
        // The inflated root is handed to the binding along with the value 23 exactly as written.
        return new DummyViewHolder(new i0.e2_2<>(inflate, 23));
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
    }

    public static final class DummyViewHolder extends DelegateViewHolder {
        public DummyViewHolder(i0.e2_2 binding) {
            super((View) binding.u);

            final View rootView = (View) binding.u;
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
        }
    }
}
