/*
 * Shows news items (RssItem) as rows with a title, a date-and-source line and an optional
 * description. createViewHolder finds the three text views and builds the holder. bind fills them
 * and stores the item in the holder, and a tap on the row hands that stored item to the
 * AlertListener. With a null listener, rows get no click handler at all.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.rss.RssItem;
import app.ui.callbacks.AlertListener;
import androidx.viewbinding.ViewBindings;
import app.widget.TextFormatter;
import newsrow.RouteStopRowBinding;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

/**
 * Delegate for news rows.
 */
public final class NewsAdapter extends ItemViewDelegate {

    /**
     * May be null; each holder receives it and installs a click handler only if it is not null.
     */
    public final AlertListener listener;

    public NewsAdapter(AlertListener alertListener) {
        this.listener = alertListener;
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof RssItem;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.row_news, parent, false);
        // i follows the view being looked up. If dateView is found but descriptionView is missing,
        // the exception names descriptionView.
        int i = R.id.dateView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dateView);
        if (textView != null) {
            i = R.id.descriptionView;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionView);
            if (textView2 != null) {
                i = R.id.titleView;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.titleView);
                if (textView3 != null) {
                    RouteStopRowBinding routeStopRowBinding = new RouteStopRowBinding((RelativeLayout) view, textView, textView2, textView3);

                    return new NewsViewHolder(routeStopRowBinding, listener);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        // The casts assume the item passed matchesItem and the holder came from this delegate's
        // createViewHolder.
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        RssItem rssItem = (RssItem) item;
        // Stored so onClick reports the item this row currently shows.
        newsViewHolder.item = rssItem;
        ((TextView) newsViewHolder.binding.thirdView).setText(rssItem.title);
        TextView dateView = (TextView) newsViewHolder.binding.firstView;
        StringBuilder append = new StringBuilder();
        String formattedDate;
        // The shared date format is not thread-safe.
        synchronized (TextFormatter.lock) {
            formattedDate = TextFormatter.dateTimeFormat.format(rssItem.date);
        }

        // The line reads: formatted date, no-break space, bullet, no-break space, source. The
        // no-break spaces keep the bullet from starting or ending a wrapped line, and
        // StringBuilder appends a null source as the text "null".
        String string = append.append(formattedDate).append("\u00a0\u2022\u00a0").append((Object) rssItem.source).toString();
        dateView.setText(string);
        String str2 = rssItem.description;
        // A null or empty description hides the view. Otherwise the text is set and the view is
        // made visible again, since an earlier bind of this holder may have hidden it.
        boolean hasDescription = (str2 != null) && (str2.length() > 0);
        if (hasDescription) {
            ((TextView) newsViewHolder.binding.secondView).setText(rssItem.description);
            ((TextView) newsViewHolder.binding.secondView).setVisibility(View.VISIBLE);
        } else {
            ((TextView) newsViewHolder.binding.secondView).setVisibility(View.GONE);
        }
    }

    public static final class NewsViewHolder extends DelegateViewHolder implements View.OnClickListener {

        public final RouteStopRowBinding binding;
        public final AlertListener listener;
        public RssItem item;

        public NewsViewHolder(RouteStopRowBinding binding, AlertListener listener) {
            super((RelativeLayout) binding.rootView);

            this.binding = binding;
            this.listener = listener;
            // Without a listener no click handler is set, so the row ignores taps.
            if (listener != null) {
                ((RelativeLayout) binding.rootView).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            AlertListener alertListener = listener;
            if (alertListener != null) {
                // requireNonNull throws if the row is tapped before bind has stored an item.
                alertListener.onAlertChanged(Objects.requireNonNull(item));
            }
        }
    }
}
