/*
 * Builds the row views of a transit path. createSegmentView makes a header row for each routed or
 * walking segment, createStopView makes a row for one leg's stop, and ExpandStopsClickListener
 * adds substop rows on demand. Each row is tagged with its type (0 stop, 1 segment, 2 substop),
 * its segment and usually its leg, so the shared click listeners kept here can read what was
 * tapped. The listener fields must be assigned before rows are built, because they are copied onto
 * views at creation. saveState records the parent's scroll offset and the expanded segment keys.
 */
package ui.path;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.rows.SpanUtils;
import app.text.spans.PillSpan;
import app.widget.TextFormatter;

import ids.IdCodec;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import app.ui.callbacks.StopTimesListener;

import kotlin.jvm.internal.Intrinsics;

import geo.DistanceUtils;

import com.evernote.android.state.StateSaver;

import transit.api.Itinerary;
import transit.api.Visit;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRouteLine;
import transit.model.PathInfo;
import transit.model.Place;
import transit.model.Stop;

public class PathAdapter {
    /**
     * saveState stores the scroll offset of this view's parent, so the container must have a
     * parent by then.
     */
    public ViewGroup container;
    /**
     * Set on stop rows and substop rows when they are built.
     */
    public android.view.View.OnClickListener onItemClick;
    public android.view.View.OnLongClickListener onItemLongClick;
    /**
     * Set on the action text of routed segment rows, whose tags hold the segment and its first
     * leg.
     */
    public android.view.View.OnClickListener onSegmentClick;
    public PathInfo pathInfo;
    public String region;
    public StopTimesListener sourceInfo;
    public Context context;
    public ArrayList<View> rowViews = new ArrayList<>();
    /**
     * Maps a segment key to that segment's stops_expand toggle; a later segment with the same key
     * replaces the earlier entry.
     */
    public HashMap<String, View> viewsByKey = new HashMap<>();
    /**
     * Keys of segments whose stop lists are open; ExpandStopsClickListener adds and removes them,
     * and saveState stores them.
     */
    public HashSet<String> expandedLines = new HashSet<>();

    public PathAdapter(Context context, ViewGroup container, String region, PathInfo pathInfo) {
        this.context = context;
        this.container = container;
        this.region = region;
        this.pathInfo = pathInfo;
    }

