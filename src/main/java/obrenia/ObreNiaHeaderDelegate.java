/*
 * Shows an itinerary as a one-line summary row in a delegated recycler list. matchesItem claims
 * only SimpleItinerary items, createViewHolder inflates a header row whose root is itself the text
 * view, and bind formats the trip's duration and distance into that view. The walked distance is
 * added only for trips that have both a biked and a walked part.
 */
package obrenia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import binding.SwitchableTextBinding;
import kotlin.jvm.internal.Intrinsics;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItinerary;
import app.widget.TextFormatter;

import java.util.List;
import java.util.Objects;

public final class ObreNiaHeaderDelegate extends ItemViewDelegate {

    public static final class ObreNiaHeaderHolder extends DelegateViewHolder {

        public final SwitchableTextBinding binding;

        public ObreNiaHeaderHolder(SwitchableTextBinding binding) {
            super(binding.getView());
            Intrinsics.checkNotNullExpressionValue(binding.getView(), "binding.root");
            this.binding = binding;
        }
    }

    @Override
    public boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof SimpleItinerary;
    }

    @Override
    public void bind(DelegateViewHolder obreNiaHeaderHolder, Object o, List payloads) {
        ObreNiaHeaderHolder holder = (ObreNiaHeaderHolder) obreNiaHeaderHolder;
        SimpleItinerary item = (SimpleItinerary) o;

        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        SimpleItinerary itinerary = item;
        Intrinsics.checkNotNullParameter(itinerary, "item");
        // The duration is multiplied by 1000 before formatting, e.g. 600 becomes 600000.
        String formatMinutes = TextFormatter.formatMinutes(itinerary.duration * 1000);
        String formatDistance = TextFormatter.formatDistance(itinerary.distance);
        // The walked part is only shown when both a biked and a walked distance exist
        String walkDistance = null;
        if (itinerary.distanceBiked > 0.0 && itinerary.distanceWalked > 0.0) {
            walkDistance = TextFormatter.formatDistance(itinerary.distanceWalked);
        }
        TextView textView = holder.binding.secondaryView;
        // Uses the three-argument string when a walk distance was formatted and the two-argument
        // one otherwise; e.g. distanceBiked 0.0 always gives the shorter summary.
        textView.setText(walkDistance != null ? textView.getContext().getString(R.string.obrenia_summary_fmt_with_walk, formatMinutes, formatDistance, walkDistance) : textView.getContext().getString(R.string.obrenia_summary_fmt_without_walk, formatMinutes, formatDistance));
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.row_obrenia_detail_header, parent, false);
        Objects.requireNonNull(view, "rootView");
        // The inflated root is cast directly to TextView, so the layout's root must be a TextView;
        // the same view becomes both the binding's root and its secondaryView.
        TextView textView = (TextView) view;
        return new ObreNiaHeaderHolder(new SwitchableTextBinding(textView, textView, 2));
    }
}
