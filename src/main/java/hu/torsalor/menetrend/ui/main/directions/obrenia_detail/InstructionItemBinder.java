/*
 * Renders each walking or cycling step of a route as a list row with a direction icon, instruction
 * text and a notes line, and makes rows tappable to focus the map on that step. createViewHolder
 * passes the binder's listener into each holder, and bind stores the step on the holder and fills
 * the views. A click reads that stored step to move the camera, open an info window at the step,
 * and adjust the fragment's bottom sheet and list. The click path needs the listener to be the
 * ObreNiaDetailFragment, because it reads that fragment's map, sheet and list fields.
 */
package hu.torsalor.menetrend.ui.main.directions.obrenia_detail;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mapinfo.InfoWindowManager;
import app.mapinfo.InfoWindowOptions;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.text.spans.IconSpan;
import app.widget.TextFormatter;

import analytics.AnalyticsManager;

import androidx.core.widget.ImageViewCompat;
import androidx.core.content.ContextCompat;

import obrenia.InstructionListener;
import obrenia.LegStepPair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import eu.oblalix.codelib.mapcontentview.ThreePhaseSheetBehavior;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItineraryStep;

import java.util.List;

public final class InstructionItemBinder extends ItemViewDelegate<LegStepPair, InstructionItemBinder.ViewHolder> {
    /**
     * Shared with every holder; when it is null, rows get no click handler.
     */
    public final InstructionListener listener;

    public InstructionItemBinder(InstructionListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_obrenia_detail_step, parent, false);