    public View createSegmentView(ViewGroup parent, LayoutInflater inflater, Itinerary segment) {
        View view = inflater.inflate(R.layout.path_row_segment, parent, false);
        TextView action = (TextView) view.findViewById(R.id.action);
        TextView headsign = (TextView) view.findViewById(R.id.headsign);
        TextView summary = (TextView) view.findViewById(R.id.summary);
        View stopsExpand = view.findViewById(R.id.stops_expand);
        ViewGroup stops = (ViewGroup) view.findViewById(R.id.stops);
        // Fallback action text for segments that are neither routed nor walking.
        CharSequence string = "??";
        if (segment instanceof Itinerary.RoutedItinerary) {
            Itinerary.RoutedItinerary routedItinerary = (Itinerary.RoutedItinerary) segment;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(routedItinerary.getRouteLine().getRoute().getName());
            // Adds a pill span for the route over its name. The builder started empty, so the
            // start offset is 0; for name "4" it is length 1 minus 1.
            SpanUtils.appendSpan(builder, new PillSpan(this.context, routedItinerary.getRouteLine().getRoute()), builder.length() - routedItinerary.getRouteLine().getRoute().getName().length(), 33, " ");
            action.setText(builder);
            headsign.setVisibility(View.VISIBLE);
            Stop visitedStop = null;
            Visit lastLeg = segment.getLastLeg();
            if (lastLeg != null)
                visitedStop = lastLeg.getStop();
            String headsignStr = null;
            // The headsign is looked up only for native route lines with a known final stop, in
            // that region's loaded database. Otherwise the row shows » ??.
            if (visitedStop != null && routedItinerary.getRouteLine() instanceof NativeRouteLine) {
                Database loadedDatabaseForRegion = ContentManager.INSTANCE.getLoadedDatabaseForRegion(region);
                headsignStr = loadedDatabaseForRegion.getHeadsignAtImpl(loadedDatabaseForRegion.handle, routedItinerary.getRouteLine().getNativeId(), visitedStop.getNativeId());
            }
            headsign.setText(headsignStr != null ? Intrinsics.stringPlus("\u00bb ", headsignStr) : "\u00bb ??");
            summary.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_small, 0);
            // The stop count leaves out one leg, so 5 legs give getQuantityString(x_stops, 4, 4).
            summary.setText(this.context.getResources().getQuantityString(R.plurals.x_stops, segment.getLegs().length - 1, Integer.valueOf(segment.getLegs().length - 1)) + ", " + TextFormatter.formatMinutes(segment.getStartTime() - segment.getEndTime()));
            action.setClickable(true);
            stopsExpand.setClickable(true);
            // The key is the encoded route id and the encoded final stop id joined by a colon,
            // with "null" standing in when there is no stop. expandedLines and viewsByKey use this
            // key.
            String key = IdCodec.encode(routedItinerary.getRouteLine().getRoute().getId()) + ":" + (visitedStop != null ? IdCodec.encode(visitedStop.getId()) : "null");
            this.viewsByKey.put(key, stopsExpand);
            stopsExpand.setOnClickListener(new ExpandStopsClickListener(this, stops, summary, key, segment, inflater));
            action.setOnClickListener(this.onSegmentClick);
            action.setTag(R.id.tag_path_segment, segment);
            // The action tag holds the first leg, or null when the segment has no legs.
            action.setTag(R.id.tag_path_step, segment.getLegs().length > 0 ? segment.getLegs()[0] : null);
        } else {
            // Walking segments show a walk icon, drawn by an ImageSpan that covers only the *
            // placeholder character.
            if (segment instanceof Itinerary.ItineraryLeg) {
                SpannableStringBuilder builder2 = new SpannableStringBuilder();
                builder2.append("*");
                builder2.setSpan(new ImageSpan(this.context, R.drawable.ic_walk_big, 1), builder2.length() - 1, builder2.length(), 33);
                builder2.append(" ");
                string = builder2;
            }
            action.setText(string);
            headsign.setVisibility(View.GONE);
            summary.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            summary.setText(this.context.getResources().getQuantityString(R.plurals.x_meters, (int) segment.getWaitTime(), Long.valueOf(segment.getWaitTime())) + ", " + TextFormatter.formatMinutes(segment.getFirstLeg().getArrivalTime() - segment.getLastLeg().getDepartureTime()));
            // Non-routed rows are not clickable, and no expand listener is attached to them.
            action.setClickable(false);
            stopsExpand.setClickable(false);
        }
        view.setTag(R.id.tag_path_type, 1);
        view.setTag(R.id.tag_path_segment, segment);
        return view;
    }

    public View createStopView(ViewGroup parent, LayoutInflater inflater, Itinerary segment, int legIndex) {
        View stopView = inflater.inflate(R.layout.path_row_stop, parent, false);
        TextView timeView = (TextView) stopView.findViewById(R.id.time);
        TextView descriptionView = (TextView) stopView.findViewById(R.id.description);

        Date arrivalTime = new Date(segment.getLegs()[legIndex].getArrivalTime());
        Date departureTime = new Date(segment.getLegs()[legIndex].getDepartureTime());
        timeView.setText(TextFormatter.formatTimeRangeWithSpans(timeView, arrivalTime, departureTime, segment.getLegs()[legIndex].isValid(), segment.getLegs()[legIndex].isCancelled()));

        Place place;
        // Legs at a real stop use their own place name.
        if (segment.getLegs()[legIndex].getStop() != null) {
            place = segment.getLegs()[legIndex].getPlace();
        } else {
            // A leg without a stop is compared by distance to the path's origin first, then its
            // destination, so the row shows that endpoint's own name. When both are close, the
            // origin wins.
            if (pathInfo.getOrigin() != null && DistanceUtils.isClose(segment.getLegs()[legIndex].getPlace(), pathInfo.getOrigin())) {
                place = pathInfo.getOrigin();
            } else if (pathInfo.getDestination() != null && DistanceUtils.isClose(segment.getLegs()[legIndex].getPlace(), pathInfo.getDestination())) {
                place = pathInfo.getDestination();
            } else {
                place = segment.getLegs()[legIndex].getPlace();
            }
        }
        descriptionView.setText(place.getName());
        stopView.setTag(R.id.tag_path_type, 0);
        stopView.setTag(R.id.tag_path_segment, segment);
        stopView.setTag(R.id.tag_path_step, segment.getLegs()[legIndex]);
        stopView.setOnClickListener(this.onItemClick);
        stopView.setOnLongClickListener(this.onItemLongClick);
        return stopView;
    }

    public void saveState(Bundle bundle) {
        int scrollerY = ((View) container.getParent()).getScrollY();
        bundle.putInt("path_adapter_scroll_y", scrollerY);
        // Copied into an ArrayList because putStringArrayList takes that type.
        bundle.putStringArrayList("path_adapter_expanded_lines", new ArrayList<>(expandedLines));
        // StateSaver then writes this object's saved state into the same bundle.
        StateSaver.saveInstanceState(this, bundle);
    }
}
