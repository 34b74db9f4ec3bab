/*
 * Toggles the list of intermediate stops under a routed segment. Each click either clears the
 * stops container or fills it with one row per leg. It also flips the summary's trailing icon
 * between expand and collapse, and removes or adds the segment key in the adapter's expandedLines.
 * The container's child count is the only state read, so the view and expandedLines stay in step
 * only while nothing else edits them.
 */
package ui.path;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.widget.TextFormatter;

import hu.torsalor.menetrend.szeged.R;

import transit.api.Itinerary;

import java.util.Date;
import java.util.Objects;

public final class ExpandStopsClickListener implements android.view.View.OnClickListener {
    public final PathAdapter adapter;
    public final ViewGroup container;
    public final TextView label;
    public final String key;
    public final Itinerary segment;
    public final LayoutInflater inflater;

    public ExpandStopsClickListener(PathAdapter pathAdapter, ViewGroup viewGroup, TextView textView, String key, Itinerary itinerary, LayoutInflater layoutInflater) {
        this.adapter = pathAdapter;
        this.container = viewGroup;
        this.label = textView;
        this.key = key;
        this.segment = itinerary;
        this.inflater = layoutInflater;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        PathAdapter pathAdapter = this.adapter;
        ViewGroup viewGroup = this.container;
        TextView textView = this.label;
        String key = this.key;
        Itinerary itinerary = this.segment;
        LayoutInflater layoutInflater = this.inflater;
        Objects.requireNonNull(pathAdapter);
        // A non-empty container means the list is showing, so this click collapses it.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_small, 0);
            pathAdapter.expandedLines.remove(key);
            return;
        }
        // Each leg gets a substop row with its place name and arrival time, so a segment of 5 legs
        // adds 5 rows.
        for (int i = 0; i < itinerary.getLegs().length; i++) {
            View row = layoutInflater.inflate(R.layout.path_row_substop, viewGroup, false);
            TextView descriptionView = (TextView) row.findViewById(R.id.description);
            TextView timeView = (TextView) row.findViewById(R.id.time);
            descriptionView.setText(itinerary.getLegs()[i].getPlace().getName());
            timeView.setText(TextFormatter.formatTime(new Date(itinerary.getLegs()[i].getArrivalTime())));
            // Tag type 2 marks a substop row, which lets code reading tag_path_type tell it apart
            // from stop rows (0) and segment rows (1).
            row.setTag(R.id.tag_path_type, 2);
            row.setTag(R.id.tag_path_segment, itinerary);
            row.setTag(R.id.tag_path_step, itinerary.getLegs()[i]);
            // The adapter's listeners are read when this click runs, so they must be set before
            // the user expands a segment.
            row.setOnClickListener(pathAdapter.onItemClick);
            row.setOnLongClickListener(pathAdapter.onItemLongClick);
            viewGroup.addView(row);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse_small, 0);
        pathAdapter.expandedLines.add(key);
    }
}
