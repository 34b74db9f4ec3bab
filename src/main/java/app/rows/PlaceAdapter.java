/*
 * Shows places in a search-style list. The two built-in entries, current location and
 * choose-from-map, get fixed labels and icons. Other places show a name, an optional description
 * and, for stops with routes, a line of route pills. bind reads the two mutable adapter fields
 * highlightQuery and iconResId when it runs, so a change affects only rows bound afterwards.
 * Holders store the bound place and forward taps and long presses to the PlaceListener when one
 * was given.
 */
package app.rows;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.places.PlaceConstants;
import app.places.PlaceDefaults;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.text.spans.PillSpan;
import app.ui.callbacks.PlaceListener;
import androidx.viewbinding.ViewBindings;
import app.widget.TextFormatter;
import placerow.ServiceAlertRowBinding;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

import transit.api.Route;
import transit.api.StopGroup;
import transit.model.Place;
import transit.model.Stop;

/**
 * Displays {@link Place} objects.
 */
public final class PlaceAdapter extends ItemViewDelegate {

    public final PlaceListener listener;
    /**
     * Passed to TextFormatter.highlightMatches for the names and descriptions of Stop and
     * StopGroup places; other places show plain text.
     */
    public String highlightQuery;
    /**
     * Zero means the icon follows the place type. Any other value replaces the icon of every place
     * except the two built-in entries.
     */
    public int iconResId;