        return new ViewHolder(view, listener);
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof LegStepPair;
    }

    public static final class ViewHolder extends DelegateViewHolder implements View.OnClickListener {
        @BindView(R.id.icon)
        public ImageView iconView;
        @BindView(R.id.instruction_text)
        public TextView textView;
        @BindView(R.id.notes_text)
        public TextView notesTextView;

        public final InstructionListener listener;
        /**
         * Set by bind and read by onClick, so a click acts on the step currently shown in this
         * reused holder.
         */
        public LegStepPair step;

        public ViewHolder(View view, InstructionListener listener) {
            super(view);

            this.listener = listener;

            ButterKnife.bind(this, view);

            // Without a listener, the row is left non-clickable.
            if (listener != null)
                view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                LegStepPair item = step;
                // This cast throws ClassCastException unless the listener is an
                // ObreNiaDetailFragment.
                ObreNiaDetailFragment fragment = (ObreNiaDetailFragment) listener;
                AnalyticsManager.INSTANCE.logListItemClick("itinerary_instruction");
                MapboxMap mapboxMap = fragment.mapboxMap;
                // With no map yet, the click is logged but nothing else happens.
                if (mapboxMap != null) {
                    // Zoom in on the step, keeping the zoom level between 15.5 and 19
                    double zoom = mapboxMap.getCameraPosition().zoom;
                    // A zoom below 15.5 jumps to 17, a zoom from 15.5 to 19 keeps its level, and
                    // one above 19 is capped at 19. For example, 12 gives 17, 16.2 stays 16.2 and
                    // 20 gives 19.
                    if (zoom < 15.5) {
                        zoom = 17.0;
                    }
                    double targetZoom = zoom > 19.0 ? 19.0 : zoom;
                    SimpleItineraryStep itineraryStep = item.step;
                    fragment.mapFragment.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(itineraryStep.latitude, itineraryStep.longitude), targetZoom));
                    InfoWindowManager infoWindowManager = fragment.mapFragment.infoWindowManager;
                    if (infoWindowManager != null) {
                        // Point.fromLngLat takes longitude first, the reverse of the LatLng
                        // constructor above.
                        infoWindowManager.show(Point.fromLngLat(item.step.longitude, item.step.latitude), item.step.instructionText,
                                null, null, new InfoWindowOptions(false, 0.0F, 2));
                    }
                    ThreePhaseSheetBehavior behavior = fragment.sheetBehavior;
                    if (behavior != null) {
                        // The sheet is set to state 6 only if it is not already there, and the
                        // list then scrolls back to its first row.
                        if (behavior.state != 6) {
                            behavior.setState(6);
                        }
                        fragment.recyclerView.scrollToPosition(0);
                    }
                }
            }
        }
    }

    @Override
    public void bind(ViewHolder holder, LegStepPair item, List<?> payloads) {
        holder.step = item;

        holder.textView.setText(item.step.instructionText);

        final int iconRes;
        String instructionIcon = item.step.instructionIcon;
        // Switching on a null String throws, so a missing icon name is replaced with a value that
        // falls through to the continue icon.
        if (instructionIcon == null) instructionIcon = "default";
        switch (instructionIcon) {
            case "LEFT":
                iconRes = R.drawable.ic_obrenia_left_black_24dp;
                break;
            case "RIGHT":
                iconRes = R.drawable.ic_obrenia_right_black_24dp;
                break;
            // Hard turns reuse the plain left and right icons.
            case "HARD_LEFT":
                iconRes = R.drawable.ic_obrenia_left_black_24dp;
                break;
            case "HARD_RIGHT":
                iconRes = R.drawable.ic_obrenia_right_black_24dp;
                break;
            case "DEPART":
                iconRes = R.drawable.ic_obrenia_depart_black_24dp;
                break;
            case "ARRIVE":
                iconRes = R.drawable.ic_obrenia_arrive_black_24dp;
                break;
            case "ELEVATOR":
                iconRes = R.drawable.ic_obrenia_elevator_black_24dp;
                break;
            case "CIRCLE_CLOCKWISE":
                iconRes = R.drawable.ic_obrenia_circle_clockwise_black_24dp;
                break;
            case "CIRCLE_COUNTERCLOCKWISE":
                iconRes = R.drawable.ic_obrenia_circle_counterclockwise_black_24dp;
                break;
            case "SLIGHTLY_LEFT":
                iconRes = R.drawable.ic_obrenia_slight_left_black_24dp;
                break;
            case "SLIGHTLY_RIGHT":
                iconRes = R.drawable.ic_obrenia_slight_right_black_24dp;
                break;
            case "UTURN_LEFT":
                iconRes = R.drawable.ic_obrenia_u_turn_left_black_24dp;
                break;
            case "UTURN_RIGHT":
                iconRes = R.drawable.ic_obrenia_u_turn_right_black_24dp;
                break;
            default:
                iconRes = R.drawable.ic_obrenia_continue_black_24dp;
        }

        holder.iconView.setImageResource(iconRes);
        // The icon tint follows the leg's mode: bicycle legs use the bike color and all other legs
        // use the walk color.
        ImageViewCompat.setImageTintList(holder.iconView, ContextCompat.getColorStateList(holder.iconView.getContext(), item.leg.isBicycle() ? R.color.obrenia_bike_color : R.color.obrenia_walk_color));

        // Distance is shown for every step except the arrival, including steps with a null icon
        // name. A warning shows whenever warningText is set.
        boolean showDistance = !"ARRIVE".equals(item.step.instructionIcon);
        boolean showWarning = item.step.warningText != null;

        // The notes line is hidden only when there is nothing to show, and the else branch makes
        // it visible again because holders are reused.
        if (!showDistance && !showWarning) {
            holder.notesTextView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder span = new SpannableStringBuilder();

            if (showDistance) {
                // Two spaces: the icon span covers the first character, and the second is a gap
                // before the distance.
                span.append("  ");
                span.setSpan(new IconSpan(holder.notesTextView.getContext(),
                        item.leg.isBicycle() ? R.drawable.ic_bike_black_12dp : R.drawable.ic_walk_black_12dp, true),
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.append(TextFormatter.formatDistance(item.step.upcomingDistance));
            }

            if (showDistance && showWarning) {
                // Four spaces separate the distance from the warning block.
                span.append("    ");
            }

            if (showWarning) {
                span.append("  ");
                // The icon covers the first of the two spaces just appended, counted from the end
                // of the text. If the distance part is 7 characters, the length is 13 after
                // appending, so the icon spans 11 to 12. With no distance, the text is just the
                // two spaces and the icon spans 0 to 1.
                span.setSpan(new IconSpan(holder.notesTextView.getContext(), R.drawable.ic_alert_black_12dp, true),
                        span.length() - 2, span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                span.append(item.step.warningText);
            }

            holder.notesTextView.setText(span);
            holder.notesTextView.setVisibility(View.VISIBLE);
        }
    }
}
