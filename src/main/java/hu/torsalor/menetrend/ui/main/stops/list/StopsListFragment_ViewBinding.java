/*
 * Looks up the stops-list fragment's loading view, recycler view, notes container and notes title
 * by id and assigns them to the fragment. One lookup of the close button both fills a field and
 * installs its click handler.
 */
package hu.torsalor.menetrend.ui.main.stops.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.loading.LoadingView;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedFastScrollRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StopsListFragment_ViewBinding implements Unbinder {
    public StopsListFragment_ViewBinding(final StopsListFragment target, View source) {
        target.loadingView = Utils.castView(Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", TintedFastScrollRecyclerView.class);
        target.notesContainer = Utils.castView(Utils.findRequiredView(source, R.id.stops_notes, "field 'notesContainer'"), R.id.stops_notes, "field 'notesContainer'", ViewGroup.class);
        target.notesTitleView = Utils.castView(Utils.findRequiredView(source, R.id.stops_notes_text, "field 'notesTitleView'"), R.id.stops_notes_text, "field 'notesTitleView'", TextView.class);
        View view;
        // A single lookup serves both the field and the click binding. The description names both,
        // so an error for a missing view mentions each use.
        view = Utils.findRequiredView(source, R.id.stops_notes_close, "field 'notesCloseButton' and method 'onCloseNotesClick'");
        // castView throws if the view is not an ImageButton; otherwise the fragment gets the typed
        // reference.
        target.notesCloseButton = Utils.castView(view, R.id.stops_notes_close, "field 'notesCloseButton'", ImageButton.class);
        // The binding keeps its own untyped reference to the view it attached a listener to.
        this.notesCloseButton = view;
        // Rapid repeat clicks are suppressed, so closing the notes is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through to the handler.
                target.onCloseNotesClick(clickedView);
            }
        });
    }

    /**
     * The view whose click listener this binding installed.
     */
    public View notesCloseButton;

    @Override
    public void unbind() {
    }
}
