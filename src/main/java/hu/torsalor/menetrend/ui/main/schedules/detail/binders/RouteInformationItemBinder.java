/*
 * Draws the route information row: up to four notes, on first-door boarding, wheelchair access,
 * special pricing and replacement, plus an agency line. bind runs setLegendText once per note with
 * the item's flag, its route list and the note's string resource. The agency line appears only
 * when the item names an agency, is clickable only when a listener exists, and its color depends
 * on whether any note is shown.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import items.RouteInformationItem;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.rows.SpanUtils;
import app.text.spans.PillSpan;

import butterknife.BindView;
import butterknife.ButterKnife;

import listeners.RouteInformationListener;

import app.util.StreamCopier;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

import transit.api.Route;

public class RouteInformationItemBinder extends ItemViewDelegate {
    public final RouteInformationListener listener;

    public static class ViewHolder extends DelegateViewHolder {
        @BindView(R.id.low_floor)
        public TextView accessibleView;
        @BindView(R.id.agency_info)
        public TextView agencyInfoView;
        @BindView(R.id.first_door)
        public TextView firstDoorView;
        /**
         * The binder's listener, passed in at creation; null means the agency line gets no click
         * handler.
         */
        public final RouteInformationListener listener;
        @BindView(R.id.replacement)
        public TextView replacementView;
        @BindView(R.id.special_pricing)
        public TextView specialPricingView;

        public ViewHolder(View view, RouteInformationListener routeInformationListener) {
            super(view);
            listener = routeInformationListener;
            ButterKnife.bind(this, view);
        }

        /**
         * z decides visibility: false makes the view GONE and leaves its text untouched. When
         * true, a null list shows just the string resource i, while a list, even an empty one, is
         * built into pill-styled route names followed by that string.
         */
        public static void setLegendText(TextView textView, boolean z, List<Route> list, int i) {
            if (z) {
                textView.setVisibility(0);
                if (list != null) {
                    Context context = textView.getContext();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    for (Route route : list) {
                        spannableStringBuilder.append(route.getName());
                        // The start offset is the builder length minus the name length, where the
                        // name just appended begins; e.g. an empty builder plus "5" gives start 0.
                        SpanUtils.appendSpan(spannableStringBuilder, new PillSpan(context, route), spannableStringBuilder.length() - route.getName().length(), 33, " ");
                    }
                    spannableStringBuilder.append(context.getResources().getString(i));
                    textView.setText(spannableStringBuilder);
                    return;
                }
                textView.setText(i);
                return;
            }
            textView.setVisibility(8);
        }
    }

    @Override
    public boolean matchesItem(Object obj) {
        return obj instanceof RouteInformationItem;
    }

    public RouteInformationItemBinder(RouteInformationListener routeInformationListener) {
        listener = routeInformationListener;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.row_schedule_information, viewGroup, false), listener);
    }

    @Override
    public void bind(DelegateViewHolder delegateViewHolder, Object obj, List list) {
        ViewHolder viewHolder = (ViewHolder) delegateViewHolder;
        RouteInformationItem routeInformationItem = (RouteInformationItem) obj;
        // Each of the four notes hides or shows its own line independently of the others.
        ViewHolder.setLegendText(viewHolder.firstDoorView, routeInformationItem.firstDoor, routeInformationItem.firstDoorRoutes, R.string.legend_first_door);
        ViewHolder.setLegendText(viewHolder.accessibleView, routeInformationItem.accessible, routeInformationItem.accessibleRoutes, R.string.legend_wheelchair);
        ViewHolder.setLegendText(viewHolder.specialPricingView, routeInformationItem.specialPricing, routeInformationItem.specialPricingRoutes, R.string.legend_special_pricing);
        ViewHolder.setLegendText(viewHolder.replacementView, routeInformationItem.replacement, routeInformationItem.replacementRoutes, R.string.legend_replacement);
        // With no agency the line is GONE; text and any click handler from an earlier bind stay on
        // the hidden view.
        if (routeInformationItem.agency != null) {
            viewHolder.agencyInfoView.setText(viewHolder.agencyInfoView.getContext().getString(R.string.trip_header_agency_fmt, routeInformationItem.agency.getName()));
            viewHolder.agencyInfoView.setVisibility(0);
            if (viewHolder.listener != null) {
                // The handler is set again on every bind, so a recycled holder reports the agency
                // of the item now shown rather than an earlier one.
                viewHolder.agencyInfoView.setOnClickListener(view -> viewHolder.listener.onAgencyClick(routeInformationItem.agency));
            }
        } else {
            viewHolder.agencyInfoView.setVisibility(8);
        }
        // Agency line is dimmed when any legend line is shown above it
        viewHolder.agencyInfoView.setTextColor(StreamCopier.resolveAttrColor(viewHolder.agencyInfoView.getContext(), routeInformationItem.firstDoor || routeInformationItem.accessible || routeInformationItem.specialPricing || routeInformationItem.replacement ? R.attr.textColorSecondary : R.attr.textColorMain));
    }
}
