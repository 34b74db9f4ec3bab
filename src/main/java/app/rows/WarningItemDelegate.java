/*
 * Shows TitledItem entries as single-text warning rows. matchesItem takes TitledItem objects
 * except those with position 3, createViewHolder inflates row_warning into a TaggedHolder pairing
 * the FrameLayout root with its text view, and onBindViewHolder copies the item's text into that
 * view. Below Android M the holder also puts a tinted alert icon at the start of the text.
 */
package app.rows;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.compose.effects.TaggedHolder;
import hu.torsalor.menetrend.szeged.R;
import app.favorites2.TitledItem;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ResourceUtils;
import androidx.viewbinding.ViewBindings;

import java.util.List;

public final class WarningItemDelegate extends ItemViewDelegate {

    public WarningItemDelegate() {
    }

    @Override public boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Items whose position is 3 are never claimed by this delegate, even though they are
        // TitledItem objects.
        return item instanceof TitledItem && ((TitledItem) item).position != 3;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.row_warning, parent, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
        if (textView == null) {
            // Fails fast with the resource name when the layout lacks textView.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textView)));
        }
        FrameLayout root = (FrameLayout) view;
        // Slot first holds the root and slot second the text view; the holder and bind read them
        // by these slots.
        TaggedHolder binding = new TaggedHolder<>(root, textView);
        return new WarningViewHolder(binding);
    }

    @Override public void onBindViewHolder(DelegateViewHolder holder, Object item, List payloads) {
        WarningViewHolder vh = (WarningViewHolder) holder;
        TitledItem warning = (TitledItem) item;
        Intrinsics.checkNotNullParameter(vh, "holder");
        Intrinsics.checkNotNullParameter(warning, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(warning, "item");
        TaggedHolder binding = vh.binding;
        // The text view is looked up through the binding each bind, so a recycled holder just gets
        // new text.
        TextView textView = (TextView) binding.second;
        textView.setText(warning.text);
    }

    public static final class WarningViewHolder extends DelegateViewHolder {

        public final TaggedHolder binding;

        public WarningViewHolder(TaggedHolder binding) {
            super((FrameLayout) binding.first);
            Intrinsics.checkNotNullExpressionValue(binding.first, "binding.root");
            this.binding = binding;
            // Below API 23 the alert icon is tinted in code with the text's color list and set as
            // the left compound drawable; on M and above nothing is set here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Drawable wrapped = ResourceUtils.tintedDrawable(((TextView) binding.second).getContext(),
                        R.drawable.ic_alert_mtrl_alpha_18dp, ((TextView) binding.second).getTextColors());
                ((TextView) binding.second).setCompoundDrawablesWithIntrinsicBounds(wrapped, null, null, null);
            }
        }
    }
}
