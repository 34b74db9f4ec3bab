/*
 * Renders SelectedItem entries as single-text rows. createViewHolder inflates row_notification and
 * wraps its one text view. bind shows the item's titleRes() and keeps the item on the holder. The
 * holder sends row clicks to an ActionClickListener built around itself, and the holder also
 * carries the FilterListener.
 */
package app.rows;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.favorites2.SelectedItem;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.ui.callbacks.FilterListener;
import app.util.StreamCopier;
import androidx.viewbinding.ViewBindings;
import notificationrow.NotificationRowBinding;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

/**
 * Delegate for notification rows.
 */
public final class NotificationAdapter extends ItemViewDelegate {

    /**
     * The delegate's own methods never call it; every holder it creates keeps this reference.
     */
    public final FilterListener listener;

    public NotificationAdapter(FilterListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof SelectedItem;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.row_notification, parent, false);
        // If textView is missing, the exception below names it through i.
        int i = R.id.textView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
        if (textView != null) {
            NotificationRowBinding notificationRowBinding = new NotificationRowBinding((FrameLayout) view, textView);

            return new NotificationViewHolder(notificationRowBinding, listener);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        SelectedItem selectedItem = (SelectedItem) item;
        // Kept on the holder so anything holding the holder can find the item it currently shows.
        notificationViewHolder.item = selectedItem;
        ((TextView) notificationViewHolder.binding.firstView).setText(selectedItem.titleRes());
    }

    public static final class NotificationViewHolder extends DelegateViewHolder {

        public final NotificationRowBinding binding;
        public final FilterListener listener;
        public SelectedItem item;

        public NotificationViewHolder(NotificationRowBinding binding, FilterListener listener) {
            super((FrameLayout) binding.rootView);

            FrameLayout frameLayout = (FrameLayout) binding.rootView;

            this.binding = binding;
            this.listener = listener;
            // On releases before Android 6.0 (API 23), the text color is set in code from
            // R.attr.textColorMain.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                StreamCopier.applyTextColor((TextView) binding.firstView, R.attr.textColorMain);
            }
            // Installed even when listener is null, unlike the news, place and route grid holders,
            // which skip it in that case.
            frameLayout.setOnClickListener(new ActionClickListener(this));
        }

        public static final int VIEW_TYPE = 0;
    }
}
