/*
 * Renders TitledItem entries whose favoriteId is 3 as single-text rows. createViewHolder inflates
 * row_information and requires a textView child, and bind writes the item's title into the
 * binding's titleView. On platforms before API 23 the holder also places an information icon at
 * the start of the text.
 */
package app.rows;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.favorites2.TitledItem;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import binding.FrameTextBinding;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InformationAdapter extends ItemViewDelegate {

    @Override
    public boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The type check runs before the cast, so other objects just return false, and a
        // TitledItem with favoriteId 2 also returns false.
        return item instanceof TitledItem && ((TitledItem) item).favoriteId == 3;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View inflate = inflater.inflate(R.layout.row_information, parent, false);
        final TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.textView);
        if (textView == null) {
            final String name = inflate.getResources().getResourceName(R.id.textView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The root must be a FrameLayout or this cast throws; the value 0 is passed to the binding
        // exactly as written.
        final FrameTextBinding binding = new FrameTextBinding((FrameLayout) inflate, textView, 0);
        return new InformationViewHolder(binding);
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        final InformationViewHolder self = (InformationViewHolder) holder;
        Intrinsics.checkNotNullParameter(self, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        final TitledItem information = (TitledItem) item;
        Intrinsics.checkNotNullParameter(information, "item");
        self.binding.titleView.setText(information.title);
    }

    public static final class InformationViewHolder extends DelegateViewHolder {

        public final FrameTextBinding binding;

        public InformationViewHolder(FrameTextBinding binding) {
            super(binding.root);
            this.binding = binding;

            final View rootView = binding.root;
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");

            // The drawable is tinted with the title's full text color state list, so the icon
            // follows the text color in each state. It is drawn at its intrinsic size, and on API
            // 23 and later this code is skipped entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Older platforms get the tinted leading icon set in code
                final Drawable drawable = app.util2.ResourceUtils.tintedDrawable(
                        binding.titleView.getContext(),
                        R.drawable.ic_information_outline_white_18dp,
                        binding.titleView.getTextColors());
                binding.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }
}