    /**
     * Creates a new adapter that notifies `listener` about clicks on places.
     *
     * @param listener a listener, may be `null`
     */
    public PlaceAdapter(PlaceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof Place;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.row_place, parent, false);
        // i tracks the lookup in progress. With descriptionView and iconView found but nameView
        // missing, the exception names nameView.
        int i = R.id.descriptionView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionView);
        if (textView != null) {
            i = R.id.iconView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconView);
            if (imageView != null) {
                i = R.id.nameView;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.nameView);
                if (textView2 != null) {
                    i = R.id.routesView;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.routesView);
                    if (textView3 != null) {
                        ServiceAlertRowBinding serviceAlertRowBinding = new ServiceAlertRowBinding((LinearLayout) view, textView, imageView, textView2, textView3);

                        return new PlaceViewHolder(serviceAlertRowBinding, listener);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
        Place place = (Place) item;
        placeViewHolder.item = place;
        ImageView iconView;
        // The built-in entries are matched by identity, so only those exact instances get the
        // fixed labels. Both of them hide the description and route views.
        if (place == PlaceDefaults.MY_LOCATION) {
            ((TextView) placeViewHolder.binding.thirdView).setText(R.string.my_location);
            ((TextView) placeViewHolder.binding.firstView).setVisibility(View.GONE);
            ((TextView) placeViewHolder.binding.fourthView).setVisibility(View.GONE);


        } else if (place == PlaceConstants.CHOOSE_FROM_MAP) {
            ((TextView) placeViewHolder.binding.thirdView).setText(R.string.choose_from_map);
            ((TextView) placeViewHolder.binding.firstView).setVisibility(View.GONE);
            ((TextView) placeViewHolder.binding.fourthView).setVisibility(View.GONE);

        } else {
            String name = place.getName();
            String description = place.getDescription();
            // Only stops and stop groups get search-match highlighting.
            boolean isStop = (place instanceof Stop);
            boolean isGroup = (place instanceof StopGroup);
            boolean isMatch = isStop || isGroup;
            ((TextView) placeViewHolder.binding.thirdView).setText(isMatch ? TextFormatter.highlightMatches(name, highlightQuery) : name);
            // A null or empty description hides its view. Otherwise the view is shown again, since
            // an earlier bind of this holder may have hidden it.
            boolean isBlank = (description == null || description.length() == 0);
            if (isBlank) {
                ((TextView) placeViewHolder.binding.firstView).setVisibility(View.GONE);
            } else {
                ((TextView) placeViewHolder.binding.firstView).setText(isMatch ? TextFormatter.highlightMatches(description, highlightQuery) : description);
                ((TextView) placeViewHolder.binding.firstView).setVisibility(View.VISIBLE);
            }

            // Route pills appear only for a Stop with at least one route. An empty array, or any
            // other place type, clears and hides the routes view.
            if (isStop && ((Stop) place).getRoutes().length != 0) {
                ((TextView) placeViewHolder.binding.fourthView).setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder();

                // end is the last index, so the loop visits each route once.
                int end = ((Stop) place).getRoutes().length - 1;
                for (int i = 0; i <= end; i++) {
                    builder.append(((Stop) place).getRoutes()[i].getName());
                    Context context = placeViewHolder.itemView.getContext();

                    // The span start is the builder length minus the name length, which is where
                    // the just-appended name begins. With routes 1 and 10: "1" is appended and
                    // spanned over [0,1), then a space is added. "10" is then spanned over [2,4),
                    // leaving "1 10 " with a trailing space.
                    Route route = ((Stop) place).getRoutes()[i];

                    // Marks the route name just appended as a pill, then adds a separator.
                    SpanUtils.appendSpan(builder, new PillSpan(context, route), (builder.length() - ((Stop) place).getRoutes()[i].getName().length()), 33, " ");

                }

                ((TextView) placeViewHolder.binding.fourthView).setText(builder);
                ((TextView) placeViewHolder.binding.fourthView).setVisibility(View.VISIBLE);


            } else {
                ((TextView) placeViewHolder.binding.fourthView).setText("");
                ((TextView) placeViewHolder.binding.fourthView).setVisibility(View.GONE);
            }
        }
        // The icon is chosen in this order: the location icon, the map icon, then iconResId if
        // nonzero, and finally a station, stop or point-of-interest icon by type.
        if (place == PlaceDefaults.MY_LOCATION) {
            iconView = (ImageView) placeViewHolder.binding.secondView;
            iconView.setImageResource(R.drawable.ic_search_my_location_mtrl_alpha);
        } else if (place == PlaceConstants.CHOOSE_FROM_MAP) {


            iconView = (ImageView) placeViewHolder.binding.secondView;
            iconView.setImageResource(R.drawable.ic_search_map_mtrl_alpha);
        } else if (iconResId != 0) {


            iconView = (ImageView) placeViewHolder.binding.secondView;
            iconView.setImageResource(iconResId);

        } else {
            iconView = (ImageView) placeViewHolder.binding.secondView;
            // StopGroup is tested before Stop; any other place gets the point-of-interest icon.
            iconView.setImageResource((place instanceof StopGroup) ? R.drawable.ic_search_station_mtrl_alpha : (place instanceof Stop) ? R.drawable.ic_search_stop_mtrl_alpha : R.drawable.ic_search_poi_mtrl_alpha);

        }


    }

    /**
     * Not static, so each holder is tied to the adapter instance that created it.
     */
    public final class PlaceViewHolder extends DelegateViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final ServiceAlertRowBinding binding;
        public final PlaceListener listener;


        public Place item;

        public PlaceViewHolder(ServiceAlertRowBinding binding, PlaceListener listener) {
            super(binding.getRoot());

            this.binding = binding;
            this.listener = listener;
            // Taps and long presses are wired only when a listener exists.
            if (listener != null) {
                binding.getRoot().setOnClickListener(this);
                binding.getRoot().setOnLongClickListener(this);
            }
        }


        @Override
        public void onClick(View view) {
            PlaceListener placeListener = listener;
            if (placeListener != null) {
                // requireNonNull fails if the row is tapped before bind has stored a place.
                placeListener.onPlaceSelected(Objects.requireNonNull(item));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            PlaceListener placeListener = listener;
            // The long press counts as handled only when a listener exists and canSelectPlace
            // returns true for the bound place.
            return placeListener != null && placeListener.canSelectPlace(Objects.requireNonNull(item));
        }
    }


}
