/*
 * Shows a BannerConfig as a list row. createViewHolder inflates the row and wraps its four
 * required children in a binding. bind fills the text, button visibility and labels, the optional
 * image and the configured colors each time the row is rebound. The holder keeps the listener and
 * the last bound banner, and its constructor wires both buttons to click handlers that are given
 * the holder.
 */
package app.rows;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.ui.callbacks.BannerListener;

import hu.torsalor.menetrend.config.entities.data.BannerConfig;
import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

import rowbinding.ServiceAlertRowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementBannerAdapter extends ItemViewDelegate {

    public final BannerListener listener;

    public AnnouncementBannerAdapter(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean matchesItem(Object item) {
        // A null item fails this check with an exception instead of returning false.
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof BannerConfig;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = inflater.inflate(R.layout.row_announcement_banner, parent, false);
        // missingId always holds the id of the lookup about to run, so a null result throws naming
        // exactly that child; for example, a layout without summary_view ends with missingId =
        // R.id.summary_view.
        int missingId = R.id.details_button;
        final Button detailsButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.details_button);
        if (detailsButton != null) {
            missingId = R.id.dismiss_button;
            final Button dismissButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dismiss_button);
            if (dismissButton != null) {
                missingId = R.id.image_view;
                final ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_view);
                if (imageView != null) {
                    missingId = R.id.summary_view;
                    final TextView summaryView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.summary_view);
                    if (summaryView != null) {
                        // The root must be a LinearLayout. bind depends on the slot order set
                        // here: first is the details button, second the dismiss button, third the
                        // image and fourth the summary text.
                        final ServiceAlertRowBinding inflate = new ServiceAlertRowBinding(
                                (LinearLayout) view, detailsButton, dismissButton, imageView, summaryView);
                        return new AnnouncementBannerViewHolder(inflate, listener);
                    }
                }
            }
        }
        // getResourceName returns the full package:id/name form, so the message identifies the
        // missing child.
        final String name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void bind(DelegateViewHolder viewHolder, Object item, List payloads) {
        final AnnouncementBannerViewHolder holder = (AnnouncementBannerViewHolder) viewHolder;
        final BannerConfig config = (BannerConfig) item;
        Intrinsics.checkNotNullParameter(config, "item");
        holder.banner = config;

        final TextView summaryView = (TextView) holder.binding.fourth;
        summaryView.setText(config.summary.resolve());

        final Button detailsButton = (Button) holder.binding.first;
        // The details button shows only when detailsUrl is set, and the dismiss button only when
        // dismissable is true.
        detailsButton.setVisibility(config.detailsUrl != null ? View.VISIBLE : View.GONE);
        final Button dismissButton = (Button) holder.binding.second;
        dismissButton.setVisibility(config.dismissable ? View.VISIBLE : View.GONE);
        // Both branches set text, so a missing label falls back to a default string and a recycled
        // row never keeps a previous banner's label.
        if (config.detailsLabel != null) {
            ((Button) holder.binding.first).setText(config.detailsLabel.resolve());
        } else {
            ((Button) holder.binding.first).setText(R.string.button_more_info);
        }
        if (config.dismissLabel != null) {
            ((Button) holder.binding.second).setText(config.dismissLabel.resolve());
        } else {
            ((Button) holder.binding.second).setText(R.string.button_dismiss);
        }

        // With an image URL, Glide loads the resolved URL asynchronously into the image view;
        // without one, the image view is hidden.
        if (config.imageUrl != null) {
            final com.bumptech.glide.RequestManager requestManager =
                    com.bumptech.glide.Glide.with(((ImageView) holder.binding.third).getContext());
            final String url = config.imageUrl.resolve();
            Objects.requireNonNull(requestManager);
            requestManager.asDrawable()
                    .load(url)
                    .into((ImageView) holder.binding.third);
        } else {
            ((ImageView) holder.binding.third).setVisibility(View.GONE);
        }

        // Each color call skips a null or unparsable value and leaves the view's current color.
        // Every background call here passes true, so all of them go through the tint path.
        final View rootView = holder.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
        holder.applyBackgroundColor(rootView, config.backgroundColor, true);
        final TextView summaryView2 = (TextView) holder.binding.fourth;
        Intrinsics.checkNotNullExpressionValue(summaryView2, "binding.summaryView");
        holder.applyTextColor(summaryView2, config.textColor);
        final Button dismissButton2 = (Button) holder.binding.second;
        Intrinsics.checkNotNullExpressionValue(dismissButton2, "binding.dismissButton");
        holder.applyBackgroundColor(dismissButton2, config.dismissBackgroundColor, true);
        final Button dismissButton3 = (Button) holder.binding.second;
        Intrinsics.checkNotNullExpressionValue(dismissButton3, "binding.dismissButton");
        holder.applyTextColor(dismissButton3, config.dismissTextColor);
        final Button detailsButton2 = (Button) holder.binding.first;
        Intrinsics.checkNotNullExpressionValue(detailsButton2, "binding.detailsButton");
        holder.applyBackgroundColor(detailsButton2, config.detailsBackgroundColor, true);
        final Button detailsButton3 = (Button) holder.binding.first;
        Intrinsics.checkNotNullExpressionValue(detailsButton3, "binding.detailsButton");
        holder.applyTextColor(detailsButton3, config.detailsTextColor);
    }

    public static final class AnnouncementBannerViewHolder extends DelegateViewHolder {

        public final ServiceAlertRowBinding binding;
        public final BannerListener listener;

        /**
         * The item from the most recent bind; it is null before the first bind.
         */
        public BannerConfig banner;

        public AnnouncementBannerViewHolder(ServiceAlertRowBinding binding, BannerListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;

            // Click handlers are attached once per holder, not in bind. The details button gets a
            // ViewClickListener and the dismiss button an ActionClickListener, and each holds this
            // holder.
            final View rootView = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");

            ((Button) this.binding.first).setOnClickListener(new ViewClickListener(this));
            ((Button) this.binding.second).setOnClickListener(new ActionClickListener(this));
        }

        // Unparsable colors are ignored
        public final void applyBackgroundColor(View view, String color, boolean cache) {
            // Example: "#80FF0000" parses to red at about half alpha and "blue" is accepted as a
            // name, but "oops" makes parseColor throw, so the method returns and the view is left
            // unchanged.
            if (color == null) return;
            final int parsed;
            try {
                parsed = Color.parseColor(color);
            } catch (Exception e) {
                return;
            }
            // When the flag is true, the color goes to StreamCopier.setBackgroundTintFromColor;
            // when it is false, setBackgroundColor is called directly.
            if (cache) {
                app.util2.StreamCopier.setBackgroundTintFromColor(view, parsed);
            } else {
                view.setBackgroundColor(parsed);
            }
        }

        /**
         * Follows the same null and parse rules as applyBackgroundColor, applied to the text
         * color.
         */
        public final void applyTextColor(TextView textView, String color) {
            if (color == null) return;
            final int parsed;
            try {
                parsed = Color.parseColor(color);
            } catch (Exception e) {
                return;
            }
            textView.setTextColor(parsed);
        }
    }
}
