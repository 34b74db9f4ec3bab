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

import app.ads4.ie_2;

public final class InformationAdapter extends ItemViewDelegate {

    @Override
    public boolean matchesItem(Object item) {
        ie_2.g(item, "item");
        // Only titled items at position 3 belong to this row type.
        return item instanceof TitledItem && ((TitledItem) item).position == 3;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ie_2.g(inflater, "inflater");
        ie_2.g(parent, "parent");
        final View inflate = inflater.inflate(R.layout.row_information, parent, false);
        final TextView textView = (TextView) f.f_2.g(inflate, R.id.textView);
        if (textView == null) {
            final String name = inflate.getResources().getResourceName(R.id.textView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The int argument is passed as it stands.
        final FrameTextBinding binding = new FrameTextBinding((FrameLayout) inflate, textView, 0);
        return new InformationViewHolder(binding);
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        final InformationViewHolder self = (InformationViewHolder) holder;
        ie_2.g(self, "holder");
        ie_2.g(item, "item");
        ie_2.g(payloads, "payloads");
        final TitledItem information = (TitledItem) item;
        ie_2.g(information, "item");
        self.binding.titleView.setText(information.text);
    }

    public static final class InformationViewHolder extends DelegateViewHolder {

        public final FrameTextBinding binding;

        public InformationViewHolder(FrameTextBinding binding) {
            super(binding.root);
            this.binding = binding;

            final View rootView = binding.root;
            ie_2.f(rootView, "binding.root");

            // Older platforms get the tinted icon here; on newer ones the layout is expected to
            // provide it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Older platforms get the tinted leading icon set in code
                final Drawable drawable = f.b_2.z(
                        binding.titleView.getContext(),
                        R.drawable.ic_information_outline_white_18dp,
                        binding.titleView.getTextColors());
                binding.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }
}
